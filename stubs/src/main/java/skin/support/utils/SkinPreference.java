// Stand-in for skin-support's SkinPreference (skin.support, not served): the chosen skin, night flag, image path and theme version in SharedPreferences "SkinPreference".
package skin.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SkinPreference {
    private static final String FILE_NAME = "SkinPreference";
    private static SkinPreference instance;
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private SkinPreference(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new SkinPreference(context);
        }
    }

    public static SkinPreference getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SkinCompatManager.withoutActivity(application) has not run");
        }
        return instance;
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    public String getSkinName() {
        return prefs.getString("skin-name", "");
    }

    public SkinPreference setSkinName(String name) {
        edit().putString("skin-name", name);
        return this;
    }

    public boolean skinIsNight() {
        return prefs.getBoolean("skin-night", false);
    }

    public SkinPreference setSkinNight(boolean night) {
        edit().putBoolean("skin-night", night);
        return this;
    }

    public String getSkinImagePath() {
        return prefs.getString("skin-image-path", "");
    }

    public SkinPreference setSkinImagePath(String path) {
        edit().putString("skin-image-path", path);
        return this;
    }

    public int getSkinThemeVersion() {
        return prefs.getInt("skin-theme-version", 0);
    }

    public SkinPreference setThemeVersion(int version) {
        edit().putInt("skin-theme-version", version);
        return this;
    }

    public void commitEditor() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }
}
