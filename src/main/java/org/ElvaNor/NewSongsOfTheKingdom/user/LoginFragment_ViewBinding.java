/*
 * Connects LoginFragment's fields to the views of a given root and sends clicks on eight of them
 * to the fragment's single onViewClicked, which tells them apart by view id. Each clickable view
 * is also kept in a field here so unbind can detach its listener after nulling the fragment's
 * fields. A required view missing from the layout makes construction throw with the field named.
 */
package org.ElvaNor.NewSongsOfTheKingdom.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.view.FixedTextureVideoView;
import org.ElvaNor.NewSongsOfTheKingdom.view.GifImageView;
import org.ElvaNor.NewSongsOfTheKingdom.view.textInputLayout.ExpandTextInputLayout;

public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind call throws on it.
     */
    private LoginFragment target;
    /**
     * These eight references exist only so unbind can clear their click listeners.
     */
    private View loginButtonView;
    private View fbButtonView;
    private View loginBgView;
    private View loginBackView;
    private View fastRegisterView;
    private View forgetPwdView;
    private View userLoginView;
    private View userRegisterView;

    /**
     * Looks up every field in source. Each clickable view gets a DebouncingOnClickListener, which
     * drops a click arriving too soon after the previous one.
     */
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;
        target.vvLoginBg = Utils.findRequiredViewAsType(source, 2131297693, "field 'vvLoginBg'", FixedTextureVideoView.class);
        // findRequiredView followed by castView gives a typed field while the raw View is kept for
        // the listener.
        View loginBack = Utils.findRequiredView(source, 2131296865, "field 'ivLoginBack' and method 'onViewClicked'");
        target.ivLoginBack = Utils.castView(loginBack, 2131296865, "field 'ivLoginBack'", ImageView.class);
        this.loginBackView = loginBack;
        loginBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // bgBtnFB and userLoginBg are plain View fields, so they are assigned without a cast.
        View fbButton = Utils.findRequiredView(source, 2131296693, "field 'bgBtnFB' and method 'onViewClicked'");
        target.bgBtnFB = fbButton;
        this.fbButtonView = fbButton;
        fbButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View loginBg = Utils.findRequiredView(source, 2131296735, "field 'userLoginBg' and method 'onViewClicked'");
        target.userLoginBg = loginBg;
        this.loginBgView = loginBg;
        loginBg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvGoogleLogin is bound without a click listener.
        target.tvGoogleLogin = Utils.findRequiredViewAsType(source, 2131297509, "field 'tvGoogleLogin'", TextView.class);
        View userLogin = Utils.findRequiredView(source, 2131297626, "field 'tvUserLogin' and method 'onViewClicked'");
        target.tvUserLogin = Utils.castView(userLogin, 2131297626, "field 'tvUserLogin'", TextView.class);
        this.userLoginView = userLogin;
        userLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View userRegister = Utils.findRequiredView(source, 2131297627, "field 'tvUserRegister' and method 'onViewClicked'");
        target.tvUserRegister = Utils.castView(userRegister, 2131297627, "field 'tvUserRegister'", TextView.class);
        this.userRegisterView = userRegister;
        userRegister.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.clContent = Utils.findRequiredViewAsType(source, 2131296524, "field 'clContent'", ConstraintLayout.class);
        target.groupLoginOption = Utils.findRequiredViewAsType(source, 2131296743, "field 'groupLoginOption'", Group.class);
        target.etEmail = Utils.findRequiredViewAsType(source, 2131296649, "field 'etEmail'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, 2131296657, "field 'etPassword'", EditText.class);
        // btnLogin must be a Button; a view of another type makes construction fail.
        View loginButton = Utils.findRequiredView(source, 2131296417, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(loginButton, 2131296417, "field 'btnLogin'", Button.class);
        this.loginButtonView = loginButton;
        loginButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.clLogin = Utils.findRequiredViewAsType(source, 2131296529, "field 'clLogin'", ConstraintLayout.class);
        View fastRegister = Utils.findRequiredView(source, 2131297503, "field 'tvFastRegister' and method 'onViewClicked'");
        target.tvFastRegister = Utils.castView(fastRegister, 2131297503, "field 'tvFastRegister'", TextView.class);
        this.fastRegisterView = fastRegister;
        fastRegister.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View forgetPwd = Utils.findRequiredView(source, 2131297506, "field 'tvForgetPwd' and method 'onViewClicked'");
        target.tvForgetPwd = Utils.castView(forgetPwd, 2131297506, "field 'tvForgetPwd'", TextView.class);
        this.forgetPwdView = forgetPwd;
        forgetPwd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tilEmail and tilPassword must be ExpandTextInputLayout, unlike ForgetPwdFragment, which
        // binds its tilPassword as a plain TextInputLayout.
        target.groupLogin = Utils.findRequiredViewAsType(source, 2131296742, "field 'groupLogin'", Group.class);
        target.tilEmail = Utils.findRequiredViewAsType(source, 2131297415, "field 'tilEmail'", ExpandTextInputLayout.class);
        target.tilPassword = Utils.findRequiredViewAsType(source, 2131297422, "field 'tilPassword'", ExpandTextInputLayout.class);
        target.ivBg = Utils.findRequiredViewAsType(source, 2131296825, "field 'ivBg'", ImageView.class);
        target.ivBgGif = Utils.findRequiredViewAsType(source, 2131296826, "field 'ivBgGif'", GifImageView.class);
    }

    /**
     * Nulls all twenty fragment fields first, then detaches and drops the eight listener views.
     * Afterwards the fragment holds no views and the views no longer reach the fragment.
     */
    @Override
    public void unbind() {
        LoginFragment target = this.target;
        // A second call throws instead of running again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.vvLoginBg = null;
        target.ivLoginBack = null;
        target.bgBtnFB = null;
        target.userLoginBg = null;
        target.tvGoogleLogin = null;
        target.tvUserLogin = null;
        target.tvUserRegister = null;
        target.clContent = null;
        target.groupLoginOption = null;
        target.etEmail = null;
        target.etPassword = null;
        target.btnLogin = null;
        target.clLogin = null;
        target.tvFastRegister = null;
        target.tvForgetPwd = null;
        target.groupLogin = null;
        target.tilEmail = null;
        target.tilPassword = null;
        target.ivBg = null;
        target.ivBgGif = null;
        // Listeners are removed through the stored views, not the fragment's fields, which are
        // already null at this point.
        this.loginBackView.setOnClickListener(null);
        this.loginBackView = null;
        this.fbButtonView.setOnClickListener(null);
        this.fbButtonView = null;
        this.loginBgView.setOnClickListener(null);
        this.loginBgView = null;
        this.userLoginView.setOnClickListener(null);
        this.userLoginView = null;
        this.userRegisterView.setOnClickListener(null);
        this.userRegisterView = null;
        this.loginButtonView.setOnClickListener(null);
        this.loginButtonView = null;
        this.fastRegisterView.setOnClickListener(null);
        this.fastRegisterView = null;
        this.forgetPwdView.setOnClickListener(null);
        this.forgetPwdView = null;
    }
}
