/*
 * Connects a UserMsgDetailActivity to its layout. It finds the title, content, date and container
 * views by id, assigns them to the activity's fields and sends clicks on the action view to
 * onViewClicked. unbind clears those fields and the listener and can run only once.
 */
package org.ElvaNor.NewSongsOfTheKingdom.user;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.R;

public class UserMsgDetailActivity_ViewBinding implements Unbinder {
  private UserMsgDetailActivity target;

  private View actionView;

  public UserMsgDetailActivity_ViewBinding(final UserMsgDetailActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mainContent'", ConstraintLayout.class);
    View view;
    // Only the click handler needs this view, so it is kept in actionView, not on the activity,
    // for unbind to detach later.
    view = Utils.findRequiredView(source, R.id.action, "method 'onViewClicked'");
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UserMsgDetailActivity target = this.target;
    // Throws on a second call, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvDate = null;
    target.mainContent = null;

    actionView.setOnClickListener(null);
    actionView = null;
  }
}
