// Stand-in for FirebaseAnalytics (Firebase, not served): keeps the collection switch; events are written to the log only while it is on.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    /**
     * The switch resets to on in each new process; Firebase persists setAnalyticsCollectionEnabled
     * across app launches.
     */
    private boolean enabled = true;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        if (enabled) {
            Log.d("FirebaseAnalytics", "screen " + screenName + " " + (screenClassOverride != null
                    ? screenClassOverride : activity.getClass().getSimpleName()));
        }
    }

    public void logEvent(String name, Bundle params) {
        if (enabled) {
            Log.d("FirebaseAnalytics", name + " " + params);
        }
    }
}
