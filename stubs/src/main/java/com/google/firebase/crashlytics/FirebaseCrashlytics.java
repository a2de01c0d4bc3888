// Stand-in for FirebaseCrashlytics (Firebase, not served): keeps the collection switch; messages and exceptions go to the log only while it is on.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private boolean enabled = true;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** getInstance */
    public static FirebaseCrashlytics a() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** log */
    public void c(String msg) {
        if (enabled) {
            Log.i("Crashlytics", msg);
        }
    }

    public void recordException(Throwable e) {
        if (enabled) {
            Log.w("Crashlytics", e);
        }
    }
}
