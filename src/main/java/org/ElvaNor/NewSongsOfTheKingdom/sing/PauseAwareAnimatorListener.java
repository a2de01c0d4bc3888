/*
 * Keeps a ValueAnimator's value frozen while paused by swapping in an interpolator that always
 * returns the fraction captured at the pause, then setting the play time back to the captured
 * point one frame delay later. When not paused, it restores linear interpolation once and hands
 * each frame to onAnimationFrame, which subclasses in this package implement.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing;

import android.animation.ValueAnimator;
import android.os.CountDownTimer;

/**
 * 支持暂停的AnimatorListener，通过替换插值器实现
 */
public abstract class PauseAwareAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private boolean paused = false;
    private boolean interpolatorSet = false;
    private float fraction = 0;
    private long playTime = 0;
    private boolean interpolatorCleared = false;

    private float getFraction(float input) {
        return fraction;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        if (paused) {
            // 如果需要暂停，插入固定插值器，直到恢复
            if (interpolatorSet == false) {
                playTime = animation.getCurrentPlayTime();
                fraction = animation.getAnimatedFraction();
                // getFraction ignores its input, so every paused frame yields the same captured
                // fraction.
                animation.setInterpolator(this::getFraction);
                interpolatorCleared = false;
                interpolatorSet = true;
            }
            // 一帧之后把播放时间拉回暂停点
            new CountDownTimer(ValueAnimator.getFrameDelay(), ValueAnimator.getFrameDelay()) {
                @Override public void onTick(long millisUntilFinished) {}

                @Override
                public void onFinish() {
                    animation.setCurrentPlayTime(playTime);
                }
            }.start();
        } else {
            if (interpolatorCleared == false) {
                // A null interpolator makes ValueAnimator interpolate linearly; because
                // interpolatorCleared starts false, this also runs on the first unpaused frame and
                // replaces any interpolator set beforehand.
                animation.setInterpolator(null);
                interpolatorCleared = true;
            }
            onAnimationFrame(animation);
        }
    }

    abstract void onAnimationFrame(ValueAnimator animation);
}
