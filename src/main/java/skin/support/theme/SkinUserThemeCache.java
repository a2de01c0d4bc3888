/*
 * Holds per-theme colors and recolored drawables keyed by resource id, built from a ThemeEntity
 * that is loaded from the database using the numeric skin name in SkinPreference.
 * reloadValueToCache clears both maps, loads the entity only when night mode is off and a name is
 * stored, fills the color map, and then builds drawables. The drawable colors come from getColor,
 * which reads the color map, so colors must be built before drawables. SkinResources reads the
 * results through getThemeColor and getThemeDrawable under the same locks that a reload holds. The
 * database lookup runs synchronously on the calling thread.
 */
package skin.support.theme;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.blankj.utilcode.util.ResourceUtils;

import java.io.File;

import app.util.DisplayUtil;

import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.ThemeEntity;
import org.ElvaNor.NewSongsOfTheKingdom.storage.NewSongsDatabase;
import org.ElvaNor.NewSongsOfTheKingdom.utils.FileUtils;

import skin.support.SkinCompatManager;
import skin.support.utils.SkinPreference;
import skin.support.utils.SkinSelectorUtils;

public class SkinUserThemeCache {

    /**
     * haveThemeCache tests this field directly, so callers can check whether the cache exists
     * without creating it.
     */
    private static volatile SkinUserThemeCache sInstance;
    private final Object mColorCacheLock = new Object();
    private final Object mDrawableCacheLock = new Object();
    /**
     * Maps a color resource id to a parsed ARGB value. A missing key means the theme gives no
     * override for that id.
     */
    private final SparseIntArray mColorCacheMap = new SparseIntArray();
    /**
     * Holds mutated drawable instances, so recoloring them does not change other users of the same
     * resource.
     */
    private final SparseArray<Drawable> mDrawableCaches = new SparseArray<>();
    /**
     * Stays null in night mode, when no skin name is stored, or after a failed lookup.
     */
    private ThemeEntity currentTheme = null;
    /**
     * A snapshot of the preference taken at the last reload; getColor checks it before using the
     * color map.
     */
    private String skinName;

    /**
     * The first getInstance call therefore queries the database and builds every drawable on the
     * calling thread.
     */
    private SkinUserThemeCache() {
        reloadValueToCache();
    }

    /**
     * Empty or unparseable entity strings are skipped by putColorToCache, so those ids fall back
     * to their base resources.
     */
    private void buildColorCache(ThemeEntity entity) {
        this.putColorToCache(2131034611, entity.getMainGradientStart());
        this.putColorToCache(2131034609, entity.getMainGradientEnd());
        this.putColorToCache(2131034613, entity.getMainImportant());
        this.putColorToCache(2131034705, entity.getNavigationBarSelectedColor());
        this.putColorToCache(2131034707, entity.getNavigationBarUnselectedColor());
        this.putColorToCache(2131034703, entity.getNavigationBarBackgroundStart());
        this.putColorToCache(2131034701, entity.getNavigationBarBackgroundEnd());
        this.putColorToCache(2131034142, entity.getBackgroundContent());
        this.putColorToCache(2131034144, entity.getBackgroundWeak());
        this.putColorToCache(2131034607, entity.getMainBackground());
        this.putColorToCache(2131034750, entity.getTextTitle());
        this.putColorToCache(2131034746, entity.getTextNormal());
        this.putColorToCache(2131034748, entity.getTextSubordinate());
        // currentTheme is assigned before this method runs, so this test matches
        // entity.isBackgroundTheme(). Background themes reuse the main important color for this
        // id.
        if (currentTheme != null && currentTheme.isBackgroundTheme()) {
            this.putColorToCache(2131034744, entity.getMainImportant());
        } else {
            this.putColorToCache(2131034744, entity.getTextImportant());
        }
        this.putColorToCache(2131034591, entity.getIconNormal());
        this.putColorToCache(2131034595, entity.getIconSubordinate());
        this.putColorToCache(2131034730, entity.getSeparationLine());
        // These three ids get fixed colors for every theme. "#80FFFFFF" parses to 0x80FFFFFF,
        // which is white at half alpha.
        this.putColorToCache(2131034752, "#FFFFFFFF");
        this.putColorToCache(2131034740, "#FFFFFFFF");
        this.putColorToCache(2131034741, "#80FFFFFF");
        // Only background themes override these two ids; other themes keep the base values.
        if (entity.isBackgroundTheme()) {
            this.putColorToCache(2131034756, entity.getMainImportant());
            this.putColorToCache(2131034732, "#FFFFFFFF");
        }
    }

    /**
     * Runs even when no theme is loaded, so night and default modes also get drawables, tinted
     * with night or base colors. Each helper loads a shape, mutates it, recolors it and stores it
     * under the drawable id.
     */
    private void buildDrawableCache() {
        loadThemeBackground();
        setDrawableColors(2131165350, 2131034703, 2131034701);
        setDrawableColors(2131165326, 2131034703, 2131034701);
        // The choice for this id depends on both the theme type and on whether SkinCompatManager
        // reports the default skin.
        if (currentTheme != null && !currentTheme.isBackgroundTheme()) {
            if (!SkinCompatManager.getInstance().isDefaultSkin()) {
                setDrawableColorWithColorResId(2131165351, 2131034613);
            } else {
                setDrawableColorWithColorResId(2131165351, 2131034607);
            }
        } else {
            setDrawableColorWithColorResId(2131165351, 2131034607);
        }
        setDrawableColors(2131165334, 2131034611, 2131034609);
        setDrawableColors(2131165352, 2131034611, 2131034609);
        setDrawableColorWithColorResId(2131165329, 2131034142);
        setDrawableColorWithColorResId(2131165298, 2131034142);
        setDrawableColorWithColorResId(2131165320, 2131034142);
        if (App.getInstance().isTablet()) {
            // On tablets this shape also loses its corner radius.
            GradientDrawable drawable = (GradientDrawable) App.getAppContext().getResources().getDrawable(2131165319).mutate();
            drawable.setColor(getColor(2131034142));
            drawable.setCornerRadius(0.0f);
            mDrawableCaches.put(2131165319, drawable);
        } else {
            setDrawableColorWithColorResId(2131165319, 2131034142);
        }
        setDrawableColorWithColorResId(2131165349, 2131034142);
        setDrawableColorWithColorResId(2131165344, 2131034142);
        setDrawableColorWithColorResId(2131165281, 2131034607);
        setDrawableColorWithColorResId(2131165280, 2131034607);
        setDrawableColorWithColorResId(2131165322, 2131034607);
        setDrawableColorWithColorResId(2131165312, 2131034607);
        // There are three cases: in night mode and with background themes the stroke width is 0;
        // otherwise a 0.5 dp light gray border is drawn, converted to pixels.
        GradientDrawable drawableFavorite = (GradientDrawable) App.getAppContext().getResources().getDrawable(2131165295).mutate();
        if (SkinResources.getInstance().isNightSkin()) {
            drawableFavorite.setColor(getColor(2131034142));
            drawableFavorite.setStroke(0, 0x1a000000);
        } else if (currentTheme != null && currentTheme.isBackgroundTheme()) {
            drawableFavorite.setColor(getColor(2131034607));
            drawableFavorite.setStroke(0, 0x1a000000);
        } else {
            drawableFavorite.setColor(getColor(2131034607));
            drawableFavorite.setStroke(DisplayUtil.dpToPx(0.5f), 0xffe6e6e6);
        }
        mDrawableCaches.put(2131165295, drawableFavorite);
        setDrawableColorWithColorResId(2131165303, 2131034613);
        setDrawableStrokeColor(2131165308, 1, 2131034613);
        setDrawableColors(2131165353, 2131034703, 2131034701);
        if (currentTheme != null && currentTheme.isBackgroundTheme()) {
            setDrawableColors(2131165325, 2131034703, 2131034701);
            setDrawableColors(2131165297, 2131034703, 2131034701);
        } else {
            setDrawableColors(2131165325, 2131034142, 2131034142);
            setDrawableColors(2131165297, 2131034142, 2131034142);
        }
        if (App.getInstance().isTablet()) {
            setDrawableColorWithColor(2131165300, Color.TRANSPARENT);
        } else {
            setDrawableColors(2131165300, 2131034703, 2131034701);
        }
        setDrawableStrokeColor(2131165285, 1, 2131034595);
        setDrawableStrokeColor(2131165311, 1, 2131034595);
        setDrawableStrokeColor(2131165284, 1, 2131034595);
        if (currentTheme != null && currentTheme.isBackgroundTheme()) {
            setDrawableColorWithColor(2131165318, 0x1a000000);
        } else {
            setDrawableColorWithColorResId(2131165318, 2131034144);
        }
        setDrawableColors(2131165342, 2131034611, 2131034609);
        setDrawableColors(2131165327, 2131034611, 2131034609);
        // An alpha of 13 out of 255 makes the whole gradient about 5% opaque.
        setDrawableColorsWithAlpha(2131165328, 2131034611, 2131034609, 13);
        setDrawableStrokeColor(2131165305, 1, 2131034752);
        setDrawableStrokeColor(2131165306, 1, 2131034613);
        // The mask keeps the RGB channels and ANDs the alpha with 0x2D. An opaque 0xFF alpha
        // becomes 0x2D (about 18%), but an alpha of 0x80 becomes 0x00.
        setDrawableColorWithColor(2131165304, getColor(2131034613) & 0x2dffffff);
        setDrawableColorWithColorResId(2131165750, 2131034613);
        StateListDrawable drawableFind = (StateListDrawable) App.getAppContext().getResources().getDrawable(2131165795).mutate();
        // Only the layer at index 1 of the selector is recolored. The selector is cached only when
        // that layer is found, so otherwise SkinResources loads the plain resource.
        GradientDrawable fill = (GradientDrawable) SkinSelectorUtils.getChildDrawable(drawableFind, 1);
        if (fill != null) {
            fill.setColor(getColor(2131034613));
            mDrawableCaches.put(2131165795, drawableFind);
        }
        StateListDrawable drawableSong = (StateListDrawable) App.getAppContext().getDrawable(2131165813).mutate();
        GradientDrawable fillSong = (GradientDrawable) SkinSelectorUtils.getChildDrawable(drawableSong, 0);
        if (fillSong != null) {
            // The two ids appear in the reverse order from the other gradients that use them.
            fillSong.setColors(new int[]{getColor(2131034609), getColor(2131034611)});
            mDrawableCaches.put(2131165813, drawableSong);
        }
        setDrawableStrokeColor(2131165291, 2, 2131034595);
        // This color id is never put into the color map, so it always resolves from the base or
        // night resource.
        setDrawableColorWithColorResId(2131165514, 2131034713);
    }

    /**
     * Night mode uses the "_night" variant. A custom skin uses the map entry when there is one.
     * Otherwise the base resource is used. If SkinResources still reports the default skin, the
     * map is ignored here even when it has been filled. A result of 0 is treated as missing and
     * replaced with the base color.
     */
    private int getColor(int id) {
        int originId = 0;
        if (SkinResources.getInstance().isNightSkin()) {
            String entryName = App.getInstance().getResources().getResourceEntryName(id) + "_night";
            int targetId = App.getInstance().getResources().getIdentifier(entryName, "color", App.getAppContext().getPackageName());
            if (targetId != 0) {
                originId = App.getInstance().getResources().getColor(targetId);
            }
        } else if (!TextUtils.isEmpty(skinName) && !SkinResources.getInstance().isDefaultSkin()) {
            if (mColorCacheMap.indexOfKey(id) >= 0) {
                originId = mColorCacheMap.get(id);
            }
        } else {
            originId = App.getInstance().getResources().getColor(id);
        }
        return originId != 0 ? originId : App.getInstance().getResources().getColor(id);
    }

    public static SkinUserThemeCache getInstance() {
        if (sInstance == null) {
            synchronized (SkinUserThemeCache.class) {
                if (sInstance == null) {
                    sInstance = new SkinUserThemeCache();
                }
            }
        }
        return sInstance;
    }

    /**
     * Package-private, so SkinResources can choose between creating the instance, which loads it,
     * and reloading one that already exists.
     */
    static boolean haveThemeCache() {
        return sInstance != null;
    }

    /**
     * In day mode with a background theme, the theme's image is decoded from the theme cache
     * directory and stored under up to five ids. The first two ids share one Drawable instance;
     * the others are decoded separately. If the file is missing, nothing is stored for these ids
     * and callers fall back to the resources.
     */
    private void loadThemeBackground() {
        if (!SkinResources.getInstance().isNightSkin() && currentTheme != null && currentTheme.isBackgroundTheme()) {
            if (currentTheme != null && currentTheme.isBackgroundTheme()) {
                File file = new File(FileUtils.getCacheDirPath(App.getAppContext(), SkinResources.THEME_DIR) + File.separator + currentTheme.getBackgroundImage());
                if (file.exists()) {
                    Drawable backgroundDrawable = Drawable.createFromPath(file.getAbsolutePath());
                    if (backgroundDrawable != null) {
                        mDrawableCaches.put(2131165274, backgroundDrawable);
                    }
                    if (backgroundDrawable != null) {
                        mDrawableCaches.put(2131165276, backgroundDrawable);
                    }
                    Drawable backgroundDrawable1 = Drawable.createFromPath(file.getAbsolutePath());
                    if (backgroundDrawable != null) {
                        mDrawableCaches.put(2131165278, backgroundDrawable1);
                    }
                    Drawable backgroundDrawable2 = Drawable.createFromPath(file.getAbsolutePath());
                    if (backgroundDrawable != null) {
                        mDrawableCaches.put(2131165277, backgroundDrawable2);
                    }
                    // Tablets do not get the image for this id and fall back to the resource.
                    if (!App.getInstance().isTablet()) {
                        Drawable backgroundDrawable3 = Drawable.createFromPath(file.getAbsolutePath());
                        if (backgroundDrawable != null) {
                            mDrawableCaches.put(2131165275, backgroundDrawable3);
                        }
                    }
                }
            }
            // Returning here keeps the solid fills below from replacing the images.
            return;
        }
        // Without a background image, the same ids get solid fills, and on tablets one of them is
        // transparent.
        if (SkinResources.getInstance().isNightSkin()) {
            setDrawableColorWithColorResId(2131165274, 2131034144);
        } else {
            setDrawableColorWithColorResId(2131165274, 2131034142);
        }
        setDrawableColorWithColorResId(2131165276, 2131034144);
        setDrawableColorWithColorResId(2131165278, 2131034144);
        setDrawableColorWithColorResId(2131165277, 2131034144);
        if (App.getInstance().isTablet()) {
            setDrawableColorWithColor(2131165275, Color.TRANSPARENT);
        } else {
            setDrawableColorWithColorResId(2131165275, 2131034144);
        }
    }

    /**
     * TextUtils.isEmpty also rejects null. The value is trimmed and then parsed by
     * Color.parseColor, which accepts forms such as #RRGGBB and #AARRGGBB. A parse failure is
     * logged and leaves the id unset.
     */
    private void putColorToCache(int id, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                mColorCacheMap.put(id, Color.parseColor(value.trim()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every helper casts to GradientDrawable, so the id must be a shape drawable or a
     * ClassCastException is thrown.
     */
    private void setDrawableColorWithColor(int id, int color) {
        GradientDrawable drawable = (GradientDrawable) ResourceUtils.getDrawable(id).mutate();
        drawable.setColor(color);
        mDrawableCaches.put(id, drawable);
    }

    private void setDrawableColorWithColorResId(int id, int colorId) {
        GradientDrawable drawable = (GradientDrawable) App.getAppContext().getResources().getDrawable(id).mutate();
        drawable.setColor(getColor(colorId));
        mDrawableCaches.put(id, drawable);
    }

    private void setDrawableColors(int id, int startColorId, int endColorId) {
        GradientDrawable drawable = (GradientDrawable) ResourceUtils.getDrawable(id).mutate();
        drawable.setColors(new int[]{getColor(startColorId), getColor(endColorId)});
        mDrawableCaches.put(id, drawable);
    }

    private void setDrawableColorsWithAlpha(int id, int startColorId, int endColorId, int alpha) {
        GradientDrawable drawable = (GradientDrawable) ResourceUtils.getDrawable(id).mutate();
        drawable.setColors(new int[]{getColor(startColorId), getColor(endColorId)});
        drawable.setAlpha(alpha);
        mDrawableCaches.put(id, drawable);
    }

    /**
     * The width is given in dp and converted to pixels.
     */
    private void setDrawableStrokeColor(int id, int width, int colorId) {
        GradientDrawable drawable = (GradientDrawable) ResourceUtils.getDrawable(id).mutate();
        drawable.setStroke(DisplayUtil.dpToPx(width), getColor(colorId));
        mDrawableCaches.put(id, drawable);
    }

    void clearColorCaches() {
        synchronized (mColorCacheLock) {
            mColorCacheMap.clear();
        }
    }

    void clearDrawableCaches() {
        synchronized (mDrawableCacheLock) {
            mDrawableCaches.clear();
        }
    }

    public ThemeEntity getCurrentTheme() {
        return currentTheme;
    }

    /**
     * Returns 0 for missing ids. Because SkinResources treats 0 as "no override", a theme color of
     * 0x00000000 can never take effect.
     */
    int getThemeColor(int id) {
        synchronized (mColorCacheLock) {
            if (mColorCacheMap.indexOfKey(id) >= 0) {
                return mColorCacheMap.get(id);
            }
            return 0;
        }
    }

    Drawable getThemeDrawable(int id) {
        synchronized (mDrawableCacheLock) {
            if (mDrawableCaches.indexOfKey(id) >= 0) {
                return mDrawableCaches.get(id);
            }
            return null;
        }
    }

    boolean isBackgroundTheme() {
        return currentTheme != null && currentTheme.isBackgroundTheme();
    }

    /**
     * Both locks are held for the whole rebuild, color lock first and drawable lock second, so
     * readers never see half-built maps.
     */
    boolean reloadValueToCache() {
        synchronized (mColorCacheLock) {
            synchronized (mDrawableCacheLock) {
                return reloadValueToCacheLocked();
            }
        }
    }

    /**
     * When no theme row matches, this returns false with both maps empty and without building
     * drawables. A skin name that is not numeric makes Integer.parseInt throw, and the exception
     * propagates to the caller.
     */
    private boolean reloadValueToCacheLocked() {
        skinName = SkinPreference.getInstance().getSkinName();
        mColorCacheMap.clear();
        mDrawableCaches.clear();
        currentTheme = null;
        if (!SkinResources.getInstance().isNightSkin() && !TextUtils.isEmpty(skinName)) {
            int themeId = Integer.parseInt(skinName);
            ThemeEntity entity = NewSongsDatabase.getInstance(App.getAppContext()).getThemeDao().getThemeById(themeId);
            if (entity == null) {
                return false;
            }
            currentTheme = entity;
            buildColorCache(entity);
        }
        buildDrawableCache();
        return true;
    }
}
