package media

import android.os.Build
import androidx.core.app.NotificationManagerCompat
import org.ElvaNor.NewSongsOfTheKingdom.app.App
import org.ElvaNor.NewSongsOfTheKingdom.utils.showNotificationPermissionDialog

/**
 * From Android 13 the playback notification needs the notification permission. The full-screen
 * player asks for it at most once per launch while it is not granted.
 */
class PlayerPromptManager private constructor() {
    private var asked = false

    fun shouldShow(): Boolean = Build.VERSION.SDK_INT >= 33 && !asked &&
            !NotificationManagerCompat.from(App.getAppContext()).areNotificationsEnabled()

    fun show() {
        asked = true
        showNotificationPermissionDialog(null, null)
    }

    companion object {
        val instance by lazy { PlayerPromptManager() }
    }
}
