/*
 * Finds the activity's views by id in its layout, casts them and stores them in its fields. The
 * choose-all box, the close button and the import button all forward taps to the same onClick.
 * unbind runs once: it nulls all seven fields and the three listeners, and a second call throws
 * IllegalStateException.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.lorsavan.view.LoadingLayout;

public class LocalScanFolderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private LocalScanFolderActivity target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View chooseAllView;

  private View closeView;

  private View importView;

  public LocalScanFolderActivity_ViewBinding(final LocalScanFolderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the layout lacks the id. castView then
    // checks the type.
    view = Utils.findRequiredView(source, R.id.cb_choose_all, "field 'cbChooseAll' and method 'onClick'");
    target.cbChooseAll = Utils.castView(view, R.id.cb_choose_all, "field 'cbChooseAll'", CheckBox.class);
    chooseAllView = view;
    // Every handler forwards the tapped view, and the activity switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClick'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The list, the download button, the playlist button and the loading layout are only looked
    // up, with no handler attached.
    target.rvChoiceList = Utils.findRequiredViewAsType(source, R.id.rv_choice_list, "field 'rvChoiceList'", RecyclerView.class);
    target.btnDownload = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btnDownload'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_import, "field 'btnImport' and method 'onClick'");
    target.btnImport = Utils.castView(view, R.id.btn_import, "field 'btnImport'", ImageView.class);
    importView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.btnAddToPlaylist = Utils.findRequiredViewAsType(source, R.id.btn_add_to_playlist, "field 'btnAddToPlaylist'", ImageView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before nulling the field, so the clearing below still
    // reaches the activity.
    LocalScanFolderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbChooseAll = null;
    target.btnClose = null;
    target.rvChoiceList = null;
    target.btnDownload = null;
    target.btnImport = null;
    target.btnAddToPlaylist = null;
    target.mLoadingLayout = null;

    // Removing the listeners stops taps from reaching an activity whose fields are now null.
    chooseAllView.setOnClickListener(null);
    chooseAllView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    importView.setOnClickListener(null);
    importView = null;
  }
}
