/*
 * Wraps one named SharedPreferences file, opened lazily in private mode from the application
 * context, with typed read and write helpers. Writes ending in Sync use commit and block until the
 * data is stored; the others use apply and return before the disk write. Each write opens a fresh
 * editor, so changing several keys in one step needs editor() directly.
 */
package org.ElvaNor.NewSongsOfTheKingdom.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.ElvaNor.NewSongsOfTheKingdom.app.App;

public class PreferenceStore {
    /**
     * Name of the preferences file; it is read only when prefs() first runs.
     */
    private String prefsName;
    /**
     * Cached handle, null until the first prefs() call.
     */
    private SharedPreferences preferences;

    public PreferenceStore(String prefsName) {
        this.prefsName = prefsName;
    }

    public boolean hasKey(String key) {
        return prefs().contains(key);
    }

    public SharedPreferences.Editor editor() {
        return prefs().edit();
    }

    public boolean readBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public float readFloat(String key, float defValue) {
        return prefs().getFloat(key, defValue);
    }

    public int readInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public long readLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    /**
     * Every read and write goes through here, so the first of them opens the file;
     * App.getAppContext() must already return a context by then.
     */
    protected SharedPreferences prefs() {
        if (this.preferences == null) {
            this.preferences = App.getAppContext().getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
        }
        return this.preferences;
    }

    public String readString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void writeBoolean(String key, boolean value) {
        editor().putBoolean(key, value).apply();
    }

    public void writeFloat(String key, float value) {
        editor().putFloat(key, value).apply();
    }

    public void writeInt(String key, int value) {
        editor().putInt(key, value).apply();
    }

    /**
     * Blocks until the write is stored; the success flag from commit is dropped.
     */
    public void writeIntSync(String key, int value) {
        editor().putInt(key, value).commit();
    }

    public void writeLong(String key, long value) {
        editor().putLong(key, value).apply();
    }

    public void writeLongSync(String key, long value) {
        editor().putLong(key, value).commit();
    }

    public void writeString(String key, String value) {
        editor().putString(key, value).apply();
    }

    public void writeStringSync(String key, String value) {
        editor().putString(key, value).commit();
    }

    /**
     * Does nothing when the key is absent, so no editor is opened for a missing key.
     */
    public void removeKey(String key) {
        if (hasKey(key)) {
            editor().remove(key).apply();
        }
    }
}
