// Stand-in for the Facebook SDK's crash report handler (com.facebook.internal.instrument, not served): remembers that it was enabled; nothing is reported.
package crashhandler

class CrashReportHandler {
    companion object {
        var enabled = false
            private set

        fun enable() {
            enabled = true
        }
    }
}
