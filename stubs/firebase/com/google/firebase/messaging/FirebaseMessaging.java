/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (not served by the Maven repositories
 * here): an upstream send is recorded in the order sent, nothing goes over the network; the
 * registration token is made once for this installation (process) instead of by the push service.
 */
package com.google.firebase.messaging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import com.google.android.gms.tasks.Task;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    /** The messages sent upstream. */
    public final List<RemoteMessage> sent = Collections.synchronizedList(new ArrayList<>());

    private final String mToken = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** The token the server sends this installation's pushes to. */
    public Task<String> getToken() {
        // This task is already complete; the real one completes later.
        return new Task<>(mToken);
    }

    public void send(RemoteMessage message) {
        sent.add(message);
    }
}
