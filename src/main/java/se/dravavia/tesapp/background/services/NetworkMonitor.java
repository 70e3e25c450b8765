/*
 * Reports whether the system's active network exists and is connected. It asks anew on each call,
 * using the ConnectivityManager fetched once at construction.
 */
package se.dravavia.tesapp.background.services;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a network connection now.
 */
public class NetworkMonitor {

    private final ConnectivityManager mConnectivityManager;

    public NetworkMonitor(Context context) {
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isNetworkAvailable() {
        NetworkInfo network = mConnectivityManager.getActiveNetworkInfo();
        // A null result means no active network at all, which counts as unavailable.
        return network != null && network.isConnected();
    }
}
