// Stand-in for RemoteMessage (Firebase, not served): data and notification read from a Bundle in FCM's extras layout.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private static final String NOTIFICATION_PREFIX = "gcm.notification.";
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /** getData: every string extra that is not part of the notification. */
    public Map<String, String> T0() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith(NOTIFICATION_PREFIX) && !key.startsWith("google.")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /** getNotification: null unless the message carries a notification title or body. */
    public Notification d1() {
        String title = bundle.getString(NOTIFICATION_PREFIX + "title");
        String body = bundle.getString(NOTIFICATION_PREFIX + "body");
        if (title == null && body == null) {
            return null;
        }
        return new Notification(title, body, bundle.getString(NOTIFICATION_PREFIX + "sound"));
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String sound;

        Notification(String title, String body, String sound) {
            this.title = title;
            this.body = body;
            this.sound = sound;
        }

        /** getBody */
        public String a() {
            return body;
        }

        /** getSound */
        public String c() {
            return sound;
        }

        /** getTitle */
        public String d() {
            return title;
        }
    }
}
