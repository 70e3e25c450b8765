package se.dravavia.tesapp.managers;

import android.os.Handler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import se.dravavia.tesapp.data.ApplicationSettings;
import se.dravavia.tesapp.tesrest.AlarmConnectionMonitor;
import se.dravavia.tesapp.tesrest.ServerHandler;

/**
 * Knows whether the app reaches its server: the executor reports to it, pings and the
 * connectivity receiver update it, and the screen shown is told through the callback.
 */
public class ConnectionListener implements AlarmConnectionMonitor.ConnectionListener {

    public interface Callback {
        void onConnectionChanged();
    }

    public boolean connected;
    public final Handler handler;
    /**
     * A no-op default, so reports that come before a screen sets its callback need no null check.
     */
    public Callback callback = () -> { };
    private final ServerHandler mServerHandler;
    private final ApplicationSettings mSettings;
    private Disposable mCheck;

    public ConnectionListener(Handler handler, ServerHandler serverHandler, ApplicationSettings settings) {
        this.handler = handler;
        mServerHandler = serverHandler;
        mSettings = settings;
    }

    @Override
    public void onConnectedStatusChanged(boolean connected) {
        this.connected = connected;
        // Posted so the callback runs on the handler's thread, whichever thread reported the
        // change. The callback reads connected when it runs, not as it was at this call.
        handler.post(callback::onConnectionChanged);
    }

    public void pingReceived() {
        onConnectedStatusChanged(true);
    }

    /**
     * Asks the primary server whether it answers.
     */
    public void checkConnection() {
        // A check still running is dropped, so its older result cannot overwrite the newer one.
        if (mCheck != null) mCheck.dispose();
        // Only the primary is checked; any error counts as disconnected.
        mCheck = mServerHandler.checkConnection(mSettings.getFullPrimaryAddress(), mSettings.getPrimaryTransport(), true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onConnectedStatusChanged(true), error -> onConnectedStatusChanged(false));
    }
}
