/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (not served by the Maven repositories
 * here): an upstream send is recorded in the order sent, nothing goes over the network.
 */
package com.google.firebase.messaging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    /** The messages sent upstream. */
    public final List<RemoteMessage> sent = Collections.synchronizedList(new ArrayList<>());

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void send(RemoteMessage message) {
        sent.add(message);
    }
}
