/*
 * Wires SongMultipleChoiceActivity to its layout. The constructor looks up eight required views by
 * id and assigns them to the activity's fields, failing with a message naming the field if a view
 * is missing or has the wrong type. Six of them also get a debouncing click listener that forwards
 * to the activity's single onClick, which switches on the view id. The binding keeps its own
 * reference to each of those six views so that unbind can detach their listeners after clearing
 * the activity's fields. The list and the finish button are bound without a listener.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.R;

public class SongMultipleChoiceActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private SongMultipleChoiceActivity target;

  /**
   * Kept only so that unbind can remove the listener installed on this view; the five view fields
   * below serve the same purpose.
   */
  private View view2131296495;

  private View view2131296411;

  private View view2131296413;

  private View view2131296409;

  private View view2131296418;

  private View view2131296412;

  public SongMultipleChoiceActivity_ViewBinding(final SongMultipleChoiceActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. castView then checks for the CheckBox type, and
    // the description string goes into the error message.
    view = Utils.findRequiredView(source, R.id.cb_choose_all, "field 'cbChooseAll' and method 'onClick'");
    target.cbChooseAll = Utils.castView(view, R.id.cb_choose_all, "field 'cbChooseAll'", CheckBox.class);
    view2131296495 = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a quick burst of taps runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClick'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list has no click handler, so it is looked up and cast in one step.
    target.rvChoiceList = Utils.findRequiredViewAsType(source, R.id.rv_choice_list, "field 'rvChoiceList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_download_selected, "field 'btnDownload' and method 'onClick'");
    target.btnDownload = Utils.castView(view, R.id.btn_download_selected, "field 'btnDownload'", ImageView.class);
    view2131296413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_playlist_selected, "field 'btnAddToPlaylist' and method 'onClick'");
    target.btnAddToPlaylist = Utils.castView(view, R.id.btn_playlist_selected, "field 'btnAddToPlaylist'", ImageView.class);
    view2131296409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remove_selected, "field 'btnRemove' and method 'onClick'");
    target.btnRemove = Utils.castView(view, R.id.btn_remove_selected, "field 'btnRemove'", ImageView.class);
    view2131296418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnFinish is bound without a listener and is not among the activity's @OnClick ids.
    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_delete_selected, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete_selected, "field 'btnDelete'", ImageView.class);
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SongMultipleChoiceActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbChooseAll = null;
    target.btnClose = null;
    target.rvChoiceList = null;
    target.btnDownload = null;
    target.btnAddToPlaylist = null;
    target.btnRemove = null;
    target.btnFinish = null;
    target.btnDelete = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which capture
    // target.
    view2131296495.setOnClickListener(null);
    view2131296495 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
    view2131296413.setOnClickListener(null);
    view2131296413 = null;
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
    view2131296418.setOnClickListener(null);
    view2131296418 = null;
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
  }
}
