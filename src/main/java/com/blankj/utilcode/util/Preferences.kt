/*
 * Properties of a subclass read the named file on every get and write it on every set, so a
 * delegate keeps no value of its own. Preference resolves the key and opens the file, while each
 * typed subclass supplies only the typed read and write. The delegates are inner classes, so they
 * reach the enclosing instance's file name.
 */
package com.blankj.utilcode.util

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Base of a preferences file: its subclasses declare properties delegated to keys of the file
 * named name. A delegate made without a key uses the property's name.
 */
open class Preferences(private val name: String) {

    /**
     * Called on each get and set, so no delegate holds a SharedPreferences instance.
     */
    fun sharedPreferences(): SharedPreferences =
        Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * The key is null, so a property named darkMode reads key "darkMode" and yields false while
     * that key is absent.
     */
    fun booleanPreference(default: Boolean) = BooleanPreference(null, default)

    abstract inner class Preference<T>(private val key: String?, private val default: T) : ReadWriteProperty<Any, T> {
        abstract fun read(prefs: SharedPreferences, key: String, default: T): T
        abstract fun write(editor: SharedPreferences.Editor, key: String, value: T)

        // An explicit key wins; otherwise the property's name is the key.
        override fun getValue(thisRef: Any, property: KProperty<*>): T =
            read(sharedPreferences(), key ?: property.name, default)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            val editor = sharedPreferences().edit()
            write(editor, key ?: property.name, value)
            // apply() updates the in-memory values at once, so the next getValue sees the new
            // value, and it writes to disk in the background.
            editor.apply()
        }
    }

    inner class BooleanPreference(key: String?, default: Boolean) : Preference<Boolean>(key, default) {
        override fun read(prefs: SharedPreferences, key: String, default: Boolean) = prefs.getBoolean(key, default)
        override fun write(editor: SharedPreferences.Editor, key: String, value: Boolean) {
            editor.putBoolean(key, value)
        }
    }

    inner class IntPreference(key: String?, default: Int) : Preference<Int>(key, default) {
        override fun read(prefs: SharedPreferences, key: String, default: Int) = prefs.getInt(key, default)
        override fun write(editor: SharedPreferences.Editor, key: String, value: Int) {
            editor.putInt(key, value)
        }
    }

    inner class StringPreference(key: String?, default: String) : Preference<String>(key, default) {
        /**
         * getString is declared nullable, so the elvis keeps the result a non-null String.
         */
        override fun read(prefs: SharedPreferences, key: String, default: String) = prefs.getString(key, default) ?: default
        override fun write(editor: SharedPreferences.Editor, key: String, value: String) {
            editor.putString(key, value)
        }
    }

    inner class SetPreference(key: String?, default: Set<String>) : Preference<Set<String>>(key, default) {
        /**
         * toSet() copies the returned set, so callers never hold the instance SharedPreferences
         * gave back.
         */
        override fun read(prefs: SharedPreferences, key: String, default: Set<String>): Set<String> =
            prefs.getStringSet(key, default)?.toSet() ?: default
        override fun write(editor: SharedPreferences.Editor, key: String, value: Set<String>) {
            editor.putStringSet(key, value)
        }
    }
}
