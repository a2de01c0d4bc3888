// Stand-in for the Facebook SDK's thread checks handler (com.facebook.internal.instrument, not served): remembers that it was enabled; nothing is reported.
package threadcheck;

public class ThreadCheckHandler {
    private static boolean enabled;

    public static void enable() {
        enabled = true;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
