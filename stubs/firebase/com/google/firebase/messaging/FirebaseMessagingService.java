/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not served by the Maven
 * repositories here). The push service delivers a message to the app's service as an intent whose
 * extras are the message; like the real one, this service turns them into a RemoteMessage and
 * hands it to onMessageReceived. It receives nothing from the network itself.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
