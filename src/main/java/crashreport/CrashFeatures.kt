/*
 * Once automatic app-event logging is on, init asks FeatureManager about three reporting features,
 * and each result callback enables only its own handler. Crash shield and thread checks are turned
 * on only inside the crash-report callback. They therefore stay off whenever crash reporting is
 * off, whatever their own flags say.
 */
package crashreport

import anr.AnrHandler
import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager
import crashhandler.CrashReportHandler
import crashshield.CrashShieldHandler
import errorreport.ErrorReportHandler
import threadcheck.ThreadCheckHandler

/**
 * Enables crash, error and ANR reporting according to feature flags. Nothing is enabled unless
 * FacebookSdk.getAutoLogAppEventsEnabled() returns true.
 */
object CrashFeatures {
    @JvmStatic
    fun init() {
        if (!FacebookSdk.getAutoLogAppEventsEnabled()) return

        // The three checks are independent, so a disabled error or ANR feature does not stop crash
        // reporting from being enabled.
        FeatureManager.checkFeature(FeatureManager.Feature.CrashReport, CrashReportCallback)
        FeatureManager.checkFeature(FeatureManager.Feature.ErrorReport, ErrorReportCallback)
        FeatureManager.checkFeature(FeatureManager.Feature.AnrReport, AnrReportCallback)
    }

    private object CrashReportCallback : FeatureManager.Callback {
        override fun onCompleted(enabled: Boolean) {
            if (enabled) {
                CrashReportHandler.Companion.enable()
                // These flags are read directly with isEnabled rather than through their own
                // callbacks, and RemoteControlHelper is enabled before CrashShieldHandler.
                if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                    RemoteControlHelper.enable()
                    CrashShieldHandler.enable()
                }
                if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) {
                    ThreadCheckHandler.enable()
                }
            }
        }
    }

    private object ErrorReportCallback : FeatureManager.Callback {
        override fun onCompleted(enabled: Boolean) {
            if (enabled) {
                ErrorReportHandler.enable()
            }
        }
    }

    private object AnrReportCallback : FeatureManager.Callback {
        override fun onCompleted(enabled: Boolean) {
            if (enabled) {
                AnrHandler.enable()
            }
        }
    }
}
