/*
 * Extends the base fragment binding. The base binds its own views first, then this class fills
 * MainFragment's top bar, pager and divider, and it connects the search icon's clicks to
 * onViewClicked. unbind clears this class's fields and listener before handing over to the base
 * unbind.
 */
package org.ElvaNor.NewSongsOfTheKingdom.app;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rtlviewpager.RtlViewPager;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment_ViewBinding;
import org.ElvaNor.NewSongsOfTheKingdom.view.bottomnavigationviewEx.BottomNavigationViewEx;

/**
 * View binding for MainFragment.
 */
public class MainFragment_ViewBinding extends AudioBaseFragment_ViewBinding {
  private MainFragment target;

  private View view2131296892;

  public MainFragment_ViewBinding(final MainFragment target, View source) {
    // The base binding runs first so that its views are set before this class adds its own.
    super(target, source);

    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", BottomNavigationViewEx.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    view2131296892 = view;
    // The listener passes the clicked view to onViewClicked, which acts only on the iv_search id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", RtlViewPager.class);
    target.toolbarDivider = Utils.findRequiredView(source, R.id.toolbar_divider, "field 'toolbarDivider'");
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A repeat call throws above, before super.unbind is reached, so the base is never unbound
    // twice through this class.
    this.target = null;

    target.topBar = null;
    target.ivSearch = null;
    target.viewPager = null;
    target.toolbarDivider = null;

    view2131296892.setOnClickListener(null);
    view2131296892 = null;

    // The base cleanup runs after this class has reset its own fields and listener.
    super.unbind();
  }
}
