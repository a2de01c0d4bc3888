/*
 * Ratio image view that dims itself while the night skin is on. Every constructor and each skin
 * switch run setSkinAlpha, which reads the skin state from SkinCompatManager.
 */
package skin.support.customView;

import android.content.Context;
import android.util.AttributeSet;

import org.lorsavan.view.RatioImageView;

import skin.support.SkinCompatManager;
import skin.support.widget.SkinCompatImageView;
import skin.support.widget.SkinCompatSupportable;

public class SkinRatioImageView extends RatioImageView implements SkinCompatSupportable {

    public SkinRatioImageView(Context context) {
        super(context);

        applySkin();
    }

    public SkinRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        applySkin();
    }

    public SkinRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applySkin();
    }

    @Override
    public void applySkin() {
        setSkinAlpha();
    }

    private void setSkinAlpha() {
        // In the night skin the night alpha is set on every call. Otherwise alpha is reset to the
        // normal value only when it is below 1, so an opaque view keeps alpha 1.
        if (SkinCompatManager.getInstance().isNightSkin()) {
            setAlpha(SkinCompatImageView.NIGHT_IMAGE_VIEW_ALPHA);
        } else if (getAlpha() < 1.0) {
            setAlpha(SkinCompatImageView.NORMAL_IMAGE_VIEW_ALPHA);
        }
    }
}
