/*
 * Connects AboutAppActivity's layout to its fields and its click handler. The constructor looks up
 * each required view in the source tree and casts four items plus the version text into the
 * activity's fields. It gives five clickable views a debouncing listener that forwards to
 * onViewClicked. It keeps its own references to those five views so that unbind can detach their
 * listeners. unbind clears the activity's fields and listeners, and a second call throws.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.lorsavan.view.DotTextView;

public class AboutAppActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; this also serves as the guard against unbinding twice.
   */
  private AboutAppActivity target;

  private View viewCheckUpdate;

  private View viewPrivacyPolicy;

  private View viewSendFeedback;

  private View viewSourceLicense;

  private View viewTermsUse;

  public AboutAppActivity_ViewBinding(final AboutAppActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btnTermsUse, "field 'mTvTermsUse' and method 'onViewClicked'");
    target.mTvTermsUse = Utils.castView(view, R.id.btnTermsUse, "field 'mTvTermsUse'", TextView.class);
    viewTermsUse = view;
    // The debouncing listener ignores a quick repeat tap, so onViewClicked does not run twice for
    // a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_clicked) {
        target.onViewClicked(p_clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPrivacyPolicy, "field 'mTvPrivacyPolicy' and method 'onViewClicked'");
    target.mTvPrivacyPolicy = Utils.castView(view, R.id.btnPrivacyPolicy, "field 'mTvPrivacyPolicy'", TextView.class);
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_clicked) {
        target.onViewClicked(p_clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSourceLicense, "field 'mTvSourceLicense' and method 'onViewClicked'");
    target.mTvSourceLicense = Utils.castView(view, R.id.btnSourceLicense, "field 'mTvSourceLicense'", TextView.class);
    viewSourceLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_clicked) {
        target.onViewClicked(p_clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCheckUpdate, "field 'mTvCheckUpdate' and method 'onViewClicked'");
    target.mTvCheckUpdate = Utils.castView(view, R.id.btnCheckUpdate, "field 'mTvCheckUpdate'", DotTextView.class);
    viewCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_clicked) {
        target.onViewClicked(p_clicked);
      }
    });
    // The version text has no click handler, so no View reference is kept for it.
    target.mTvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'mTvAppVersion'", TextView.class);
    // The feedback item has no field in the activity; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.btnSendFeebBack, "method 'onViewClicked'");
    viewSendFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_clicked) {
        target.onViewClicked(p_clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AboutAppActivity target = this.target;
    // Reading target into a local first lets the fields be cleared after the guard has nulled
    // this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTermsUse = null;
    target.mTvPrivacyPolicy = null;
    target.mTvSourceLicense = null;
    target.mTvCheckUpdate = null;
    target.mTvAppVersion = null;

    // Removing the listeners drops their reference to the activity, so the views no longer point
    // at it.
    viewTermsUse.setOnClickListener(null);
    viewTermsUse = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
    viewSourceLicense.setOnClickListener(null);
    viewSourceLicense = null;
    viewCheckUpdate.setOnClickListener(null);
    viewCheckUpdate = null;
    viewSendFeedback.setOnClickListener(null);
    viewSendFeedback = null;
  }
}
