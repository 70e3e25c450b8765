/*
 * Holds the ConnectivityManager and application Context passed to its constructor. Its two provide
 * methods hand them back unchanged to the generated factories, so whatever is passed in, including
 * null, is what they receive.
 */
package se.dravavia.tesapp.tesrest;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Provides the required android objects for the rest module.
 */
public class EnvironmentModule {

    public final Context mContext;
    public ConnectivityManager mConnectivityManager;

    public EnvironmentModule(ConnectivityManager connectivityManager, Context application) {
        mConnectivityManager = connectivityManager;
        mContext = application;
    }

    @ApplicationScope
    public ConnectivityManager provideConnectivityManager() {
        return mConnectivityManager;
    }

    @ApplicationScope
    public Context provideContext() {
        return mContext;
    }

}
