/*
 * Binds a password-change fragment's two text fields, back icon and title to views under a given
 * root, and clears them in unbind, which throws if called twice. The two text fields are required
 * lookups and throw when absent.
 */
package org.ElvaNor.NewSongsOfTheKingdom.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.R;

public class ModifyPwdFragment_ViewBinding implements Unbinder {
  private ModifyPwdFragment target;

  public ModifyPwdFragment_ViewBinding(ModifyPwdFragment target, View source) {
    this.target = target;

    target.mEtOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'mEtOldPwd'", EditText.class);
    target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mEtNewPwd'", EditText.class);
    // findViewById returns null when the id is missing, so ivBack and tvTitle may be null, unlike
    // the required lookups above.
    target.ivBack = source.findViewById(R.id.iv_back);
    target.tvTitle = source.findViewById(R.id.tv_title);
  }

  @Override
  public void unbind() {
    ModifyPwdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtOldPwd = null;
    target.mEtNewPwd = null;
    target.ivBack = null;
    target.tvTitle = null;
  }
}
