/*
 * Shows a two-page tip overlay for the song player, built the first time the view becomes visible
 * and only while TipPreferences reports the tip as open. onVisibilityChanged inflates the
 * container and both pages, wires the pager, indicator and caption, and starts eight looping
 * animators that move, fade and scale views on the pages. Taps on the caption go through
 * dispatchTipClick to advanceOrDismiss. The first tap turns to page two; the next stops the
 * animators, hides the view and disables the preference. The animators share delayedPoster to
 * schedule their restarts on the main thread.
 */
package org.ElvaNor.NewSongsOfTheKingdom.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rtlviewpager.RtlViewPager;

import java.util.ArrayList;
import java.util.List;

import app.util.DisplayUtil;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;

import android.os.Handler;
import android.os.Looper;

public class SongPlayerTipsView extends FrameLayout {

  /**
   * Caption under the pager; it shows the slide hint on page 0 and the click hint on any other
   * page.
   */
  private TextView  tipText;
  /**
   * Set on the first visible pass so the layout, pages and animators are built once per instance;
   * it is never reset.
   */
  private boolean   inflated;
  private RtlViewPager tipPager;
  /**
   * Main-looper handler that the animators' end listeners use to post each restart 600 ms later on
   * the UI thread.
   */
  private Handler delayedPoster   = new Handler(Looper.getMainLooper());

  public SongPlayerTipsView(Context context) {
    this(context, null);
  }

  public SongPlayerTipsView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Nothing is built here, so tipPager and tipText stay null until the first VISIBLE pass of
   * onVisibilityChanged.
   */
  public SongPlayerTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Loops a scale animation: each run waits 600 ms, runs 800 ms, then restarts 600 ms after it
   * ends. That gives one cycle about every 2000 ms until its listener is removed or the view is
   * detached.
   */
  private ValueAnimator createScaleAnimator(final View view, float... values) {
    final ValueAnimator animator = ValueAnimator.ofFloat(values);
    animator.setStartDelay(600);
    animator.setDuration(800);
    animator.setInterpolator(new DecelerateInterpolator());
    animator.addUpdateListener(animation -> applyScale(view, animation));
    animator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // Restarting from onAnimationEnd keeps the loop going while the view is attached.
        // advanceOrDismiss removes this listener before calling end() so that end() does not
        // schedule another restart.
        if (isAttachedToWindow()) {
          delayedPoster.postDelayed(animator::start, 600);
        }
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    return animator;
  }

  private static void applyScale(View view, ValueAnimator animation) {
    view.setScaleX((float) animation.getAnimatedValue());
    view.setScaleY((float) animation.getAnimatedValue());
  }

  /**
   * Same timing and restart loop as createScaleAnimator, driving translationX in pixels. Four
   * values give keyframes at 0, 1/3, 2/3 and 1 of the interpolated fraction, so 0, 30, 30, 0 moves
   * out, holds through the middle third and returns.
   */
  private ValueAnimator createTranslateAnimator(final View view, float... values) {
    final ValueAnimator animator = ValueAnimator.ofFloat(values);
    animator.setStartDelay(600);
    animator.setDuration(800);
    animator.setInterpolator(new DecelerateInterpolator());
    animator.addUpdateListener(animation -> applyTranslationX(view, animation));
    animator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        if (isAttachedToWindow()) {
          delayedPoster.postDelayed(animator::start, 600);
        }
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    return animator;
  }

  private static void applyTranslationX(View view, ValueAnimator animation) {
    view.setTranslationX((float) animation.getAnimatedValue());
  }

  /**
   * Alpha version of the same loop. Paired with a translate animator on the same icon, it stays in
   * step: 1, 0, 0, 1 keeps iconRight hidden while it sits 30 px out.
   */
  private ValueAnimator createFadeAnimator(final View view, float... values) {
    final ValueAnimator animator = ValueAnimator.ofFloat(values);
    animator.setStartDelay(600);
    animator.setDuration(800);
    animator.setInterpolator(new DecelerateInterpolator());
    animator.addUpdateListener(animation -> applyAlpha(view, animation));
    animator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        if (isAttachedToWindow()) {
          delayedPoster.postDelayed(animator::start, 600);
        }
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    return animator;
  }

  private static void applyAlpha(View view, ValueAnimator animation) {
    view.setAlpha((float) animation.getAnimatedValue());
  }

  /**
   * Only a VISIBLE value does anything. The setVisibility(GONE) below re-enters here with GONE and
   * is ignored.
   */
  @Override
  protected void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    if (visibility == VISIBLE) {
      // A disabled preference hides the view before anything is inflated, so a dismissed tip never
      // builds its pages again.
      if (!TipPreferences.getInstance().isOpenSongPlayerKey()) {
        setVisibility(GONE);
        return;
      }
      // Inflate lazily, only once, after becoming visible.
      if (inflated) {
        return;
      }
      inflated = true;
      LayoutInflater.from(getContext()).inflate(R.layout.layout_song_player_tips_container_new, this, true);
      tipPager = findViewById(R.id.tip_pager);
      AdvancedCircleIndicator circleIndicator = findViewById(R.id.tip_pager_indicator);
      tipText = findViewById(R.id.tip_text);
      final List<View> viewList = new ArrayList<>();
      // The pages are inflated with attachToRoot false because the adapter adds and removes them
      // itself.
      final View first = LayoutInflater.from(getContext()).inflate(R.layout.layout_song_player_tips_new_0, tipPager, false);
      final View second = LayoutInflater.from(getContext()).inflate(R.layout.layout_song_player_tips_new_1, tipPager, false);
      viewList.add(first);
      viewList.add(second);
      tipPager.setAdapter(new ViewListPagerAdapter(viewList));
      circleIndicator.setViewPager(tipPager);
      ImageView iconRight = first.findViewById(R.id.iv_right);
      ImageView staticIcon = first.findViewById(R.id.iv_static);
      ImageView iconLeft = first.findViewById(R.id.iv_left);
      if (LocaleUtil.isRightToLeft()) {
        iconRight.setRotation(180);
        iconLeft.setRotation(180);
      }

      View ivV5Point = second.findViewById(R.id.iv_v5_point);
      View ivV7Point = second.findViewById(R.id.iv_v7_point);
      View ivVnPoint = second.findViewById(R.id.iv_vn_point);
      // For right-to-left locales, setMarginLeft sets 10 dp margins on the three points.
      if (LocaleUtil.isRightToLeft()) {
        setMarginLeft(ivV5Point);
        setMarginLeft(ivV7Point);
        setMarginLeft(ivVnPoint);
      }
      ImageView tipImage = second.findViewById(R.id.iv_tip_image);

      // All eight animators start together with equal timing, so their first runs line up;
      // afterwards each restarts from its own end callback.
      ValueAnimator rightMmoveAnim = createTranslateAnimator(iconRight, 0.0f, 30.0f, 30.0f, 0.0f);
      ValueAnimator rightMmoveAlphaAnim = createFadeAnimator(iconRight, 1.0f, 0.0f, 0.0f, 1.0f);
      ValueAnimator staticMoveAnim = createTranslateAnimator(staticIcon, -30.0f, 30.0f, 30.0f, -30.0f);
      ValueAnimator leftMoveAnim = createTranslateAnimator(iconLeft, -30.0f, 0.0f, 0.0f, -30.0f);
      ValueAnimator leftAlphaAnim = createFadeAnimator(iconLeft, 0.0f, 1.0f, 1.0f, 0.0f);

      ValueAnimator tipImageScaleAnim = createScaleAnimator(tipImage, 1f, 0.8f, 0.8f, 1f);
      ValueAnimator ivV7PointAlphaAnim = createFadeAnimator(ivV7Point, 0.0f, 0.08f, 0.08f, 0.0f);
      // ivV7Point rises to 0.08 alpha in the first third, holds, then fades. ivVnPoint stays at 0
      // for the first third, peaks at 2/3 and then fades, so it lights after ivV7Point.
      ValueAnimator ivVnPointAlphaAnim = createFadeAnimator(ivVnPoint, 0.0f, 0.0f, 0.08f, 0.0f);
      rightMmoveAnim.start();
      rightMmoveAlphaAnim.start();
      staticMoveAnim.start();
      leftMoveAnim.start();
      leftAlphaAnim.start();

      tipImageScaleAnim.start();
      ivV7PointAlphaAnim.start();
      ivVnPointAlphaAnim.start();

      // measure(0, 0) passes UNSPECIFIED specs, so the image reports its natural width before
      // layout. The pivot at the top center makes the 1 to 0.8 scale shrink toward the top edge.
      tipImage.measure(0, 0);
      tipImage.setPivotX(tipImage.getMeasuredWidth() / 2F);
      tipImage.setPivotY(0);

      // The lambda captures all eight animators so the dismiss path can stop them; they are not
      // kept in fields.
      View.OnClickListener iListener = view -> dispatchTipClick(this,
          rightMmoveAnim, rightMmoveAlphaAnim, staticMoveAnim, leftMoveAnim, leftAlphaAnim,
          tipImageScaleAnim, ivV7PointAlphaAnim, ivVnPointAlphaAnim, view);
      tipText.setOnClickListener(iListener);
      // Keeps the caption in sync when the user swipes instead of tapping.
      tipPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
          if (i == 0) {
            tipText.setText(R.string.text_sing_tips_slide_next);
          } else {
            tipText.setText(R.string.text_sing_tips_click_notice);
          }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
      });
    }
  }

  /**
   * Static entry point for the click listener; it only forwards to advanceOrDismiss on the given
   * view.
   */
  public static void dispatchTipClick(SongPlayerTipsView tipsView, ValueAnimator rightMmoveAnim, ValueAnimator rightMmoveAlphaAnim,
                                      ValueAnimator staticMoveAnim, ValueAnimator leftMoveAnim, ValueAnimator leftAlphaAnim,
                                      ValueAnimator tipImageScaleAnim, ValueAnimator ivV7PointAlphaAnim,
                                      ValueAnimator ivVnPointAlphaAnim, View view) {
    tipsView.advanceOrDismiss(rightMmoveAnim, rightMmoveAlphaAnim, staticMoveAnim,
        leftMoveAnim, leftAlphaAnim, tipImageScaleAnim,
        ivV7PointAlphaAnim, ivVnPointAlphaAnim, view);
  }

  private void advanceOrDismiss(ValueAnimator rightMmoveAnim, ValueAnimator rightMmoveAlphaAnim,
                                ValueAnimator staticMoveAnim, ValueAnimator leftMoveAnim,
                                ValueAnimator leftAlphaAnim, ValueAnimator tipImageScaleAnim,
                                ValueAnimator ivV7PointAlphaAnim, ValueAnimator ivVnPointAlphaAnim,
                                View view) {
    // On page 0 a tap turns to page 1 and sets the click hint. onPageSelected then fires as well
    // and sets the same text.
    int currentItem = tipPager.getCurrentItem();
    if (currentItem == 0) {
      tipPager.setCurrentItem(currentItem + 1);
      tipText.setText(R.string.text_sing_tips_click_notice);
    } else {
      // Only the end listeners are dropped; the update listeners stay attached. end() below
      // therefore still pushes each animator's last value, such as alpha 1 for iconRight, to its
      // view.
      rightMmoveAnim.removeAllListeners();
      rightMmoveAlphaAnim.removeAllListeners();
      staticMoveAnim.removeAllListeners();
      leftMoveAnim.removeAllListeners();
      leftAlphaAnim.removeAllListeners();
      tipImageScaleAnim.removeAllListeners();
      ivV7PointAlphaAnim.removeAllListeners();
      ivVnPointAlphaAnim.removeAllListeners();

      rightMmoveAnim.end();
      rightMmoveAlphaAnim.end();
      staticMoveAnim.end();
      leftMoveAnim.end();
      leftAlphaAnim.end();
      tipImageScaleAnim.end();
      ivV7PointAlphaAnim.end();
      ivVnPointAlphaAnim.end();

      // With the preference disabled, the next VISIBLE change stops at the check in
      // onVisibilityChanged.
      setVisibility(GONE);
      TipPreferences.getInstance().disableSongPlayerKey();
    }
  }

  /**
   * Sets 10 dp left and bottom margins and 0 top and right, then a 10 dp start and 0 end margin.
   * It reapplies the params to take effect. The cast throws ClassCastException if the view's
   * params are not MarginLayoutParams.
   */
  private void setMarginLeft(View view) {
    int margin = DisplayUtil.dpToPx(10);
    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    lp.setMargins(margin, 0, 0, margin);
    lp.setMarginStart(margin);
    lp.setMarginEnd(0);
    view.setLayoutParams(lp);
  }

  /**
   * Pager adapter over a fixed list of already inflated views, held as given; each position maps
   * to the same view instance every time.
   */
  public class ViewListPagerAdapter extends PagerAdapter {
    private List<View> views;

    public ViewListPagerAdapter(List<View> views) {
      super();
      this.views = views;
    }

    @Override
    public View instantiateItem(ViewGroup viewGroup, int position) {
      // The stored view is added as is. destroyItem must remove it before it can be added again,
      // because a view can have only one parent.
      View view = views.get(position);
      viewGroup.addView(view);
      return view;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
      viewGroup.removeView((View) object);
    }

    @Override
    public int getCount() {
      return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }
  }
}
