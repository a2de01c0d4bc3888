// Stand-in for FacebookSdk (Facebook SDK, not served): initialisation and the auto-logging switch.
package com.facebook;

public class FacebookSdk {
    private static boolean initialized;
    private static boolean autoLogEnabled = true;

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogEnabled = enabled;
    }

    public static void fullyInitialize() {
        initialized = true;
    }

    public static boolean getAutoLogAppEventsEnabled() {
        return autoLogEnabled;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
