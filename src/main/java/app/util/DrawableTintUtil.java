/*
 * Tints drawables either with an SRC_IN color filter or through DrawableCompat tint lists, and
 * recolors a TextView's text together with its four relative compound drawables. Null drawables
 * pass through unchanged.
 */
package app.util;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableTintUtil {

    public static Drawable setTint(Drawable drawable, int color) {
        if (drawable != null) {
            // SRC_IN keeps the drawable's alpha shape and replaces its colors with the single
            // given color; the same instance is changed and returned.
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }

    public static Drawable tintDrawable(Drawable drawable, ColorStateList colorStateList) {
        if (drawable != null) {
            // Unwrapping first avoids nesting a compat wrapper inside another; the bounds are read
            // before rewrapping so they can be applied to the result.
            Drawable wrappedDrawable = DrawableCompat.unwrap(drawable);
            Rect bounds = wrappedDrawable.getBounds();
            wrappedDrawable = DrawableCompat.wrap(wrappedDrawable);
            if (bounds.right == 0 || bounds.bottom == 0) {
                if (wrappedDrawable.getIntrinsicHeight() != -1
                        && wrappedDrawable.getIntrinsicWidth() != -1) {
                    bounds.right = wrappedDrawable.getIntrinsicWidth();
                    bounds.bottom = wrappedDrawable.getIntrinsicHeight();
                } else {
                    // Without an intrinsic size there are no usable bounds, so the drawable is
                    // returned unwrapped and untinted.
                    wrappedDrawable = DrawableCompat.unwrap(wrappedDrawable);
                    return wrappedDrawable;
                }
            }
            DrawableCompat.setTintList(wrappedDrawable, colorStateList);
            wrappedDrawable.setBounds(bounds);
            return wrappedDrawable;

        } else {
            return drawable;
        }

    }

    /**
     * 设置文字、compoundDrawable的颜色
     *
     * @param textView
     * @param color
     */
    public static void setTextColorAndCompoundTint(TextView textView, int color) {
        textView.setTextColor(color);
        Drawable[] drawables = textView.getCompoundDrawablesRelative();
        // Drawables come back in start, top, end, bottom order and are set back into the same
        // slots.
        textView.setCompoundDrawablesRelative(setTint(drawables[0], color), setTint(drawables[1], color),
                setTint(drawables[2], color), setTint(drawables[3], color));
    }


}
