/*
 * Circular image view that uses the night alpha while the night skin is on and goes back to the
 * normal alpha when it is off. Constructors call setSkinAlpha directly, and applySkin calls it on
 * each skin switch.
 */
package skin.support.customView;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

import skin.support.SkinCompatManager;
import skin.support.widget.SkinCompatImageView;
import skin.support.widget.SkinCompatSupportable;

public class SkinableCircleImageView extends CircleImageView implements SkinCompatSupportable {

  public SkinableCircleImageView(Context context) {
    super(context);

    setSkinAlpha();
  }

  public SkinableCircleImageView(Context context, AttributeSet attrs) {
    super(context, attrs);

    setSkinAlpha();
  }

  public SkinableCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    setSkinAlpha();
  }

  @Override
  public void applySkin() {
    setSkinAlpha();
  }

  private void setSkinAlpha() {
    if (SkinCompatManager.getInstance().isNightSkin()) {
      setAlpha(SkinCompatImageView.NIGHT_IMAGE_VIEW_ALPHA);
    } else if (getAlpha() < 1.0f) {
      setAlpha(SkinCompatImageView.NORMAL_IMAGE_VIEW_ALPHA);
    }
  }

}
