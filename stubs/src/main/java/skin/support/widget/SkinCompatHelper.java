// Stand-in for skin-support's SkinCompatHelper (skin.support, not served): resolves colours and drawables through the app's SkinResources.
package skin.support.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import skin.support.theme.SkinResources;

public abstract class SkinCompatHelper {
    public static final int INVALID_ID = 0;

    public abstract void applySkin();

    /** The resource id an attribute names in the XML or the default style, or INVALID_ID. */
    public static int readResourceId(Context context, AttributeSet attrs, int defStyleAttr, int attr) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr}, defStyleAttr, 0);
        try {
            return a.getResourceId(0, INVALID_ID);
        } finally {
            a.recycle();
        }
    }

    static boolean isColor(Context context, int resId) {
        try {
            return "color".equals(context.getResources().getResourceTypeName(resId));
        } catch (Exception e) {
            return false;
        }
    }

    /** The skin's colour for resId; the packaged list (with its states) while the skin leaves it unchanged. */
    public static ColorStateList getColorStateList(Context context, int resId) {
        ColorStateList packaged = null;
        try {
            packaged = ContextCompat.getColorStateList(context, resId);
        } catch (Exception ignored) {
        }
        int skinned = SkinResources.getInstance().getColor(context, resId);
        if (packaged != null && packaged.getDefaultColor() == skinned) {
            return packaged;
        }
        return ColorStateList.valueOf(skinned);
    }

    public static Drawable getDrawable(Context context, int resId) {
        if (isColor(context, resId)) {
            ColorStateList colors = getColorStateList(context, resId);
            if (colors.isStateful()) {
                // the skin left it unchanged: keep the packaged list with its states
                return ContextCompat.getDrawable(context, resId);
            }
            return new ColorDrawable(colors.getDefaultColor());
        }
        return SkinResources.getInstance().getDrawable(context, resId);
    }
}
