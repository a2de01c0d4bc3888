/*
 * Saves and reads per-key timestamps in milliseconds in the SPUtils store named "TimeLimit", which
 * is opened lazily on first access.
 */
package org.ElvaNor.NewSongsOfTheKingdom.utils

import com.blankj.utilcode.util.SPUtils

class TimeLimit {
    companion object {

        private val timeLimitSP by lazy {
            SPUtils.getInstance("TimeLimit")
        }

        private fun getSharedPrefs() = timeLimitSP

        fun getLastTime(key: String) = getSharedPrefs().getLong(key)

        fun saveCurrentTime(key: String) = getSharedPrefs().put(key, System.currentTimeMillis())

    }
}
