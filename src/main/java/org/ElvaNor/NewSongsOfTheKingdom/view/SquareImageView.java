/*
 * Image view that is always as tall as it is wide and follows the app's skin for alpha. The
 * constructors and applySkin share one alpha rule, and onMeasure overrides the height after the
 * normal pass.
 */
package org.ElvaNor.NewSongsOfTheKingdom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import skin.support.SkinCompatManager;
import skin.support.widget.SkinCompatImageView;
import skin.support.widget.SkinCompatSupportable;

public class SquareImageView extends ImageView implements SkinCompatSupportable {

    public SquareImageView(Context context) {
        super(context);
        applySkin();
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applySkin();
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applySkin();
    }

    /**
     * Night skin forces the night alpha. Otherwise alpha is reset only when it is below 1, so a
     * fully opaque view is left untouched.
     */
    private void updateSkinAlpha() {
        if (SkinCompatManager.getInstance().isNightSkin()) {
            setAlpha(SkinCompatImageView.NIGHT_IMAGE_VIEW_ALPHA);
        } else {
            if (getAlpha() < 1) {
                setAlpha(SkinCompatImageView.NORMAL_IMAGE_VIEW_ALPHA);
            }
        }
    }

    @Override
    public void applySkin() {
        updateSkinAlpha();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width comes from the spec's size whatever its mode, and the height copies it.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }
}
