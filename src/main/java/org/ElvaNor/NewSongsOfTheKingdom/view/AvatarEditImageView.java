/*
 * Recolors a two-layer image to match the current skin. applySkin runs from each constructor and
 * again when the skin library calls it. It takes a theme color, forces it opaque, and swaps which
 * layer gets it: in night or default skin layer 0 gets the color and layer 1 white, in any other
 * skin the reverse. A drawable that is not a LayerDrawable is left as it is.
 */
package org.ElvaNor.NewSongsOfTheKingdom.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.util.DrawableTintUtil;

import skin.support.SkinCompatManager;
import skin.support.theme.ThemeUtils;
import skin.support.widget.SkinCompatSupportable;

public class AvatarEditImageView extends ImageView implements SkinCompatSupportable {

    public AvatarEditImageView(Context context) {
        super(context);
        // The superclass constructor has already loaded any src drawable, so an image set in XML
        // is tinted as soon as the view is created.
        applySkin();
    }

    public AvatarEditImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applySkin();
    }

    public AvatarEditImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applySkin();
    }

    @Override
    public void applySkin() {
        Drawable drawable = getDrawable();

        if (!(drawable instanceof LayerDrawable)) {
            return;
        }

        int primaryColor = ThemeUtils.getColor(2131034613);
        // Keeps the red, green and blue channels and sets alpha to 0xFF, so 0x80336699 becomes
        // 0xFF336699.
        int color = Color.argb(0xFF, (primaryColor & 0x00FF0000) >> 16, (primaryColor & 0x0000FF00) >> 8, primaryColor & 0x000000FF);
        if (SkinCompatManager.getInstance().isNightSkin() ||
                SkinCompatManager.getInstance().isDefaultSkin()) {
            DrawableTintUtil.setTint(((LayerDrawable) drawable).getDrawable(0), color);
            DrawableTintUtil.setTint(((LayerDrawable) drawable).getDrawable(1), Color.WHITE);
        } else {
            DrawableTintUtil.setTint(((LayerDrawable) drawable).getDrawable(1), color);
            DrawableTintUtil.setTint(((LayerDrawable) drawable).getDrawable(0), Color.WHITE);
        }
    }

}
