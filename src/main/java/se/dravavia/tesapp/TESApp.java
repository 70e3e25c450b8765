/*
 * Builds the single AppComponent in onCreate and publishes it through a static field that all
 * three getters return, so anything reading it before onCreate gets null.
 */
package se.dravavia.tesapp;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import timber.log.Timber;

/**
 * The application: creates the app's singletons when the process starts.
 */
public class TESApp extends Application implements Configuration.Provider {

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

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Gives WorkManager a default configuration through Configuration.Provider.
        return new Configuration.Builder().build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        component = new AppComponent(this);
        Timber.i("TESApp started");
    }
}
