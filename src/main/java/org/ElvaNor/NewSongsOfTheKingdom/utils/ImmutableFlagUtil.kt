/*
 * Adds PendingIntent.FLAG_IMMUTABLE to the given flags on API 23 and above, and returns them
 * unchanged below that.
 */
package org.ElvaNor.NewSongsOfTheKingdom.utils

import android.app.PendingIntent
import android.os.Build

object ImmutableFlagUtil {
    @JvmStatic
    fun withImmutableFlag(flag: Int): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag or PendingIntent.FLAG_IMMUTABLE
        } else {
            flag
        }
    }
}
