// Stand-in for the Facebook SDK's crash shield handler (com.facebook.internal.instrument, not served): remembers that it was enabled; nothing is reported.
package crashshield;

public class CrashShieldHandler {
    private static boolean enabled;

    public static void enable() {
        enabled = true;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
