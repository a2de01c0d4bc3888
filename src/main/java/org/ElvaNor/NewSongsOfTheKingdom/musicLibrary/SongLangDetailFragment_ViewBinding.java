/*
 * Connects SongLangDetailFragment's annotated fields to views in its inflated layout, and later
 * removes those links. The constructor looks up each id in source, casts the view to the field's
 * type and assigns it, failing if a required id is missing or has another type. The search icon
 * also gets a debouncing click listener that forwards to the fragment's onClick. unbind nulls the
 * target, every bound field and that listener, then lets the base class clear its own bindings.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.rtlviewpager.RtlViewPager;

import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment_ViewBinding;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.lorsavan.view.LoadingLayout;

public class SongLangDetailFragment_ViewBinding extends AudioBaseFragment_ViewBinding {
  private SongLangDetailFragment target;

  private View ivListSearchView;

  public SongLangDetailFragment_ViewBinding(SongLangDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description names both the field and the onClick method, since this one view serves
    // both.
    view = Utils.findRequiredView(source, R.id.iv_list_search, "field 'ivListSearch' and method 'onClick'");
    target.ivListSearch = Utils.castView(view, R.id.iv_list_search, "field 'ivListSearch'", ImageView.class);
    ivListSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'toolbarTitle'", TextView.class);
    target.tabsLang = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabsLang'", SlidingTabLayout.class);
    target.vpLang = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'vpLang'", RtlViewPager.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind() {
    SongLangDetailFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivListSearch = null;
    target.toolbarTitle = null;
    target.tabsLang = null;
    target.vpLang = null;
    target.mLoadingLayout = null;
    target.toolbar = null;

    ivListSearchView.setOnClickListener(null);
    ivListSearchView = null;

    super.unbind();
  }
}
