/*
 * Binds the views of an OfflineListActivity to its nine fields and sends clicks on four of them to
 * its single onViewClicked method; unbind undoes both. The constructor looks each view up by id in
 * the given source view and casts it where the field has a narrower type. It keeps each clickable
 * view a second time in this class so unbind can still detach its listener after the activity's
 * fields are cleared. unbind may run only once, after which the activity holds none of these
 * views.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lorsavan.view.LoadingLayout;

public class OfflineListActivity_ViewBinding implements Unbinder {
  private OfflineListActivity target;

  /**
   * Kept only so unbind can remove the click listener, because unbind nulls target.cbChooseAll
   * before it reaches the listeners.
   */
  private View cbChooseAllView;

  private View ivBackView;

  private View ivListMultipleChoiceView;

  private View ivDeleteView;

  public OfflineListActivity_ViewBinding(final OfflineListActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the given description if the source has no view with this id, so a layout without
    // the view breaks here rather than at the field's first use.
    view = Utils.findRequiredView(source, 2131296495, "field 'cbChooseAll' and method 'onViewClicked'");
    target.cbChooseAll = Utils.castView(view, 2131296495, "field 'cbChooseAll'", CheckBox.class);
    cbChooseAllView = view;
    // The debouncing listener drops a click that comes before the main thread has caught up with
    // the last one, so a fast double tap reaches onViewClicked once; all four listeners call that
    // same method, which has to tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296823, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, 2131296823, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, 2131297619, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, 2131296862, "field 'ivListMultipleChoice' and method 'onViewClicked'");
    target.ivListMultipleChoice = Utils.castView(view, 2131296862, "field 'ivListMultipleChoice'", ImageView.class);
    ivListMultipleChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvChoiceList = Utils.findRequiredViewAsType(source, 2131297209, "field 'rvChoiceList'", RecyclerView.class);
    view = Utils.findRequiredView(source, 2131296836, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, 2131296836, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llOfflineList = Utils.findRequiredViewAsType(source, 2131296982, "field 'llOfflineList'", LoadingLayout.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, 2131297199, "field 'rlToolbar'", RelativeLayout.class);
    target.viewShadow = Utils.findRequiredView(source, 2131297672, "field 'viewShadow'");
  }

  @Override
  public void unbind() {
    OfflineListActivity target = this.target;
    // A second call throws, because this.target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbChooseAll = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivListMultipleChoice = null;
    target.rvChoiceList = null;
    target.ivDelete = null;
    target.llOfflineList = null;
    target.rlToolbar = null;
    target.viewShadow = null;

    // Each listener holds the activity it was made for, so removing it cuts the link from the view
    // back to the activity.
    cbChooseAllView.setOnClickListener(null);
    cbChooseAllView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivListMultipleChoiceView.setOnClickListener(null);
    ivListMultipleChoiceView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
  }
}
