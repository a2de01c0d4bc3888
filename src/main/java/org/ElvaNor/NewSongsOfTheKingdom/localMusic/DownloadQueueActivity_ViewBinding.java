/*
 * Looks up the download queue views for DownloadQueueActivity and routes taps on tvDownloadAll and
 * tvClearAll to its onClick through DebouncingOnClickListener. All six views are required, so a
 * layout missing any of the ids fails the bind. unbind nulls the activity's fields and detaches
 * both click listeners, and it may run only once.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.R;

public class DownloadQueueActivity_ViewBinding implements Unbinder {
  private DownloadQueueActivity target;

  private View tvDownloadAllView;

  private View tvClearAllView;

  public DownloadQueueActivity_ViewBinding(final DownloadQueueActivity target, View source) {
    this.target = target;

    // The description names both the field and the method, so an error for a missing id reports
    // both uses.
    View view = Utils.findRequiredView(source, R.id.tvDownloadAll, "field 'tvDownloadAll' and method 'onClick'");
    target.tvDownloadAll = Utils.castView(view, R.id.tvDownloadAll, "field 'tvDownloadAll'", TextView.class);
    tvDownloadAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvDownloadNum = Utils.findRequiredViewAsType(source, R.id.tvDownloadNum, "field 'tvDownloadNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvClearAll, "field 'tvClearAll' and method 'onClick'");
    target.tvClearAll = Utils.castView(view, R.id.tvClearAll, "field 'tvClearAll'", TextView.class);
    tvClearAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rvDownloadingList = Utils.findRequiredViewAsType(source, R.id.rvDownloadingList, "field 'rvDownloadingList'", RecyclerView.class);
    target.nothingVIew = Utils.findRequiredViewAsType(source, R.id.nothingVIew, "field 'nothingVIew'", LinearLayout.class);
    target.downloadView = Utils.findRequiredViewAsType(source, R.id.grp_download, "field 'downloadView'", Group.class);
  }

  @Override
  public void unbind() {
    DownloadQueueActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDownloadAll = null;
    target.tvDownloadNum = null;
    target.tvClearAll = null;
    target.rvDownloadingList = null;
    target.nothingVIew = null;
    target.downloadView = null;

    // Both views are required, so their listeners are detached without null checks.
    tvDownloadAllView.setOnClickListener(null);
    tvDownloadAllView = null;
    tvClearAllView.setOnClickListener(null);
    tvClearAllView = null;
  }
}
