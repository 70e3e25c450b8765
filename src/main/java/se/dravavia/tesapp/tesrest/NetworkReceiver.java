/*
 * Turns connectivity broadcasts into a yes/no callback. onReceive reads the no-connectivity extra
 * and passes its negation to the listener given at construction.
 */
package se.dravavia.tesapp.tesrest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * {@link BroadcastReceiver} which receives network connectivity changes and forwards to a listener.
 */

public class NetworkReceiver extends BroadcastReceiver {

    public final NetworkConnectedListener mNetworkConnectedListener;

    public interface NetworkConnectedListener {
        void onNetworkConnected(boolean connected);
    }

    public NetworkReceiver(NetworkConnectedListener listener) {
        mNetworkConnectedListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without this extra defaults to false, so it is reported to the listener as
        // connected.
        boolean noConnectivity = intent.getBooleanExtra
              (ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        mNetworkConnectedListener.onNetworkConnected(!noConnectivity);
    }

}
