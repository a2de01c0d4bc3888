/*
 * Rounded image view that switches between night and normal alpha with the skin. Each constructor
 * runs applySkin once after the base view is set up, and later skin switches call it again.
 */
package skin.support.customView;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

import skin.support.SkinCompatManager;
import skin.support.widget.SkinCompatImageView;
import skin.support.widget.SkinCompatSupportable;

public class SkinableRoundedImageView extends RoundedImageView implements SkinCompatSupportable {
    public SkinableRoundedImageView(Context context) {
        super(context);

        applySkin();
    }

    public SkinableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        applySkin();
    }

    public SkinableRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applySkin();
    }

    @Override public void applySkin() {
        setSkinAlpha();
    }

    private void setSkinAlpha() {
        // The night skin always sets the night alpha. A day skin resets only an alpha below 1 to
        // the normal value, so an opaque view is not touched.
        if (SkinCompatManager.getInstance().isNightSkin()) {
            setAlpha(SkinCompatImageView.NIGHT_IMAGE_VIEW_ALPHA);
        } else if (getAlpha() < 1.0f) {
            setAlpha(SkinCompatImageView.NORMAL_IMAGE_VIEW_ALPHA);
        }
    }
}
