/*
 * Finds the fragment's views by id in the inflated layout, casts them to their field types and
 * stores them in the fragment's fields. Taps on the download-all and clear-all labels are routed
 * to the fragment's onClick. unbind undoes all of this once: it nulls all seven fields and both
 * listeners, and a second call throws IllegalStateException.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.R;

public class DownloadQueueFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private DownloadQueueFragment target;

  /**
   * Both clickable views are kept here so unbind can remove their listeners after the fragment's
   * fields are cleared.
   */
  private View downloadAllView;

  private View clearAllView;

  public DownloadQueueFragment_ViewBinding(final DownloadQueueFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.tv_download_all, "field 'tvDownloadAll' and method 'onClick'");
    target.tvDownloadAll = Utils.castView(view, R.id.tv_download_all, "field 'tvDownloadAll'", TextView.class);
    downloadAllView = view;
    // The debouncing listener forwards the tap, and the fragment's onClick then switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are only looked up and cast.
    target.tvDownloadNum = Utils.findRequiredViewAsType(source, R.id.tv_download_num, "field 'tvDownloadNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear_all, "field 'tvClearAll' and method 'onClick'");
    target.tvClearAll = Utils.castView(view, R.id.tv_clear_all, "field 'tvClearAll'", TextView.class);
    clearAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvDownloadingList = Utils.findRequiredViewAsType(source, R.id.rv_downloading_list, "field 'rvDownloadingList'", RecyclerView.class);
    target.nothingVIew = Utils.findRequiredViewAsType(source, R.id.ll_download_nothing, "field 'nothingVIew'", LinearLayout.class);
    target.downloadView = Utils.findRequiredViewAsType(source, R.id.group_download_view, "field 'downloadView'", Group.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.download_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before nulling the field, so the clearing below still
    // reaches the fragment.
    DownloadQueueFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDownloadAll = null;
    target.tvDownloadNum = null;
    target.tvClearAll = null;
    target.rvDownloadingList = null;
    target.nothingVIew = null;
    target.downloadView = null;
    target.toolbar = null;

    // Removing the listeners stops later taps from reaching a fragment whose fields are now null.
    downloadAllView.setOnClickListener(null);
    downloadAllView = null;
    clearAllView.setOnClickListener(null);
    clearAllView = null;
  }
}
