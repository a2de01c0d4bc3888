// Stand-in for Facebook's FeatureManager (Facebook SDK, not served): no server gives feature flags, so every feature reads as off.
package com.facebook.internal;

public class FeatureManager {
    public enum Feature {
        CrashReport, ErrorReport, AnrReport, CrashShield, ThreadCheck
    }

    public interface Callback {
        void onCompleted(boolean enabled);
    }

    public static void checkFeature(Feature feature, Callback callback) {
        callback.onCompleted(isEnabled(feature));
    }

    public static boolean isEnabled(Feature feature) {
        return false;
    }
}
