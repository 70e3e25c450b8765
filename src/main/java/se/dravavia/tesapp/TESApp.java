package se.dravavia.tesapp;

import android.app.Application;

import timber.log.Timber;

/**
 * The application: creates the app's singletons when the process starts.
 */
public class TESApp extends Application {

    public static AppComponent component;

    public static AppComponent getAppComponent() {
        return component;
    }

    public static AppComponent getInjector() {
        return component;
    }

    public AppComponent component() {
        return component;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        component = new AppComponent(this);
        Timber.i("TESApp started");
    }
}
