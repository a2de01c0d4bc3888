// Stand-in for FirebaseMessaging (Firebase, not served): an install-specific token and the topic subscriptions kept in SharedPreferences; nothing is sent to a push server.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class FirebaseMessaging {
    private static final String PREFS = "firebase_messaging";
    private static FirebaseMessaging instance;
    private final SharedPreferences prefs;

    private FirebaseMessaging(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            Context context = FirebaseApp.getContext();
            if (context == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
            }
            instance = new FirebaseMessaging(context);
        }
        return instance;
    }

    /** getInstance */
    public static FirebaseMessaging g() {
        return getInstance();
    }

    public Task<String> getToken() {
        String token = prefs.getString("token", null);
        if (token == null) {
            // A new token is made without calling onNewToken on any FirebaseMessagingService,
            // unlike Firebase, which notifies the service.
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        return Task.forResult(token);
    }

    /** deleteToken: the next getToken hands out a new one. */
    public Task<Void> d() {
        prefs.edit().remove("token").apply();
        return Task.forResult(null);
    }

    public Task<Void> subscribeToTopic(String topic) {
        Set<String> topics = new HashSet<>(getTopics());
        // No topic-name check is made; Firebase rejects names outside its allowed pattern with
        // IllegalArgumentException.
        topics.add(topic);
        prefs.edit().putStringSet("topics", topics).apply();
        return Task.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        Set<String> topics = new HashSet<>(getTopics());
        topics.remove(topic);
        prefs.edit().putStringSet("topics", topics).apply();
        return Task.forResult(null);
    }

    public Set<String> getTopics() {
        return prefs.getStringSet("topics", new HashSet<>());
    }
}
