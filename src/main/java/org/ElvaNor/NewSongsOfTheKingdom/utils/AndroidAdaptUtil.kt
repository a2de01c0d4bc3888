/*
 * Shows an explanatory dialog for a runtime permission and routes the user's choice to caller
 * callbacks. The public helpers fix the strings and delegate to showPermissionDialog. That
 * function builds the dialog on the top activity inside a closure and passes granted, the closure
 * and the permission to PermissionCompat.runIfGranted. The positive button opens the XXPermissions
 * permission page, whose result calls granted or denied. The negative button calls denied
 * directly.
 */
package org.ElvaNor.NewSongsOfTheKingdom.utils

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionCompat
import com.hjq.permissions.OnPermissionPageCallback
import com.hjq.permissions.XXPermissions
import app.dialog.ProgressDialogBuilder
import org.ElvaNor.NewSongsOfTheKingdom.R

/**
 * 显示通知权限弹框，方便权限说明
 */
fun showNotificationPermissionDialog(granted: (() -> Unit)?, denied: (() -> Unit)?) = showPermissionDialog(
    granted, denied,
    R.string.permission_title_notification, R.string.permission_message_notification,
    R.string.permission_allow, R.string.permission_deny,
    "android.permission.POST_NOTIFICATIONS"
)

private fun showPermissionDialog(
    granted: (() -> Unit)?, denied: (() -> Unit)?,
    title: Int, content: Int, positive: Int, negative: Int,
    permission: String
) {
    val activity = ActivityUtils.getTopActivity()
    // The dialog is only built inside this closure, which is handed to PermissionCompat.runIfGranted below instead of
    // being run here.
    val realShowFunc: () -> Unit = {
        ProgressDialogBuilder(activity)
            .apply {
                // -1 means no title. requestPermissionWithDeny always passes it, so its dialogs
                // show only the message with the allow and denied buttons.
                if (title != -1)
                    setTitle(title)
                this.setMessage(content)
                .setPositiveButton(positive) { _, _ ->
                    XXPermissions.startPermissionActivity(activity, permission, object : OnPermissionPageCallback {

                        override fun onGranted() {
                            granted?.invoke()
                        }

                        override fun onDenied() {
                            denied?.invoke()
                        }

                    })
                }
                .setNegativeButton(negative) { _, _ ->
                    denied?.invoke()
                }
                .setCancelable(false)
                .show()
            }
    }
    PermissionCompat.runIfGranted(granted, realShowFunc, permission)
}

/**
 * No denied callback is passed, so refusal invokes nothing, and the generic permission_message
 * text is shown.
 */
fun requestPermission(granted: (() -> Unit)?, permission: String) = requestPermissionWithDeny(granted, permission, null, R.string.permission_message)

fun requestPermissionWithDeny(granted: (() -> Unit)?, permission: String, denied: (() -> Unit)?, content: Int) = showPermissionDialog(
    granted, denied,
    -1, content,
    R.string.allow, R.string.denied,
    permission
)
