/*
 * Platform view whose background and alpha follow the active skin. A SkinCompatBackgroundHelper
 * loads the background attributes in the constructor and is told of each later
 * setBackgroundResource, so applySkin can reapply the background. setSkinAlpha then sets the night
 * alpha or restores the normal one.
 */
package skin.support.customView;

import android.content.Context;
import android.util.AttributeSet;

import org.lorsavan.view.PlatformView;

import skin.support.SkinCompatManager;
import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatImageView;
import skin.support.widget.SkinCompatSupportable;

public class SkinablePlatformView extends PlatformView implements SkinCompatSupportable {

  private SkinCompatBackgroundHelper mBackgroundTintHelper;

  public SkinablePlatformView(Context context) {
    this(context, null);
  }

  public SkinablePlatformView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SkinablePlatformView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
    mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);

    setSkinAlpha();
  }

  @Override
  public void applySkin() {
    // The helper is null if applySkin or setBackgroundResource runs before the constructor creates
    // it, so both paths check for it.
    if (mBackgroundTintHelper != null) {
      mBackgroundTintHelper.applySkin();
    }
    setSkinAlpha();
  }

  @Override
  public void setBackgroundResource(int resId) {
    super.setBackgroundResource(resId);
    if (mBackgroundTintHelper != null) {
      mBackgroundTintHelper.onSetBackgroundResource(resId);
    }
  }

  private void setSkinAlpha() {
    // In a day skin an alpha that is already 1 is left alone. Only a dimmed view is reset to the
    // normal alpha.
    if (SkinCompatManager.getInstance().isNightSkin()) {
      setAlpha(SkinCompatImageView.NIGHT_IMAGE_VIEW_ALPHA);
    } else if (getAlpha() < 1.0f) {
      setAlpha(SkinCompatImageView.NORMAL_IMAGE_VIEW_ALPHA);
    }
  }

}
