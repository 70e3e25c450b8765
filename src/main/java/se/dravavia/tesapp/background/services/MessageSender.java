package se.dravavia.tesapp.background.services;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import se.dravavia.insight.R;
import se.dravavia.tesapp.TESApp;

/**
 * Sends messages upstream to the app server through Firebase Cloud Messaging.
 */
public class MessageSender {

    /**
     * Shared by all senders, so upstream message ids in this process run 1, 2, 3 and never repeat.
     */
    private static final AtomicInteger MESSAGE_ID = new AtomicInteger();

    /** The last task sending through this sender. */
    public AsyncTask<Void, Void, Void> task;

    /** Sends the bundle's values as the message's data; a list goes as its items joined with commas. */
    public void send(Bundle data) {
        String senderId = TESApp.component.context.getString(R.string.gcm_defaultSenderId);
        RemoteMessage.Builder message = new RemoteMessage.Builder(senderId + "@fcm.googleapis.com")
                .setMessageId(Integer.toString(MESSAGE_ID.incrementAndGet()));
        for (String key : data.keySet()) {
            Object value = data.get(key);
            // A list ["a", "b"] goes as "a,b"; any other value, null included, goes as
            // String.valueOf, so null becomes "null".
            message.addData(key, value instanceof List ? TextUtils.join(",", (List<?>) value) : String.valueOf(value));
        }
        FirebaseMessaging.getInstance().send(message.build());
    }
}
