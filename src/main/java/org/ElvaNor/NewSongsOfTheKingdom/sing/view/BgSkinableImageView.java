/*
 * An image view whose background drawable is tinted with the theme's primary colour, once when it
 * is built and again each time the skin library calls applySkin after a skin change.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.DrawableTintUtil;

import org.ElvaNor.NewSongsOfTheKingdom.R;

import skin.support.theme.ThemeUtils;
import skin.support.widget.SkinCompatSupportable;

public class BgSkinableImageView extends AppCompatImageView implements SkinCompatSupportable {

    public BgSkinableImageView(Context context) {
        this(context, null);
    }

    public BgSkinableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BgSkinableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All constructors chain here, so every instance is tinted from the start.
        applySkin();
    }

    @Override
    public void applySkin() {
            DrawableTintUtil.setTint(getBackground(), ThemeUtils.getColor(getContext(), R.color.colorPrimary));
    }
}
