/*
 * Connects FeedbackActivity's annotated view fields to views found under the given source view. It
 * also routes clicks on the submit button to onViewClicked through a debouncing listener. unbind
 * clears each of those fields and removes the click listener. A second unbind throws
 * IllegalStateException because the target is already null.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import org.ElvaNor.NewSongsOfTheKingdom.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Kept only so unbind can detach the click listener from the submit button.
   */
  private View submitView;

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, and the description names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    submitView = view;
    // Butter Knife's debouncing listener filters rapid repeated clicks before onViewClicked is
    // called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mRgFeedback = Utils.findRequiredViewAsType(source, R.id.rg_feedback, "field 'mRgFeedback'", RadioGroup.class);
    target.mEtProblemDetail = Utils.findRequiredViewAsType(source, R.id.et_problem_detail, "field 'mEtProblemDetail'", EditText.class);
    target.mTilLayout = Utils.findRequiredViewAsType(source, R.id.til_layout, "field 'mTilLayout'", TextInputLayout.class);
    target.mRvAddImage = Utils.findRequiredViewAsType(source, R.id.rv_addImage, "field 'mRvAddImage'", RecyclerView.class);
    target.tvAgreePrivacy = Utils.findRequiredViewAsType(source, R.id.tv_agree_privacy, "field 'tvAgreePrivacy'", TextView.class);
    // llRoot is declared as a plain View, so no cast is needed.
    target.llRoot = Utils.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.nsvContent = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'nsvContent'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSubmit = null;
    target.mRgFeedback = null;
    target.mEtProblemDetail = null;
    target.mTilLayout = null;
    target.mRvAddImage = null;
    target.tvAgreePrivacy = null;
    target.llRoot = null;
    target.nsvContent = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
