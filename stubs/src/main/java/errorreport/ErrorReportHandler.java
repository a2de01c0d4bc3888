// Stand-in for the Facebook SDK's error reports handler (com.facebook.internal.instrument, not served): remembers that it was enabled; nothing is reported.
package errorreport;

public class ErrorReportHandler {
    private static boolean enabled;

    public static void enable() {
        enabled = true;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
