/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (not served by the Maven repositories
 * here): a push message as delivered (from a bundle of extras) or built for an upstream send.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final String from;
    private final String to;
    private final String messageId;
    private final Map<String, String> data;

    /** A delivered message: "from" is the sender, the other string extras (but google.* / gcm.*) are its data. */
    public RemoteMessage(Bundle extras) {
        from = extras.getString("from");
        to = null;
        // Null here; Firebase takes it from the google.message_id extra.
        messageId = null;
        data = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            // Firebase also leaves out collapse_key and message_type; this keeps them.
            if (value instanceof String && !key.equals("from") && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, (String) value);
            }
        }
    }

    private RemoteMessage(String to, String messageId, Map<String, String> data) {
        this.from = null;
        this.to = to;
        this.messageId = messageId;
        this.data = data;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getMessageId() {
        return messageId;
    }

    public Map<String, String> getData() {
        return data;
    }

    /** Builds an upstream message to the app server. */
    public static class Builder {
        private final String to;
        private final Map<String, String> data = new HashMap<>();
        private String messageId;

        public Builder(String to) {
            this.to = to;
        }

        public Builder setMessageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(to, messageId, new HashMap<>(data));
        }
    }
}
