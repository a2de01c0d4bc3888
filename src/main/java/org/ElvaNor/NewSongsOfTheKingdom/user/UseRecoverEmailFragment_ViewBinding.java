package org.ElvaNor.NewSongsOfTheKingdom.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.view.textInputLayout.ExpandTextInputLayout;

public class UseRecoverEmailFragment_ViewBinding implements Unbinder {
  private UseRecoverEmailFragment target;

  /**
   * tvSave and tvTitle are optional and ivBack uses a plain lookup, so all three may be null. The
   * input layout, the email field and viewFocus are required, and a missing one throws.
   */
  public UseRecoverEmailFragment_ViewBinding(UseRecoverEmailFragment target, View source) {
    this.target = target;

    target.ivBack = source.findViewById(R.id.iv_back);
    target.tvSave = Utils.findOptionalViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mTilHelpEmail = Utils.findRequiredViewAsType(source, R.id.til_help_email, "field 'mTilHelpEmail'", ExpandTextInputLayout.class);
    target.mEtHelpAcc = Utils.findRequiredViewAsType(source, R.id.et_help_acc, "field 'mEtHelpAcc'", EditText.class);
    target.viewFocus = Utils.findRequiredView(source, R.id.view_focus, "field 'viewFocus'");
  }

  @Override
  public void unbind() {
    UseRecoverEmailFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSave = null;
    target.tvTitle = null;
    target.mTilHelpEmail = null;
    target.mEtHelpAcc = null;
    target.viewFocus = null;
  }
}
