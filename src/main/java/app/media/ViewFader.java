/*
 * Fades views in and out with 200 ms alpha animations, and turns the album ViewPager's
 * clickability on or off along with its opacity. The batch methods skip null entries and start one
 * animation per view. Fade-outs set GONE or INVISIBLE only when the animation ends, while a
 * fade-in makes the view visible at alpha 0 before it animates.
 */
package app.media;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.SongAlbumViewPager;

public class ViewFader {

    private static ViewFader instance;

    /** 单例获取 */
    public static ViewFader getInstance() {
        if (instance == null) {
            instance = new ViewFader();
        }
        return instance;
    }

    /** 禁用歌曲列表 ViewPager */
    public void disablePager(SongAlbumViewPager viewPager) {
        // Clicks stop at once while the fade runs for 200 ms. Visibility is not changed, so the
        // pager keeps its layout space.
        viewPager.animate().alpha(0).setDuration(200).start();
        viewPager.setClickAble(false);
    }

    /** 启用歌曲列表 ViewPager */
    public void enablePager(SongAlbumViewPager viewPager) {
        viewPager.animate().alpha(1).setDuration(200).start();
        viewPager.setClickAble(true);
    }

    /** 淡出消失 View */
    private void fadeOutGone(View view) {
        // A listener set on a view's ViewPropertyAnimator stays for later animations. That is why
        // fadeInView clears it with setListener(null); without that, a later fade-in would end by
        // hiding the view again.
        view.animate()
                .alpha(0)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    /** 淡入显示 View */
    private void fadeInView(View view) {
        // Starting from alpha 0 makes every fade-in run over the full range, even if the view was
        // left partly transparent.
        view.setAlpha(0);
        view.setVisibility(View.VISIBLE);
        view.animate()
                .alpha(1)
                .setDuration(200)
                .setListener(null)
                .start();
    }

    /** 淡出隐藏 View */
    private void fadeOutInvisible(View view) {
        view.animate()
                .alpha(0)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(View.INVISIBLE);
                    }
                })
                .start();
    }

    /** 批量淡入显示 View */
    public void fadeInViews(View[] views) {
        // The array itself must not be null; only its elements are checked.
        for (View view : views) {
            if (view != null) {
                fadeInView(view);
            }
        }
    }

    /** 批量淡出消失 View */
    public void fadeOutGoneViews(View[] views) {
        for (View view : views) {
            if (view != null) {
                fadeOutGone(view);
            }
        }
    }

    /** 批量淡出隐藏 View */
    public void fadeOutInvisibleViews(View[] views) {
        for (View view : views) {
            if (view != null) {
                fadeOutInvisible(view);
            }
        }
    }
}
