// Stand-in for FacebookSdk (Facebook SDK, not served; name as the app's code writes it): initialisation and the auto-logging switch.
package com.facebook;

public class i_2 {
    private static boolean initialized;
    private static boolean autoLogEnabled = true;

    /** setAutoLogAppEventsEnabled */
    public static void I(boolean enabled) {
        autoLogEnabled = enabled;
    }

    /** fullyInitialize */
    public static void d() {
        initialized = true;
    }

    /** getAutoLogAppEventsEnabled */
    public static boolean k() {
        return autoLogEnabled;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
