/*
 * Connects LocalSongScanActivity's annotated fields to the views under a given root view and sends
 * clicks on the settings icon and the start button to its onClick. The two clickable views are
 * looked up as required, so a missing one fails at bind time; the progress icon, progress label
 * and radar are optional and may be left null. The clickable views are kept in fields so unbind
 * can remove their listeners later.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.view.RadarView;

public class LocalSongScanActivity_ViewBinding implements Unbinder {
  private LocalSongScanActivity target;

  private View view2131296891;

  private View view2131297609;

  public LocalSongScanActivity_ViewBinding(final LocalSongScanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, 2131296891, "field 'ivScanSet' and method 'onClick'");
    target.ivScanSet = Utils.castView(view, 2131296891, "field 'ivScanSet'", ImageView.class);
    view2131296891 = view;
    // A DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // does not toggle the scan twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297609, "field 'tvStartScan' and method 'onClick'");
    target.tvStartScan = Utils.castView(view, 2131297609, "field 'tvStartScan'", TextView.class);
    view2131297609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivScanProgress = Utils.findOptionalViewAsType(source, 2131296890, "field 'ivScanProgress'", ImageView.class);
    target.tvScanProgress = Utils.findOptionalViewAsType(source, 2131297581, "field 'tvScanProgress'", TextView.class);
    target.mRadarView = Utils.findOptionalViewAsType(source, 2131297144, "field 'mRadarView'", RadarView.class);
  }

  @Override
  public void unbind() {
    LocalSongScanActivity target = this.target;
    // A second unbind finds target already null and throws, so cleanup happens exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivScanSet = null;
    target.tvStartScan = null;
    target.ivScanProgress = null;
    target.tvScanProgress = null;
    target.mRadarView = null;

    view2131296891.setOnClickListener(null);
    view2131296891 = null;
    view2131297609.setOnClickListener(null);
    view2131297609 = null;
  }
}
