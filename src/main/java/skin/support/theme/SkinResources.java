/*
 * Resolves colors and drawables according to the active skin, which is kept as three pieces of
 * state in a lazily created singleton: a night flag, a default-skin flag and a skin name. getColor
 * tries a "_night" resource variant in night mode, or the SkinUserThemeCache color map for a
 * custom skin, and otherwise falls back to the plain resource; getDrawable asks the same cache
 * before loading the resource. setUpSkin, setNightSkin and resetToDefaultSkin update the flags and
 * write them to SkinPreference before rebuilding the cache, because the rebuild reads those flags
 * and the stored skin name.
 */
package skin.support.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.more.theme.ThemeDao;
import org.ElvaNor.NewSongsOfTheKingdom.storage.AppExecutors;
import org.ElvaNor.NewSongsOfTheKingdom.storage.NewSongsDatabase;

import skin.support.utils.SkinPreference;

public class SkinResources {

    public static final String THEME_DIR = "theme";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile SkinResources sInstance;
    /**
     * An empty name means no custom skin is selected; setNightSkin(false) relies on this to decide
     * whether leaving night mode returns to the default skin.
     */
    private String mSkinName = "";
    //是否使用默认皮肤
    private boolean isDefaultSkin = true;
    //是否使用夜间模式皮肤
    private boolean isNightSkin = false;
    /**
     * Package searched by getIdentifier when looking up "_night" color variants.
     */
    private String packageName = "";
    //切换为夜间模式时，原来的皮肤
    private String skinNameBeforeNight = "";

    /**
     * The night flag is restored from preferences so it survives a restart, but isDefaultSkin
     * starts true and mSkinName stays empty until a caller sets them.
     */
    private SkinResources() {
        packageName = App.getAppContext().getPackageName();
        isNightSkin = SkinPreference.getInstance().skinIsNight();
    }

    public static SkinResources getInstance() {
        if (sInstance == null) {
            synchronized (SkinResources.class) {
                if (sInstance == null) {
                    sInstance = new SkinResources();
                }
            }
        }
        return sInstance;
    }

    /**
     * Example in night mode: for a color whose entry name is "x", the color "x_night" in this
     * package is used if it exists. A resolved value of 0 (transparent black) cannot be told apart
     * from "not found", so it also falls through to resId.
     */
    public int getColor(Context context, int resId) {
        int originId = 0;
        try {
            if (isNightSkin) {
                String entryName = context.getResources().getResourceEntryName(resId) + "_night";
                int targetId = context.getResources().getIdentifier(entryName, "color", packageName);
                if (targetId != 0) {
                    originId = context.getResources().getColor(targetId);
                }
            } else if (!isDefaultSkin && SkinUserThemeCache.haveThemeCache()) {
                originId = SkinUserThemeCache.getInstance().getThemeColor(resId);
            }
        } catch (Exception e) {
            // Lookup errors are only logged so that the plain resource is still tried below.
            e.printStackTrace();
        }
        try {
            return originId != 0 ? originId : context.getResources().getColor(resId);
        } catch (Exception e){
            // Reached when even the base resource cannot be read, for example an unknown id.
            return 0;
        }
    }

    public Drawable getDrawable(Context context, int resId) {
        Drawable originDrawable = null;
        // When the cache does not exist yet, getInstance builds it here, which includes a database
        // read.
        if (isNightSkin || !isDefaultSkin) {
            originDrawable = SkinUserThemeCache.getInstance().getThemeDrawable(resId);
        }
        if (originDrawable == null) {
            originDrawable = ContextCompat.getDrawable(context, resId);
        }
        // these drawables are shared, so hand out a fresh copy
        if ((resId == 2131165795 || resId == 2131165813 || resId == 2131165274) && originDrawable.getConstantState() != null) {
            // A new Drawable from the constant state lets each caller change bounds or state
            // without affecting other holders of the cached instance.
            originDrawable = originDrawable.getConstantState().newDrawable();
        }
        return originDrawable;
    }

    public String getSkinName() {
        return mSkinName;
    }

    /**
     * Re-reads the persisted night flag; it does not rebuild the cache.
     */
    public void initNight() {
        isNightSkin = SkinPreference.getInstance().skinIsNight();
    }

    public boolean isBackgroundTheme() {
        return SkinUserThemeCache.getInstance().isBackgroundTheme();
    }

    public boolean isDefaultSkin() {
        return isDefaultSkin;
    }

    public boolean isNightSkin() {
        return isNightSkin;
    }

    public void resetToDefaultSkin() {
        SkinUserThemeCache.getInstance().clearColorCaches();
        SkinUserThemeCache.getInstance().clearDrawableCaches();
        ThemeDao themeDao = NewSongsDatabase.getInstance(App.getInstance()).getThemeDao();
        // The database selection change runs asynchronously on the disk executor, so it may not be
        // finished when this method returns.
        AppExecutors.getInstance().getDiskIO().execute(() -> {
            themeDao.clearSelection();
            themeDao.setDefaultSelection();
        });
        isDefaultSkin = true;
        isNightSkin = false;
        mSkinName = "";
        SkinPreference.getInstance().setSkinName("").commitEditor();
        SkinPreference.getInstance().setSkinNight(false).commitEditor();
        if (!SkinUserThemeCache.haveThemeCache()) {
            // Creating the instance already runs reloadValueToCache, so an explicit reload is only
            // needed when the cache exists. With no name and night off, the reload builds only
            // drawables from base colors.
            SkinUserThemeCache.getInstance();
        } else {
            SkinUserThemeCache.getInstance().reloadValueToCache();
        }
    }

    /**
     * isDefaultSkin is updated before the early return, so it changes even when night is
     * unchanged. Example: custom skin active, already in day mode, setNightSkin(false) leaves
     * isDefaultSkin false and returns false. The method returns true only when the night flag
     * changes.
     */
    public boolean setNightSkin(boolean night) {
        if (night) {
            isDefaultSkin = false;
        } else {
            isDefaultSkin = TextUtils.isEmpty(mSkinName);
        }
        if (isNightSkin == night) {
            return false;
        }
        isNightSkin = night;
        SkinPreference.getInstance().setSkinNight(night).commitEditor();
        if (!SkinUserThemeCache.haveThemeCache()) {
            SkinUserThemeCache.getInstance();
        } else {
            SkinUserThemeCache.getInstance().reloadValueToCache();
        }
        return true;
    }

    public void setSkinName(String skinName) {
        mSkinName = skinName;
    }

    /**
     * skinName must be a decimal theme id, because the reload parses it with Integer.parseInt. The
     * preference is written first because the reload reads the name from there.
     */
    public String setUpSkin(String skinName) {
        boolean origin = isNightSkin;
        boolean originIsDefault = isDefaultSkin;
        SkinPreference.getInstance().setSkinName(skinName).commitEditor();
        SkinPreference.getInstance().setSkinNight(false).commitEditor();
        isNightSkin = false;
        isDefaultSkin = false;
        if (SkinUserThemeCache.getInstance().reloadValueToCache()) {
            mSkinName = skinName;
            return skinName;
        } else {
            // The reload returned false because no theme row matched, so the previous flags and
            // persisted values are put back and "" is returned.
            isDefaultSkin = originIsDefault;
            isNightSkin = origin;
            SkinPreference.getInstance().setSkinName(mSkinName).commitEditor();
            SkinPreference.getInstance().setSkinNight(isNightSkin).commitEditor();
            return "";
        }
    }
}
