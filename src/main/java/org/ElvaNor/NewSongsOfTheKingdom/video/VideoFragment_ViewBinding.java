/*
 * Connects VideoFragment to its layout: the constructor finds the loading layout, tab strip and
 * pager by id under the root view and assigns them, and unbind sets them back to null.
 */
package org.ElvaNor.NewSongsOfTheKingdom.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.rtlviewpager.RtlViewPager;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.lorsavan.view.LoadingLayout;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field when its id is absent or the view has
    // another type.
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.mTabLayoutNew = Utils.findRequiredViewAsType(source, R.id.mTabLayout_new, "field 'mTabLayoutNew'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", RtlViewPager.class);
  }

  @Override
  public void unbind() {
    VideoFragment target = this.target;
    // After unbind the fragment's view fields are null, which the null checks on mViewPager and
    // loadingLayout in VideoFragment's callbacks detect.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.mTabLayoutNew = null;
    target.mViewPager = null;
  }
}
