/*
 * Scales neighbouring ViewPager pages down to minScale and shifts them sideways so they sit partly
 * behind the centred page. The padding ratio and the page width are measured lazily on the first
 * call and cached, and each position is first shifted by the padding ratio so the centred page
 * lands at 0.
 */
package app.viewpager.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class StackPageTransformer implements ViewPager.PageTransformer {
    private float centerOffset = 0f; // 缩放后页面需要补偿的偏移
    private float viewWidth = 0f;
    /**
     * Zero means not yet computed, so it is measured again on each call while it stays 0, for
     * example with no left padding.
     */
    private float paddingRatio = 0;
    private float maxScale = 1f;
    private float minScale = 0.9f;   // 最小缩放比
    private int extraOffset; // 页缝距离
    private ViewPager viewPager;

    public StackPageTransformer(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void transformPage(View page, float position) {
        if (paddingRatio == 0) {
            //  左padding占ViewPager内容宽度的比例
            float paddingLeft = viewPager.getPaddingLeft();
            float paddingRight = viewPager.getPaddingRight();
            // Example: width 1000 with 100 padding on each side gives 100 / 800 = 0.125, which is
            // subtracted from every position.
            paddingRatio = paddingLeft / (viewPager.getMeasuredWidth() - paddingLeft - paddingRight);
        }
        // 减去padding带来的偏移，以居中页面为计算基准
        position -= paddingRatio;

        if (viewWidth == 0) {
            viewWidth = page.getWidth();
            // Example: a 400-pixel page gives 400 * (2 - 1 - 0.9) / 2 = 20 pixels.
            centerOffset = viewWidth * (2f - maxScale - minScale) / 2;
        }
        if (position <= -1){
            // 划出屏幕
            page.setTranslationX(centerOffset + extraOffset);
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        } else if (position <= 1) {
            // 越接近1，缩放比越小
            float scaleDiff = (maxScale - minScale) * Math.abs(1 - Math.abs(position));
            // 负号是往左跟随手指
            float v = -centerOffset * position;

            // extraOffset fades in linearly from 0 at |position| 0.5 to its full value at 1; at -1
            // the translation equals centerOffset + extraOffset, matching the off-screen branch so
            // the page does not jump.
            if (position <= -0.5) {
                v += extraOffset * (Math.abs(Math.abs(position) - 0.5f)) / 0.5f;
            } else if (position <= 0) {
                v += 0;
            } else if (position >= 0.5) {
                v -= extraOffset * (Math.abs(Math.abs(position) - 0.5f)) / 0.5f;
            } else {
                v += 0;
            }
            page.setTranslationX(v);
            page.setScaleX(minScale + scaleDiff);
            page.setScaleY(minScale + scaleDiff);
        } else {
            // Mirror of the left off-screen case: fixed minimum scale and the opposite
            // translation.
            page.setScaleX(minScale);
            page.setScaleY(minScale);
            page.setTranslationX(-centerOffset - extraOffset);
        }
    }

}
