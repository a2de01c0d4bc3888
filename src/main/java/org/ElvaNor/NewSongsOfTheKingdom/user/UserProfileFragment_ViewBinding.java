/*
 * Wires the views of a user-profile layout into the fields of a UserProfileFragment and routes
 * clicks on seven of them to its single onViewClicked method. The constructor finds each view by
 * resource id under the given root, casts it to the field's type and assigns it. Views that also
 * take clicks are kept in private fields so unbind can later detach their listeners. unbind must
 * run once, after the constructor: it clears every bound field and listener, and a second call
 * fails.
 */
package org.ElvaNor.NewSongsOfTheKingdom.user;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.ElvaNor.NewSongsOfTheKingdom.view.textInputLayout.ExpandTextInputLayout;

public class UserProfileFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private UserProfileFragment target;

  /**
   * This and the six fields below hold the views that got click listeners so unbind can remove
   * them; the tv_sign_out view is held only in one of these, since the fragment has no field for
   * it.
   */
  private View view2131297478;

  private View view2131296821;

  private View view2131297529;

  private View view2131297513;

  private View view2131296823;

  private View view2131297619;

  private View view2131297524;

  /**
   * source is the root view searched. Each required lookup throws if the id is missing under it,
   * with the description string naming the field and method in the error. A cast to the wrong type
   * also throws, so a mismatched layout fails when the binding is built rather than at first use.
   */
  public UserProfileFragment_ViewBinding(final UserProfileFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    view2131297478 = view;
    // The debouncing listener drops a click that arrives right after another is handled, so a
    // quick double tap on Complete is not acted on twice. All seven listeners forward the tapped
    // view to the same onViewClicked, so that method must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    view2131296821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call and not stored here, since
    // unbind has no listener to remove from them.
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'etLastName'", EditText.class);
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'etFirstName'", EditText.class);
    target.etCountry = Utils.findRequiredViewAsType(source, R.id.et_country, "field 'etCountry'", EditText.class);
    target.etSignature = Utils.findRequiredViewAsType(source, R.id.et_signature, "field 'etSignature'", EditText.class);
    target.etUserUrl = Utils.findRequiredViewAsType(source, R.id.et_user_url, "field 'etUserUrl'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'tilEmail'", ExpandTextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_modify_pwd, "field 'tvModifyPwd' and method 'onViewClicked'");
    target.tvModifyPwd = Utils.castView(view, R.id.tv_modify_pwd, "field 'tvModifyPwd'", TextView.class);
    view2131297529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", ConstraintLayout.class);
    target.tilLastName = Utils.findRequiredViewAsType(source, R.id.til_last_name, "field 'tilLastName'", ExpandTextInputLayout.class);
    target.tilFirstName = Utils.findRequiredViewAsType(source, R.id.til_first_name, "field 'tilFirstName'", ExpandTextInputLayout.class);
    target.tilCountry = Utils.findRequiredViewAsType(source, R.id.til_country, "field 'tilCountry'", ExpandTextInputLayout.class);
    target.tilSignature = Utils.findRequiredViewAsType(source, R.id.til_signature, "field 'tilSignature'", ExpandTextInputLayout.class);
    target.tilUserUrl = Utils.findRequiredViewAsType(source, R.id.til_user_url, "field 'tilUserUrl'", ExpandTextInputLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    view = Utils.findRequiredView(source, R.id.tv_help_email, "field 'tvHelpEmail' and method 'onViewClicked'");
    target.tvHelpEmail = Utils.castView(view, R.id.tv_help_email, "field 'tvHelpEmail'", TextView.class);
    view2131297513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // ivBack and tvTitle are assigned without a cast, so their fields hold a plain View.
    target.ivBack = view;
    view2131296823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = view;
    view2131297619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llProfile = Utils.findRequiredViewAsType(source, R.id.ll_profile, "field 'llProfile'", LinearLayout.class);
    target.tilInside = Utils.findRequiredViewAsType(source, R.id.til_inside, "field 'tilInside'", ExpandTextInputLayout.class);
    target.eTInside = Utils.findRequiredViewAsType(source, R.id.et_inside, "field 'eTInside'", EditText.class);
    target.nsvContent = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'nsvContent'", NestedScrollView.class);
    // Sign-out has a click handler but no fragment field, so the description names only the
    // method, and view2131297524 is the one reference kept.
    view = Utils.findRequiredView(source, R.id.tv_sign_out, "method 'onViewClicked'");
    view2131297524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserProfileFragment target = this.target;
    // target is cleared before any other step, so any later unbind on this object hits this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's references are nulled so it no longer holds views from the old layout while
    // it stays alive.
    target.tvComplete = null;
    target.ivAvatar = null;
    target.etLastName = null;
    target.etFirstName = null;
    target.etCountry = null;
    target.etSignature = null;
    target.etUserUrl = null;
    target.etEmail = null;
    target.tilEmail = null;
    target.tvModifyPwd = null;
    target.mainContent = null;
    target.tilLastName = null;
    target.tilFirstName = null;
    target.tilCountry = null;
    target.tilSignature = null;
    target.tilUserUrl = null;
    target.line = null;
    target.line1 = null;
    target.tvHelpEmail = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.llProfile = null;
    target.tilInside = null;
    target.eTInside = null;
    target.nsvContent = null;

    // Each listener is removed before its view reference is dropped. The anonymous listeners
    // capture target, so a listener left attached would keep the fragment reachable from that
    // view.
    view2131297478.setOnClickListener(null);
    view2131297478 = null;
    view2131296821.setOnClickListener(null);
    view2131296821 = null;
    view2131297529.setOnClickListener(null);
    view2131297529 = null;
    view2131297513.setOnClickListener(null);
    view2131297513 = null;
    view2131296823.setOnClickListener(null);
    view2131296823 = null;
    view2131297619.setOnClickListener(null);
    view2131297619 = null;
    view2131297524.setOnClickListener(null);
    view2131297524 = null;
  }
}
