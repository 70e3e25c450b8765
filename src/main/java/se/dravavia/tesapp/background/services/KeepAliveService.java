package se.dravavia.tesapp.background.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import se.dravavia.tesapp.AppComponent;
import se.dravavia.tesapp.TESApp;

/**
 * Answers the server's keep-alive request (action send_keep_alive): pings every DM80 the session
 * is logged in to, so the server sees the session is alive, and tells the connection listener
 * when one answers.
 */
public class KeepAliveService extends Service {

    public static final String ACTION_SEND_KEEP_ALIVE = "send_keep_alive";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_SEND_KEEP_ALIVE.equals(intent.getAction())) {
            AppComponent component = TESApp.component;
            // stopSelf(startId) runs when the ping ends either way; a later start id keeps the
            // service running for its own ping.
            component.networkComponent.getServerHandler().pingFromScheduleDm80()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> stopSelf(startId))
                    .subscribe(data -> component.connectionListener.pingReceived(), error -> { });
        }
        // Not restarted after the process dies.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
