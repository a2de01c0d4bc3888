/*
 * Binds LocalSongFragment's view fields by id and routes clicks on the search and import icons to
 * its onClick. unbind reverses each step, and a second unbind throws.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.rtlviewpager.RtlViewPager;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment_ViewBinding;

public class LocalSongFragment_ViewBinding extends AudioBaseFragment_ViewBinding {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private LocalSongFragment target;

  /**
   * The two clickable views are kept so that unbind can detach their listeners.
   */
  private View ivSearchView;

  private View ivImportView;

  public LocalSongFragment_ViewBinding(final LocalSongFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The findRequired calls throw, naming the field, when the id is missing from the layout.
    target.tabsLocal = Utils.findRequiredViewAsType(source, R.id.tabs_local, "field 'tabsLocal'", SlidingTabLayout.class);
    target.vpLocalSong = Utils.findRequiredViewAsType(source, R.id.vp_local_song, "field 'vpLocalSong'", RtlViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_import, "field 'ivImport' and method 'onClick'");
    target.ivImport = Utils.castView(view, R.id.iv_import, "field 'ivImport'", ImageView.class);
    ivImportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
  }

  @Override
  public void unbind() {
    // Fields are cleared before listeners are detached, and the base class unbinds last.
    LocalSongFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsLocal = null;
    target.vpLocalSong = null;
    target.ivSearch = null;
    target.ivImport = null;
    target.toolbar = null;
    target.shadow = null;

    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivImportView.setOnClickListener(null);
    ivImportView = null;

    super.unbind();
  }
}
