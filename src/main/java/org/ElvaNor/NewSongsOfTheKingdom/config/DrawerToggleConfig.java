/*
 * Stores drawer flags in the "DrawerToggle" preferences and notifies at most one listener per key
 * when a stored value changes. Listeners are bound to a LifecycleOwner and dropped when it is
 * destroyed.
 */
package org.ElvaNor.NewSongsOfTheKingdom.config;

import android.content.SharedPreferences;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.HashMap;
import java.util.Iterator;

import org.ElvaNor.NewSongsOfTheKingdom.utils.PreferenceStore;

public class DrawerToggleConfig extends PreferenceStore {
    private HashMap<String, ToggleListener> listeners = new HashMap<>();
    /**
     * Held in a field because SharedPreferences keeps change listeners only weakly; otherwise the
     * listener could be collected and stop firing.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    private DrawerToggleConfig() {
        super("DrawerToggle");
        preferenceListener = (sp, key) -> notifyListener(sp, key);
        prefs().registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    private static DrawerToggleConfig instance;
    /**
     * Created lazily on first use and shared afterwards.
     */
    public static DrawerToggleConfig getInstance() {
        if (instance == null)
            instance = new DrawerToggleConfig();
        return instance;
    }

    private void notifyListener(SharedPreferences sp, String key) {
        // Reads the new value as a boolean, default false, whatever the key.
        if (listeners.get(key) != null)
            listeners.get(key).onChanged(sp.getBoolean(key, false));
    }

    public boolean isCheckUpdate() {
        return readBoolean("checkUpdate", false);
    }

    public void setCheckUpdate(boolean checkUpdate) {
        writeBoolean("checkUpdate", checkUpdate);
    }

    public void addListener(LifecycleOwner owner, String key, ToggleListener listener) {
        owner.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                Iterator<String> keys = listeners.keySet().iterator();
                while (keys.hasNext()) {
                    // Matches by identity and removes through the iterator, dropping every key
                    // this listener holds without a ConcurrentModificationException.
                    if (listeners.get(keys.next()) == listener) {
                        keys.remove();
                    }
                }
                owner.getLifecycle().removeObserver(this);
            }
        });
        // Replaces any earlier listener for this key.
        listeners.put(key, listener);
    }

    public interface ToggleListener {
        void onChanged(boolean value);
    }
}
