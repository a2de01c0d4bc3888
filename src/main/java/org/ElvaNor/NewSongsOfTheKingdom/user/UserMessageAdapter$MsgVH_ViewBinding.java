/*
 * Wires a MsgVH holder to its row layout. It looks up the three text views, the checkbox and the
 * swipe layout by id and assigns them to the holder's fields. Clicks on the checkbox, the content
 * area and the delete view all go to the holder's single onViewClicked handler, which tells them
 * apart by view id. unbind reverses this and may be called only once.
 */
package org.ElvaNor.NewSongsOfTheKingdom.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import org.ElvaNor.NewSongsOfTheKingdom.R;

public class UserMessageAdapter$MsgVH_ViewBinding implements Unbinder {
  private UserMessageAdapter.MsgVH target;

  /**
   * Kept so unbind can detach the listeners, because the holder has no fields for the content and
   * delete views.
   */
  private View cbChooseView;

  private View contentView;

  private View deleteView;

  public UserMessageAdapter$MsgVH_ViewBinding(final UserMessageAdapter.MsgVH holder, View source) {
    this.target = holder;

    holder.tvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tvMsgTitle'", TextView.class);
    holder.tvMsgContent = Utils.findRequiredViewAsType(source, R.id.tv_msg_content, "field 'tvMsgContent'", TextView.class);
    holder.tvMsgDate = Utils.findRequiredViewAsType(source, R.id.tv_msg_date, "field 'tvMsgDate'", TextView.class);
    View view;
    // The lookup is required, so a missing id throws at bind time instead of leaving a null field.
    // The same view is used both as the cbChoose field and as a click source.
    view = Utils.findRequiredView(source, R.id.cb_choose, "field 'cbChoose' and method 'onViewClicked'");
    holder.cbChoose = Utils.castView(view, R.id.cb_choose, "field 'cbChoose'", CheckBox.class);
    cbChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        holder.onViewClicked(p0);
      }
    });
    holder.smlItemRoot = Utils.findRequiredViewAsType(source, R.id.s_ml_item_root, "field 'smlItemRoot'", SwipeMenuLayout.class);
    view = Utils.findRequiredView(source, R.id.content, "method 'onViewClicked'");
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        holder.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'onViewClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        holder.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserMessageAdapter.MsgVH target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsgTitle = null;
    target.tvMsgContent = null;
    target.tvMsgDate = null;
    target.cbChoose = null;
    target.smlItemRoot = null;

    // Removing the listeners means these views no longer reference the holder.
    cbChooseView.setOnClickListener(null);
    cbChooseView = null;
    contentView.setOnClickListener(null);
    contentView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
