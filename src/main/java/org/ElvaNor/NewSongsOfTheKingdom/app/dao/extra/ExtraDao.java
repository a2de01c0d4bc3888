package org.ElvaNor.NewSongsOfTheKingdom.app.dao.extra;

import android.content.Context;
import android.content.SharedPreferences;

import org.ElvaNor.NewSongsOfTheKingdom.app.App;

/**
 * Extra data kept per track id beside the library database (preferences file "track_extra", keys
 * "<trackId>_<name>"). A track whose download or library row goes away drops all of its entries.
 */
public class ExtraDao {
    private static ExtraDao instance;
    private final SharedPreferences preferences;

    private ExtraDao() {
        preferences = App.getAppContext().getSharedPreferences("track_extra", Context.MODE_PRIVATE);
    }

    public static synchronized ExtraDao getInstance() {
        if (instance == null) {
            instance = new ExtraDao();
        }
        return instance;
    }

    public void removeById(int trackId) {
        SharedPreferences.Editor editor = preferences.edit();
        String prefix = trackId + "_";
        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith(prefix)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
