/*
 * Rounded image view that always measures itself square, taking the side from the width spec.
 * Under the night skin it sets the night alpha, both on construction and whenever applySkin runs.
 */
package org.ElvaNor.NewSongsOfTheKingdom.view;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

import skin.support.SkinCompatManager;
import skin.support.widget.SkinCompatImageView;
import skin.support.widget.SkinCompatSupportable;

public class SquareRoundImageView extends RoundedImageView implements SkinCompatSupportable {

  public SquareRoundImageView(Context context) {
    super(context);
    setSkinAlpha();
  }

  public SquareRoundImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setSkinAlpha();
  }

  public SquareRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setSkinAlpha();
  }

  /**
   * Night skin sets the night alpha. Otherwise alpha below 1 is raised to the normal value, and
   * full opacity is left as is.
   */
  private void setSkinAlpha() {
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
    setSkinAlpha();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // super.onMeasure still runs, then its result is replaced: both sides take the width spec's
    // size, so a 300 px width gives 300 x 300.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width = MeasureSpec.getSize(widthMeasureSpec);
    setMeasuredDimension(width, width);
  }
}
