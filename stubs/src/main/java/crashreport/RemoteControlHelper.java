// Stand-in for the Facebook SDK's remote-control instrument handler that CrashFeatures enables before the crash shield (com.facebook.internal.instrument, not served; name and package as the app's code writes it): remembers that it was enabled; nothing is fetched or reported.
package crashreport;

public class RemoteControlHelper {
    private static boolean enabled;

    public static void enable() {
        enabled = true;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
