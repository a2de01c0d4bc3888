/*
 * Binds UserMessageActivity's views by id under a root and routes clicks on five of them to its
 * onViewClicked. Every lookup is required, so a layout missing any of these ids makes the
 * constructor throw. Each clickable view is kept in its own field so unbind can detach its
 * listener. unbind then nulls the activity's fields and throws if called twice.
 */
package org.ElvaNor.NewSongsOfTheKingdom.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.lorsavan.view.LoadingLayout;

public class UserMessageActivity_ViewBinding implements Unbinder {
  private UserMessageActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener.
   */
  private View cbChooseAllView;

  private View ivBackView;

  private View ivMessageEditView;

  private View ivBackNormalView;

  private View ivDeleteView;

  public UserMessageActivity_ViewBinding(final UserMessageActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // The description string names the field and the method in the exception thrown when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.cb_choose_all, "field 'cbChooseAll' and method 'onViewClicked'");
    // castView checks that the found view is a CheckBox before assigning it.
    target.cbChooseAll = Utils.castView(view, R.id.cb_choose_all, "field 'cbChooseAll'", CheckBox.class);
    cbChooseAllView = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // target is final so the anonymous listeners can capture it; all five clickable views call
        // the same onViewClicked.
        target.onViewClicked(clicked);
      }
    });
    // Views without click handling are found and cast in one step.
    target.groupDelete = Utils.findRequiredViewAsType(source, R.id.group_delete, "field 'groupDelete'", Group.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'tvMessageTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_message_edit, "field 'ivMessageEdit' and method 'onViewClicked'");
    target.ivMessageEdit = Utils.castView(view, R.id.iv_message_edit, "field 'ivMessageEdit'", ImageView.class);
    ivMessageEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_normal, "field 'ivBackNormal' and method 'onViewClicked'");
    target.ivBackNormal = Utils.castView(view, R.id.iv_back_normal, "field 'ivBackNormal'", ImageView.class);
    ivBackNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UserMessageActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so they no longer point at the layout.
    target.rvList = null;
    target.cbChooseAll = null;
    target.groupDelete = null;
    target.loadingLayout = null;
    target.toolbar = null;
    target.ivBack = null;
    target.tvMessageTitle = null;
    target.ivMessageEdit = null;
    target.ivBackNormal = null;
    target.ivDelete = null;

    // Listeners are detached because each one holds the activity through target.
    cbChooseAllView.setOnClickListener(null);
    cbChooseAllView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMessageEditView.setOnClickListener(null);
    ivMessageEditView = null;
    ivBackNormalView.setOnClickListener(null);
    ivBackNormalView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
  }
}
