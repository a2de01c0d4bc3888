// Stand-in for the Facebook SDK's ANR reports handler (com.facebook.internal.instrument, not served): remembers that it was enabled; nothing is reported.
package anr;

public class AnrHandler {
    private static boolean enabled;

    public static void enable() {
        enabled = true;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
