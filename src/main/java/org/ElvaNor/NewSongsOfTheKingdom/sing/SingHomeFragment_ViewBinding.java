/*
 * Connects SingHomeFragment's view fields to the views found by resource id under a given root,
 * and sends clicks on four text views to the fragment's onViewClicked. The constructor does every
 * lookup at once, so the root must already contain all the ids. unbind then nulls the fragment's
 * fields and detaches the four click listeners, and it may be called only once.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.rtlviewpager.RtlViewPager;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class SingHomeFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  private SingHomeFragment target;

  /**
   * This and the three fields below keep the clickable views apart from the fragment's own fields,
   * because unbind nulls those fields before it removes these views' listeners.
   */
  private View tvSingMySongsClickable;

  private View tvOfflineAccompanimentClickable;

  private View tvClearSingClickable;

  private View tvCurrentLanguageClickable;

  public SingHomeFragment_ViewBinding(SingHomeFragment target, View source) {
    this.target = target;

    target.tabsSing = Utils.findRequiredViewAsType(source, 2131297372, "field 'tabsSing'", SlidingTabLayout.class);
    target.vpSing = Utils.findRequiredViewAsType(source, 2131297690, "field 'vpSing'", RtlViewPager.class);
    // findRequiredView throws an exception carrying this description when the id is absent, rather
    // than returning null; castView does the same when the view is not a TextView.
    View view = Utils.findRequiredView(source, 2131297593, "field 'tvSingMySongs' and method 'onViewClicked'");
    target.tvSingMySongs = Utils.castView(view, 2131297593, "field 'tvSingMySongs'", TextView.class);
    tvSingMySongsClickable = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so fast repeated taps reach onViewClicked once; all four
    // views pass themselves to that same method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131297555, "field 'tvOfflineAccompaniment' and method 'onViewClicked'");
    target.tvOfflineAccompaniment = Utils.castView(view, 2131297555, "field 'tvOfflineAccompaniment'", TextView.class);
    tvOfflineAccompanimentClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131297475, "field 'tvClearSing' and method 'onViewClicked'");
    target.tvClearSing = Utils.castView(view, 2131297475, "field 'tvClearSing'", TextView.class);
    tvClearSingClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, 2131297485, "field 'tvCurrentLanguage' and method 'onViewClicked'");
    target.tvCurrentLanguage = Utils.castView(view, 2131297485, "field 'tvCurrentLanguage'", TextView.class);
    tvCurrentLanguageClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, 2131296548, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.ablSingHome = Utils.findRequiredViewAsType(source, 2131296289, "field 'ablSingHome'", AppBarLayout.class);
    // No type check is made here; the view is assigned exactly as it is found.
    target.cvSingHomeHead = Utils.findRequiredView(source, 2131296534, "field 'cvSingHomeHead'");
    target.rlLanguage = Utils.findRequiredViewAsType(source, 2131297183, "field 'rlLanguage'", RelativeLayout.class);
    target.rlListParent = Utils.findRequiredViewAsType(source, 2131297184, "field 'rlListParent'", RelativeLayout.class);
    target.scSingHome = Utils.findRequiredViewAsType(source, 2131297249, "field 'scSingHome'", SwitchCompat.class);
    target.flSingHome = Utils.findRequiredView(source, 2131296717, "field 'flSingHome'");
    target.tvLang = Utils.findRequiredViewAsType(source, 2131297517, "field 'tvLang'", TextView.class);
  }

  @Override
  public void unbind() {
    SingHomeFragment b = target;
    // target is cleared before any field is touched, so a repeated call hits this check and throws
    // instead of working on a null fragment.
    if (b == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    b.tabsSing = null;
    b.vpSing = null;
    b.tvSingMySongs = null;
    b.tvOfflineAccompaniment = null;
    b.tvClearSing = null;
    b.tvCurrentLanguage = null;
    b.collapsingToolbarLayout = null;
    b.ablSingHome = null;
    b.cvSingHomeHead = null;
    b.rlLanguage = null;
    b.rlListParent = null;
    b.scSingHome = null;
    b.flSingHome = null;
    b.tvLang = null;

    // Listeners are removed through the views kept in this binding's own fields, since the
    // fragment's copies are already null at this point.
    tvSingMySongsClickable.setOnClickListener(null);
    tvSingMySongsClickable = null;
    tvOfflineAccompanimentClickable.setOnClickListener(null);
    tvOfflineAccompanimentClickable = null;
    tvClearSingClickable.setOnClickListener(null);
    tvClearSingClickable = null;
    tvCurrentLanguageClickable.setOnClickListener(null);
    tvCurrentLanguageClickable = null;
  }
}
