package se.dravavia.tesapp;

import android.app.Application;

import timber.log.Timber;

/**
 * The application: creates the app's singletons when the process starts.
 */
public class TESApp extends Application {

    public static AppComponent component;

    @Override
    public void onCreate() {
        super.onCreate();
        component = new AppComponent();
        Timber.i("TESApp started");
    }
}
