package org.ElvaNor.NewSongsOfTheKingdom.utils

import com.blankj.utilcode.util.c0_2

class TimeLimit {
    companion object {

        /**
         * Created on first use and shared by every key.
         */
        private val timeLimitSP by lazy {
            c0_2.d("TimeLimit")
        }

        private fun getSharedPrefs() = timeLimitSP

        fun getLastTime(key: String) = getSharedPrefs().g(key)

        /**
         * Stores System.currentTimeMillis(), epoch milliseconds, under the key.
         */
        fun saveCurrentTime(key: String) = getSharedPrefs().l(key, System.currentTimeMillis())

    }
}
