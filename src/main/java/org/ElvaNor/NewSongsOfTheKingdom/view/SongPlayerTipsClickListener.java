/*
 * Click listener that captures a SongPlayerTipsView and eight value animators. On each click it
 * hands all of them, plus the clicked view, to SongPlayerTipsView.dispatchTipClick, which decides
 * what the click does.
 */
package org.ElvaNor.NewSongsOfTheKingdom.view;

import android.animation.ValueAnimator;
import android.view.View;

public final class SongPlayerTipsClickListener implements View.OnClickListener {
  public final ValueAnimator alphaAnimator;
  public final ValueAnimator fadeInAnimator;
  public final ValueAnimator fadeOutAnimator;
  public final ValueAnimator rotateAnimator;
  public final ValueAnimator scaleInAnimator;
  public final ValueAnimator scaleOutAnimator;
  public final ValueAnimator slideInAnimator;
  public final ValueAnimator slideOutAnimator;
  public final SongPlayerTipsView tipsView;
  
  public SongPlayerTipsClickListener(SongPlayerTipsView tipsView, ValueAnimator fadeInAnimator, ValueAnimator fadeOutAnimator, ValueAnimator slideInAnimator, ValueAnimator slideOutAnimator, ValueAnimator scaleInAnimator, ValueAnimator scaleOutAnimator, ValueAnimator rotateAnimator, ValueAnimator alphaAnimator) {
    this.tipsView = tipsView;
    this.fadeInAnimator = fadeInAnimator;
    this.fadeOutAnimator = fadeOutAnimator;
    this.slideInAnimator = slideInAnimator;
    this.slideOutAnimator = slideOutAnimator;
    this.scaleInAnimator = scaleInAnimator;
    this.scaleOutAnimator = scaleOutAnimator;
    this.rotateAnimator = rotateAnimator;
    this.alphaAnimator = alphaAnimator;
  }
  
  @Override
  public final void onClick(View view) {
    // Animators are forwarded in the constructor's parameter order (fade, slide, scale, rotate,
    // alpha), which differs from the order the fields are declared.
    SongPlayerTipsView.dispatchTipClick(this.tipsView, this.fadeInAnimator, this.fadeOutAnimator, this.slideInAnimator, this.slideOutAnimator, this.scaleInAnimator, this.scaleOutAnimator, this.rotateAnimator, this.alphaAnimator, view);
  }
}
