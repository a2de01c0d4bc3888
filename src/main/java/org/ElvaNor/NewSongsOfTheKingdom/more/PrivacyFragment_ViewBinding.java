/*
 * Fills PrivacyFragment's view fields from the inflated layout and wires the back button to
 * onViewClicked, then undoes both in unbind. Required views go through ButterKnife's Utils
 * helpers, which throw when a view is missing or has the wrong type, using the given field
 * description in the message. unbind may run only once, since a second call finds no target.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.R;

/**
 * Binds PrivacyFragment's views. toolbar, ivBack and tvTitle come from findViewById and may be
 * null; the rest go through Utils.
 */
public class PrivacyFragment_ViewBinding implements Unbinder {
  private PrivacyFragment target;

  /**
   * The back view is kept here so unbind can remove the click listener it set.
   */
  private View backView;

  public PrivacyFragment_ViewBinding(final PrivacyFragment target, View source) {
    this.target = target;

    View    view;
    view = source;
    target.tvReadPrivacy = Utils.findRequiredViewAsType(view, R.id.tv_read_privacy, "field 'tvReadPrivacy'", TextView.class);
    target.llSyncUserDate = Utils.findRequiredView(view, R.id.ll_sync_user_date, "field 'llSyncUserDate'");
    target.llSwitchLiveChat = Utils.findRequiredView(view, R.id.ll_switch_live_chat, "field 'llSwitchLiveChat'");
    target.llSyncUsageInfo = Utils.findRequiredView(view, R.id.ll_sync_usage_info, "field 'llSyncUsageInfo'");
    target.llSwitchCrash = Utils.findRequiredView(view, R.id.ll_switch_crash, "field 'llSwitchCrash'");
    target.switchSyncUserData = Utils.findRequiredViewAsType(view, R.id.switch_sync_user_data, "field 'switchSyncUserData'", SwitchCompat.class);
    target.switchUserInfo = Utils.findRequiredViewAsType(view, R.id.switch_user_info, "field 'switchUserInfo'", SwitchCompat.class);
    target.tvUserId = Utils.findRequiredViewAsType(view, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.switchCrash = Utils.findRequiredViewAsType(view, R.id.switch_crash, "field 'switchCrash'", SwitchCompat.class);
    target.toolbar = source.findViewById(R.id.toolbar);
    view = source.findViewById(R.id.iv_back);
    target.ivBack = view;
    if (view != null) {
      backView = view;
      // The listener forwards to onViewClicked, which dismisses the fragment.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked();
        }
      });
    }
    target.tvTitle = source.findViewById(R.id.tv_title);
  }

  @Override
  public void unbind() {
    final PrivacyFragment target = this.target;
    // The target is cleared before the fields, so a second unbind is detected and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvReadPrivacy = null;
    target.llSyncUserDate = null;
    target.llSwitchLiveChat = null;
    target.llSyncUsageInfo = null;
    target.llSwitchCrash = null;
    target.switchSyncUserData = null;
    target.switchUserInfo = null;
    target.tvUserId = null;
    target.switchCrash = null;
    target.toolbar = null;
    target.ivBack = null;
    target.tvTitle = null;

    // A listener exists only when iv_back was found, so this is skipped when the view was absent.
    if (backView != null) {
      backView.setOnClickListener(null);
      backView = null;
    }
  }
}
