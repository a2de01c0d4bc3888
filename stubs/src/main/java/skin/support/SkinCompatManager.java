// Stand-in for skin-support's SkinCompatManager (skin.support, not served): switches between the default, a downloaded theme and night mode through the app's SkinResources, then re-skins the live screens.
package skin.support;

import android.app.Application;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import skin.support.app.SkinActivityLifecycle;
import skin.support.app.SkinLayoutInflater;
import skin.support.theme.SkinResources;
import skin.support.utils.SkinPreference;

/**
 * Loads skins at once on the calling thread, whereas the library loads them in the background
 * through its loader strategies, and its loadSkin(name, strategy) returns the running AsyncTask
 * instead of a name.
 */
public class SkinCompatManager {
    private static SkinCompatManager instance;
    private Application application;
    private final List<SkinLayoutInflater> inflaters = new ArrayList<>();
    private boolean skinStatusBarColorEnable = true;
    private boolean skinWindowBackgroundEnable = true;

    public static synchronized SkinCompatManager getInstance() {
        if (instance == null) {
            instance = new SkinCompatManager();
        }
        return instance;
    }

    public static SkinCompatManager withoutActivity(Application application) {
        SkinCompatManager manager = getInstance();
        manager.application = application;
        SkinPreference.init(application);
        SkinActivityLifecycle.init(application);
        return manager;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        inflaters.add(inflater);
        return this;
    }

    public List<SkinLayoutInflater> getInflaters() {
        return inflaters;
    }

    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        skinStatusBarColorEnable = enable;
        return this;
    }

    public boolean isSkinStatusBarColorEnable() {
        return skinStatusBarColorEnable;
    }

    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        skinWindowBackgroundEnable = enable;
        return this;
    }

    public boolean isSkinWindowBackgroundEnable() {
        return skinWindowBackgroundEnable;
    }

    /** Restores the skin saved in SkinPreference: night mode, or the last theme. */
    public void loadSkin() {
        String name = SkinPreference.getInstance().getSkinName();
        SkinResources resources = SkinResources.getInstance();
        if (SkinPreference.getInstance().skinIsNight()) {
            resources.setSkinName(name);
            resources.setNightSkin(true);
        } else if (!TextUtils.isEmpty(name)) {
            resources.setUpSkin(name);
        }
        notifyUpdateSkin();
    }

    /** Loads the theme with this name (its id); the strategy is unused, themes come from the app's database. */
    public String loadSkin(String skinName, int strategy) {
        String loaded = SkinResources.getInstance().setUpSkin(skinName);
        if (!TextUtils.isEmpty(loaded)) {
            notifyUpdateSkin();
        }
        return loaded;
    }

    public void restoreDefaultTheme() {
        SkinResources.getInstance().resetToDefaultSkin();
        SkinPreference.getInstance().setSkinName("").setSkinNight(false).commitEditor();
        notifyUpdateSkin();
    }

    public void setNightSkin(boolean night) {
        if (SkinResources.getInstance().setNightSkin(night)) {
            notifyUpdateSkin();
        }
    }

    /** Re-applies the current skin to every live screen, as after a first load. */
    public void resetFirst() {
        notifyUpdateSkin();
    }

    public boolean isNightSkin() {
        return SkinResources.getInstance().isNightSkin();
    }

    public boolean isDefaultSkin() {
        return SkinResources.getInstance().isDefaultSkin();
    }

    public boolean isBackgroundTheme() {
        return !isNightSkin() && !isDefaultSkin() && SkinResources.getInstance().isBackgroundTheme();
    }

    public boolean isBackgroundThemeOrNight() {
        return isNightSkin() || isBackgroundTheme();
    }

    public String getCurSkinName() {
        return SkinResources.getInstance().getSkinName();
    }

    /**
     * The library notifies its observers, re-skins the activity in front, and marks the others to
     * be re-skinned when they resume; here every live activity is re-skinned at once.
     */
    public void notifyUpdateSkin() {
        if (application != null) {
            SkinActivityLifecycle.init(application).applySkinAll();
        }
    }
}
