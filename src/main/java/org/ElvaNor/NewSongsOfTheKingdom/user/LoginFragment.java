/*
 * Runs a full-screen login and registration screen over a looping video background, offering
 * email, Google and Facebook sign-in. The screen switches between an options view and an email
 * form, and the form's mode (log in or create account) is read back from the login button's text.
 * Focus changes post messages to a Handler that validates each field once it loses focus, while
 * RxBinding text-change streams enable or disable the login button as the user types. Every
 * request goes through UserRepository, which reports to onResult; on success it notifies a
 * listener, then creates a playlist or turns on sync depending on the arguments, prompts for or
 * starts a data sync, and dismisses. onDialogReady must run before any click or callback, because
 * it binds the views and creates loadingDialog, loginPresenter and facebookLogin.
 */
package org.ElvaNor.NewSongsOfTheKingdom.user;

import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.jakewharton.rxbinding2.widget.RxTextView;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.MyanmarConverter;
import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.message.UserManager;
import app.message.UserMessageManager;
import app.message.UserRepository;

import listener.LoginListener;
import listener.PasswordChangeListener;


import api.ApiCallback;
import api.ApiClient;

import sync.SyncManager;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.social.FacebookLoginHelper;
import app.social.FacebookLoginListener;
import app.social.GoogleSignInHelper;
import app.social.GoogleSignInListener;

import app.dialog.ProgressDialog;
import app.dialog.ProgressDialogBuilder;

import app.util.DrawableTintUtil;
import app.util.KeyboardUtil;

import jp.wasabeef.blurry.Blurry;
import image.ImageLoader2;
import helper.ActivityHelper;
import android.os.Looper;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.FullScreenDialogFragment;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.GoogleUser;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.entity.User;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.CreateSongPlaylistFragment;
import org.ElvaNor.NewSongsOfTheKingdom.more.SettingsActivity;
import org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.MusicPlayerService;
import org.ElvaNor.NewSongsOfTheKingdom.utils.AgreementDialogs;
import org.ElvaNor.NewSongsOfTheKingdom.utils.FileUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.ElvaNor.NewSongsOfTheKingdom.utils.StringUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;
import org.ElvaNor.NewSongsOfTheKingdom.view.FixedTextureVideoView;
import org.ElvaNor.NewSongsOfTheKingdom.view.GifImageView;
import org.ElvaNor.NewSongsOfTheKingdom.view.textInputLayout.ExpandTextInputLayout;
import org.json.JSONObject;

/**
 * 登录
 */

public class LoginFragment extends FullScreenDialogFragment implements UserRepository.LoginCallback, PasswordChangeListener {

    @BindView(R.id.cl_content)
    ConstraintLayout clContent;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.ll_login_container)
    ConstraintLayout clLogin;
    @BindView(R.id.tv_google_login)
    TextView tvGoogleLogin;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_user_register)
    TextView tvUserRegister;
    @BindView(R.id.tv_fast_register)
    TextView tvFastRegister;
    @BindView(R.id.tv_user_login)
    TextView tvUserLogin;
    @BindView(R.id.bg_btn_fb)
    View bgBtnFB;
    @BindView(R.id.tilEmail)
    ExpandTextInputLayout tilEmail;
    @BindView(R.id.tilPassword)
    ExpandTextInputLayout tilPassword;
    @BindView(R.id.iv_back)
    ImageView ivLoginBack;
    @BindView(R.id.group_login)
    Group groupLogin;
    @BindView(R.id.group_login_option)
    Group groupLoginOption;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.vv_login_bg)
    FixedTextureVideoView vvLoginBg;
    @BindView(R.id.iv_bg_gif)
    GifImageView ivBgGif;
    @BindView(R.id.user_login_bg)
    View userLoginBg;
    /**
     * Holds the ButterKnife binding from onDialogReady; onDestroyView releases it, which sets the
     * bound view fields back to null.
     */
    Unbinder unbinder;

    /**
     * Created in initFacebookLogin during onDialogReady; both Facebook entry points call its
     * login() directly, so they must not run before setup.
     */
    private FacebookLoginHelper facebookLogin;
    /**
     * Receives every email, Google and Facebook request; its results come back through onResult,
     * and onDestroyView calls clearCallback on it.
     */
    private UserRepository loginPresenter;
    /**
     * Shown before each network request and dismissed in onResult or the request callbacks; it is
     * null until onDialogReady runs.
     */
    private ProgressDialog loadingDialog;
    /**
     * Set true in onDialogReady and set false for good by onVideoError; it decides whether pause,
     * resume and blur act on the video view or on the GIF view.
     */
    private boolean useVideoBg;
    /**
     * Set only when the host activity implements LoginListener; otherwise onResult reports success
     * to the main activity instead.
     */
    private LoginListener loginListener;

    /**
     * Positive action of the sync prompt shown after login: it records consent, then asks
     * SyncManager to run a sync if one is due.
     */
    private void onSyncDataConfirmed(DialogInterface dialog, int which) {
        UserMessageManager.getInstance().setSyncAllowed(true);
        //并检查是否需要同步绑定设备数据
        SyncManager.Companion.getInstance().syncIfDue(this, true);
    }

    /**
     * Stores the refusal only; because isSyncAllowed stays false, the next successful login shows
     * the prompt again.
     */
    private static void onSyncDataDeclined(DialogInterface dialog, int w) {
        UserMessageManager.getInstance().setSyncAllowed(false);
    }

    /**
     * Called from onStart after a 100 ms delay when the email error was enabled before the
     * fragment stopped; the error is turned off and on before the message is set again.
     */
    private void showEmailError() {
        tilEmail.setErrorEnabled(false);
        tilEmail.setErrorEnabled(true);
        tilEmail.setError(getString(R.string.error_invalid_email));
    }

    /**
     * Password counterpart of showEmailError, restored from onStart the same way.
     */
    private void showPasswordError() {
        tilPassword.setErrorEnabled(false);
        tilPassword.setErrorEnabled(true);
        tilPassword.setError(getString(R.string.error_invalid_password));
    }

    /**
     * Adapts the terms-dialog button callback to switchView, passing on the flag that
     * showAccountDialog captured.
     */
    private void onSwitchViewConfirmed(boolean isShowOption, DialogInterface dialog, int which) {
        switchView(isShowOption);
    }

    /**
     * Runs the registration request once the user confirms the email address in
     * showEmailConfirmDialog.
     */
    private void onEmailLoginConfirmed(DialogInterface dialog, int which) {
        loginWithEmail();
    }

    /**
     * Single click handler for every bound button; several paths check the network before they
     * start anything, and only the Google path checks it inside the called method.
     */
    @OnClick({R.id.btn_login, R.id.bg_btn_fb, R.id.content_google_login, R.id.iv_back,
            R.id.tv_user_register, R.id.tv_forget_pwd, R.id.tv_fast_register, R.id.tv_user_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login://邮箱注册或登录
                etEmail.clearFocus();
                etPassword.clearFocus();

                // The button text sets the mode: resetLoginForm sets it to create_account
                // (registration) and showLoginForm sets it to login. Registration checks the
                // network before showing the confirmation dialog, while login checks it inside
                // attemptLogin.
                if (StringUtils.isSameText(btnLogin.getText().toString(), getString(R.string.create_account))) {
                    if (validateInputs()) {
                        if (checkNetwork()) {
                            // The video stays paused while the confirmation dialog is open; it
                            // restarts only through showLoginOptions or onStart.
                            vvLoginBg.pause();
                            showEmailConfirmDialog();
                        }
                    }
                } else {
                    if (validateInputs()) {
                        attemptLogin();
                    }
                }
                break;
            case R.id.user_login_bg:
            case R.id.content_google_login://google登录
                loginWithGoogle();
                break;
            case R.id.bg_btn_fb://facebook登录
                if (checkNetwork()) {
                    loginWithFacebook();
                }
                break;
            case R.id.tv_forget_pwd: //忘记密码
                // Trimmed in the same way as the login and registration requests, so the reset
                // targets the same address the form would submit.
                String email = etEmail.getText().toString().trim();
                if (isEmailValid(email)) {
                    tilEmail.setErrorEnabled(false);
                    if (checkNetwork()) {
                        requestPasswordReset(email);
                    }
                } else {
                    // An invalid address stops the reset request; the error shows on the email
                    // field with the same 5-cycle shake used elsewhere.
                    tilEmail.setErrorEnabled(true);
                    tilEmail.setError(getString(R.string.error_invalid_email));
                    //验证错误时,摇晃动画
                    tilEmail.setAnimation(createShakeAnimation(5));
                }
                break;
            case R.id.tv_user_register: //用户注册
                showAccountDialog(false);
                break;
            case R.id.tv_user_login: //用户登录
                showAccountDialog(true);
                break;
            case R.id.iv_login_back:
            case R.id.iv_back://返回
                // Back behaves like isBackHandled: from the form it returns to the options view,
                // and from the options view it closes the screen.
                if (groupLoginOption.getVisibility() != View.VISIBLE) {
                    showLoginOptions();
                } else {
                    dismiss();
                }
                break;
            case R.id.tv_fast_register: //快速注册
                showLoginForm();
                break;
            default:
                break;
        }
    }

    /**
     * Posts message what 0 with arg1 1 on focus gain and 0 on focus loss; because the check is
     * posted, validation runs after this focus callback has returned. The null check on etEmail
     * skips the work once the views have been unbound.
     */
    private View.OnFocusChangeListener emailFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (etEmail == null) return;
            Message msg;
            msg = new Message();
            msg.what = 0;
            msg.arg1 = hasFocus ? 1 : 0;
            messageHandler.sendMessageDelayed(msg, 1);
            if (tilEmail != null) {
                tilEmail.onInputLayoutFocusChange(view, hasFocus);
            }
        }
    };

    /**
     * Same scheme as the email listener, with message what 1 for the password field.
     */
    private View.OnFocusChangeListener passwordFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (etEmail == null) return;
            Message msg;
            msg = new Message();
            msg.what = 1;
            msg.arg1 = hasFocus ? 1 : 0;
            messageHandler.sendMessageDelayed(msg, 1);
            if (tilPassword != null) {
                tilPassword.onInputLayoutFocusChange(view, hasFocus);
            }
        }
    };

    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0 && tilEmail != null) {
                if (msg.arg1 != 1) {
                    String email = etEmail.getText().toString().trim();
                    if (isEmailValid(email)) {
                        tilEmail.setErrorEnabled(false);
                    } else {
                        tilEmail.setErrorEnabled(true);
                        tilEmail.setError(getString(R.string.error_invalid_email));
                        //验证错误时,摇晃动画
                        tilEmail.setAnimation(createShakeAnimation(5));
                    }
                } else {
                    tilEmail.setErrorEnabled(false);
                }
                return true;
            }
            if (msg.what == 1 && tilPassword != null) {
                if (msg.arg1 != 1) {
                    String password = etPassword.getText().toString();
                    if (isPasswordValid(password)) {
                        tilPassword.setErrorEnabled(false);
                    } else {
                        tilPassword.setErrorEnabled(true);
                        tilPassword.setError(getString(R.string.error_invalid_password));
                        tilPassword.setAnimation(createShakeAnimation(5));
                    }
                } else {
                    tilPassword.setErrorEnabled(false);
                }
                return true;
            }
            return false;
        }
    });

    /**
     * Login request: after the network check it shows the loading dialog, and onResult dismisses
     * it once the repository answers.
     */
    private void attemptLogin() {
        if (!checkNetwork()) {
            return;
        }
        loadingDialog.show();
        loginPresenter.emailLogin(etEmail.getText().toString().trim(), etPassword.getText().toString());
    }

    //facebook 登录
    private void loginWithFacebook() {
        // For supported languages, Facebook login starts only from the callback passed to the
        // terms dialog; otherwise it starts at once. The caller has already checked the network.
        if (LocaleUtil.isSupportedLanguage()) {
            AgreementDialogs.showUserTermsDialog(App.getInstance().getCurrentActivity(), (dialog, which) -> onFacebookDialogConfirmed(dialog, which), null);
        } else {
            facebookLogin.login();
        }

    }

    //google登录
    private void loginWithGoogle() {
        // Unlike the Facebook path, this method checks the network itself before it shows the
        // terms dialog or starts the sign-in.
        if (!checkNetwork()) {
            return;
        }
        if (LocaleUtil.isSupportedLanguage()) {
            AgreementDialogs.showUserTermsDialog(App.getInstance().getCurrentActivity(), (dialog, which) -> onGoogleDialogConfirmed(dialog, which), null);
        } else {
            startGoogleSignIn();
        }
    }

    /**
     * Plain instance with no arguments, so onResult skips both the playlist step and the
     * sync-switch step.
     */
    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    /**
     * onResult reads this flag after a successful login to turn on sync permission and update the
     * settings view model.
     */
    public static LoginFragment newInstance(boolean needOpenAllowSyncUserDataSwitch) {
        Bundle args = new Bundle();
        args.putBoolean("needOpenAllowSyncUserDataSwitch", needOpenAllowSyncUserDataSwitch);
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The track list is cast to ArrayList to store it as parcelables, so callers must pass an
     * ArrayList or the cast throws. The key "needAddtoDBTracks" must match the one read in
     * createPlaylistAfterLogin.
     */
    public static LoginFragment newInstance(boolean needCreateSongPlaylist, SongPlaylist songPlaylist, List<Track> needAddToDBTracks, boolean needActivityFinishAfterAdded) {
        Bundle args = new Bundle();
        args.putBoolean("needCreateSongPlaylist", needCreateSongPlaylist);
        args.putParcelable("songPlaylist", songPlaylist);
        args.putParcelableArrayList("needAddtoDBTracks", (ArrayList) needAddToDBTracks);
        args.putBoolean("needActivityFinishAfterAdded", needActivityFinishAfterAdded);
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads back the arguments stored by the playlist factory. It is only called from onResult
     * after a non-null arguments check, and it does nothing if the fragment is no longer attached
     * to an activity.
     */
    private void createPlaylistAfterLogin() {
        SongPlaylist songPlaylist = getArguments().getParcelable("songPlaylist");
        ArrayList<Track> needAddToDBTracks = getArguments().getParcelableArrayList("needAddtoDBTracks");
        boolean needActivityFinishAfterAdded = getArguments().getBoolean("needActivityFinishAfterAdded");
        if (getActivity() != null) {
            CreateSongPlaylistFragment fragment = CreateSongPlaylistFragment.newInstanceWithTracks(songPlaylist, needAddToDBTracks, needActivityFinishAfterAdded);
            fragment.showFragment(getActivity().getSupportFragmentManager());
        }
    }

    /**
     * Despite its name, this sends a registration request; it is reached only after the email
     * confirmation dialog, and the network was checked before that dialog opened.
     */
    private void loginWithEmail() {
        loadingDialog.show();
        loginPresenter.emailRegister(etEmail.getText().toString().trim(), etPassword.getText().toString());
    }

    /**
     * Adds the fullscreen window flag to hide the status bar, and does nothing until the dialog
     * and its window exist.
     */
    private void hideStatusBar() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getDialog().getWindow().setAttributes(params);
        }
    }

    /**
     * The button is enabled only when both fields pass. For example, the password "12345" (5
     * characters) keeps it disabled at half opacity, while "123456" with a valid email enables it.
     */
    private void updateLoginButtonState() {
        boolean isEmailLegal = isEmailValid(etEmail.getText().toString().trim());
        boolean isPasswordLegal = isPasswordValid(etPassword.getText().toString());
        if (isEmailLegal && isPasswordLegal) {
            btnLogin.setEnabled(true);
            btnLogin.setAlpha(1f);
        } else {
            btnLogin.setEnabled(false);
            btnLogin.setAlpha(0.5f);
        }
    }

    /**
     * Moves the view 0 to 10 px horizontally over 1000 ms, and the CycleInterpolator repeats that
     * sine wave `time` times; with 5 that gives five back-and-forth swings of 200 ms each.
     */
    public static Animation createShakeAnimation(int time) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(time));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    /**
     * Returns to the options view by resuming whichever background is active and hiding the
     * blurred still. Clearing both fields fires the Rx text streams, so the login button becomes
     * disabled again.
     */
    private void showLoginOptions() {
        if (useVideoBg) {
            vvLoginBg.setVisibility(View.VISIBLE);
            vvLoginBg.start();
        } else {
            ivBgGif.resume();
        }
        KeyboardUtil.hideKeyboard(getDialog());
        ivLoginBack.setImageResource(R.drawable.ic_close_normal);
        clLogin.setVisibility(View.GONE);
        ivBg.setVisibility(View.GONE);
        groupLoginOption.setVisibility(View.VISIBLE);
        etEmail.setText("");
        etPassword.setText("");
        ivBg.setVisibility(View.GONE);
        etEmail.clearFocus();
        etPassword.clearFocus();
        // Moves focus to the root view so neither field keeps focus while the form is hidden.
        if(getView()!=null){
            getView().requestFocus();
        }
    }

    /**
     * Opens the form in login mode over a blurred frame of the background, with the email
     * prefilled for local accounts.
     */
    private void showLoginForm() {
        blurBackground();
        ivLoginBack.setImageResource(R.drawable.ic_arrow_back_normal);
        btnLogin.setText(R.string.login);
        groupLoginOption.setVisibility(View.GONE);
        groupLogin.setVisibility(View.VISIBLE);
        clLogin.setVisibility(View.VISIBLE);
        // The focus listeners are detached while the fields are reset and attached again before
        // requestFocus, so the final focus gain posts a message that clears any email error.
        etEmail.setOnFocusChangeListener(null);
        etPassword.setOnFocusChangeListener(null);

        fillSavedEmail();
        etPassword.setText("");

        tilEmail.clearAnimation();
        tilPassword.clearAnimation();

        etEmail.setOnFocusChangeListener(emailFocusListener);
        etPassword.setOnFocusChangeListener(passwordFocusListener);
        tilPassword.initPasswordViewStatus();
        etEmail.requestFocus();
    }

    private void switchView(boolean isShowOption) {
        if (isShowOption) {
            showLoginOptions();
        } else {
            showLoginForm();
        }
    }

    /**
     * Opens the form in create-account mode. Unlike showLoginForm, the email always starts blank,
     * and groupLogin is hidden instead of shown.
     */
    private void resetLoginForm() {
        blurBackground();
        etEmail.setText("");
        etPassword.setText("");

        etEmail.setOnFocusChangeListener(null);
        etPassword.setOnFocusChangeListener(null);

        ivLoginBack.setImageResource(R.drawable.ic_arrow_back_normal);
        btnLogin.setText(R.string.create_account);
        groupLoginOption.setVisibility(View.GONE);
        groupLogin.setVisibility(View.GONE);
        clLogin.setVisibility(View.VISIBLE);

        tilEmail.clearAnimation();
        tilPassword.clearAnimation();

        etEmail.setOnFocusChangeListener(emailFocusListener);
        etPassword.setOnFocusChangeListener(passwordFocusListener);
        tilPassword.initPasswordViewStatus();
        etEmail.requestFocus();
    }

    private void showAccountDialog(boolean isShowOption) {
        // The terms dialog only appears for supported languages, yet the form is shown immediately
        // either way. Confirming the dialog then switches view.
        if (getContext() != null && LocaleUtil.isSupportedLanguage()) {
            AgreementDialogs.showUserTermsDialog(App.getInstance().getCurrentActivity(), null, (dialog, i) -> onSwitchViewConfirmed(isShowOption, dialog, i));
        }
        // tv_user_login passes true, which opens login mode; tv_user_register passes false, which
        // opens create-account mode.
        if (isShowOption) {
            showLoginForm();
        } else {
            resetLoginForm();
        }
    }

    /**
     * Shows the entered address for the user to check before registering; Cancel closes the dialog
     * without sending anything.
     */
    private void showEmailConfirmDialog() {
        new ProgressDialogBuilder(getContext())
                .setTitle(getString(R.string.user_input_email_address_tips))
                .setMessage(etEmail.getText().toString().trim())
                .setPositiveButton(R.string.user_register, (dialog, which) -> onEmailLoginConfirmed(dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Accepts any password of 6 or more characters, with no upper limit and no rule on which
     * characters are used.
     */
    private boolean isPasswordValid(String password) {
        return password.length() > 5;
    }

    /**
     * Logs the event, then asks the API to send a reset. On success it opens ForgetPwdFragment
     * with this fragment as its callback, which leads to onPasswordChanged. On failure, error code
     * 0 still shows the email-sent message, while any other code shows a failure message.
     */
    private void requestPasswordReset(final String email) {
        loadingDialog.show();
        GAEventSendUtil.logForgotPassword();
        ApiClient.getInstance().forgetPwd(email, new ApiCallback<User>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                loadingDialog.dismiss();
                if (errorCode != 0) {
                    ToastUtils.showToastFromRes(getContext(), R.string.operation_failed);
                } else {
                    ToastUtils.showToastFromRes(getContext(), R.string.send_email_success);
                }
            }

            @Override
            public void onSuccess(User data) {
                loadingDialog.dismiss();
                ForgetPwdFragment.newInstance(email)
                        .setCallback(LoginFragment.this)
                        .showFragment(getParentFragmentManager());
            }
        });
    }

    /**
     * Local accounts get their user id filled in with the cursor placed at the end; every other
     * account gets an empty field.
     */
    private void fillSavedEmail() {
        if (UserManager.getInstance().isLocalAccount()) {
            etEmail.setText(UserManager.getInstance().getUserId());
            etEmail.setSelection(UserManager.getInstance().getUserId().length());
        } else {
            etEmail.setText("");
        }
    }

    /**
     * Freezes the active background and draws a blurred copy of its current frame into ivBg at
     * radius 25: video frames are sampled at factor 2 and GIF frames at factor 4. If no frame is
     * available, ivBg keeps the cached image loaded in onDialogReady.
     */
    private void blurBackground() {
        ivBg.setVisibility(View.VISIBLE);
        if (useVideoBg) {
            vvLoginBg.pause();
            vvLoginBg.setVisibility(View.INVISIBLE);
            Bitmap bitmap = vvLoginBg.getBitmap(vvLoginBg.getVideoWidth(), vvLoginBg.getVideoHeight());
            if (bitmap != null) {
                Blurry.with(getContext())
                        .radius(25) // blur radius
                        .sampling(2)
                        .from(bitmap)
                        .into(ivBg);
            }
        } else {
            ivBgGif.pause();
            Bitmap bitmap = ivBgGif.getBitmap();
            if (bitmap != null) {
                Blurry.with(getContext())
                        .radius(25) // blur radius
                        .sampling(4)
                        .from(bitmap)
                        .into(ivBg);
            }
        }
    }

    /**
     * Stops at the first invalid field, so the password is not checked or marked while the email
     * is invalid.
     */
    private boolean validateInputs() {
        if (!isEmailValid(etEmail.getText().toString().trim())) {
            tilEmail.setErrorEnabled(true);
            //提示错误信息
            tilEmail.setError(getString(R.string.error_invalid_email));
            //验证错误时,摇晃动画
            tilEmail.setAnimation(createShakeAnimation(5));
            return false;
        } else {
            tilEmail.setErrorEnabled(false);
        }
        if (!isPasswordValid(etPassword.getText().toString())) {
            //验证错误时,摇晃动画
            tilPassword.setErrorEnabled(true);
            //提示错误信息
            tilPassword.setError(getString(R.string.error_invalid_password));
            tilPassword.setAnimation(createShakeAnimation(5));
            return false;
        } else {
            tilPassword.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Consumes back while the form is showing by returning to the options view; from the options
     * view it returns false and leaves the default back handling to the base class.
     */
    @Override
    protected boolean isBackHandled() {
        if (groupLoginOption.getVisibility() != View.VISIBLE) {
            showLoginOptions();
            return true;
        }
        return false;
    }

    /**
     * Picks up the host activity as the success listener only when it implements LoginListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LoginListener) {
            loginListener = (LoginListener) context;
        }
    }

    /**
     * Pushes the back button below the status bar, because the dialog is drawn full screen.
     */
    @Override
    public void setupToolbar() {
        super.setupToolbar();
        if (getView() != null) {
            WindowUtils.applyStatusBarMargin(getActivity(), getView().findViewById(R.id.iv_back));
        }
    }

    /**
     * Dismisses any instance already shown under the same tag (the simple class name), then adds
     * this one to the activity's content view on the back stack instead of calling show().
     */
    @Override
    public void showFragment(FragmentManager fragmentManager) {
        saveSourceClass(fragmentManager);
        GAEventSendUtil.trackScreen(this.getClass());
        Fragment active = fragmentManager.findFragmentByTag(this.getClass().getSimpleName());
        if (active instanceof DialogFragment) {
            ((DialogFragment) active).dismiss();
        }
        FragmentTransaction t = fragmentManager.beginTransaction();
        t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        t.add(android.R.id.content, this, this.getClass().getSimpleName())
                .addToBackStack(null)
                .commit();
    }

    /**
     * Uses a frameless full-screen style so the layout fills the window.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Dialog_Fullscreen_White_StatusBarStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_login;
    }

    @Override
    protected Dialog createDialog() {
        return null;
    }

    /**
     * The views must be bound first, because every later step uses them. The video is loaded from
     * a raw resource, and its completion and error listeners handle looping and the GIF fallback.
     * The text streams skip their initial value, so updateLoginButtonState is called once by hand
     * to set the starting state, and AutoDispose ends the subscription at ON_DESTROY.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void onDialogReady() {
        unbinder = ButterKnife.bind(this, getView());
        ActivityHelper.setTranslucentStatusBar(getActivity(), 51, null);

        useVideoBg = true;
        loginPresenter = new UserRepository(this);
        initFacebookLogin();
        // play login bg
        String uri = "android.resource://" + App.getAppContext().getPackageName() + "/" + R.raw.mov_login_bg;
        vvLoginBg.setVideoURI(Uri.parse(uri));
        vvLoginBg.start();
        vvLoginBg.setOnCompletionListener(mediaPlayer -> playVideo(uri, mediaPlayer));
        vvLoginBg.setOnErrorListener((mediaPlayer, i, i1) -> onVideoError(mediaPlayer, i, i1));

        // Path to a cached background image shown in ivBg until blurBackground replaces it with a
        // blurred frame.
        String bg = FileUtils.getCacheDirPath(App.getAppContext(), null) + File.separator + "image" + File.separator + "bg_login";
        ImageLoader2.loadLocalImage(getContext(), bg, ivBg);
        hideStatusBar();
        loadingDialog = new ProgressDialog(getContext());
        DrawableTintUtil.setTint(userLoginBg.getBackground(), Color.WHITE);
        fillSavedEmail();

        Observable.merge(
                Observable.fromArray(
                        RxTextView.textChangeEvents(etPassword).skipInitialValue(),
                        RxTextView.textChangeEvents(etEmail).skipInitialValue()))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(event -> onInputChanged(event));
        updateLoginButtonState();

        hideInputMethod();
        // The focus listeners are attached last, after the initial prefill and the call to
        // hideInputMethod.
        etEmail.setOnFocusChangeListener(emailFocusListener);
        etPassword.setOnFocusChangeListener(passwordFocusListener);
    }

    /**
     * Completion listener that reloads the same URI and starts it again, so the background video
     * loops.
     */
    private void playVideo(String uri, MediaPlayer mediaPlayer) {
        vvLoginBg.setVideoURI(Uri.parse(uri));
        vvLoginBg.start();
    }

    /**
     * Switches to the looping GIF background for good when the video fails; the GIF is told to
     * play with a count of -1.
     */
    private boolean onVideoError(MediaPlayer mediaPlayer, int i, int i1) {
        useVideoBg = false;
        vvLoginBg.setVisibility(View.GONE);
        ivBgGif.setGifResource(R.raw.gif_login_bg);
        ivBgGif.play(-1);
        ivBg.setVisibility(View.GONE);
        // Returning true stops MediaPlayer from also calling the completion listener, which runs
        // playVideo. useVideoBg stays false from here on, so pause, resume and blur use the GIF.
        return true;
    }

    /**
     * Dismisses the loading dialog and clears pending focus messages and the repository callback
     * before the views are unbound. This keeps late Handler messages or results from touching the
     * null view fields.
     */
    @Override
    public void onDestroyView() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        messageHandler.removeMessages(0);
        messageHandler.removeMessages(1);
        if (loginPresenter != null) {
            loginPresenter.clearCallback();
        }
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Every text change in either field re-runs the button check; the event itself is ignored.
     */
    private void onInputChanged(TextViewTextChangeEvent event) throws Exception {
        updateLoginButtonState();
    }

    /**
     * Re-shows field errors after 100 ms if they were enabled before the stop. It also asks the
     * music service to abandon audio focus and restarts whichever background is active.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (tilEmail.isErrorEnabled()) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> showEmailError(), 100);
        }
        if (tilPassword.isErrorEnabled()) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> showPasswordError(), 100);
        }

        MusicPlayerService.getInstance().abandonAudioFocus();
        if (vvLoginBg.getVisibility() == View.VISIBLE) {
            vvLoginBg.start();
        }
        if (!useVideoBg) {
            if (ivBgGif.isPaused()) {
                ivBgGif.resume();
            }
        }
    }

    /**
     * In SettingsActivity, closing also pops the back stack and sets the settings view model to
     * true; an exception from the view model is printed and ignored.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        Activity activity = App.getInstance().getCurrentActivity();
        if (activity instanceof SettingsActivity) {
            if (((SettingsActivity)activity).getSupportFragmentManager() != null) {
                ((SettingsActivity)activity).getSupportFragmentManager().popBackStack();
                try {
                    ((SettingsActivity)activity).getViewModel().setValue(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Pauses the active background and asks the music service to reset its remote control, which
     * onStart does not undo.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (useVideoBg) {
            vvLoginBg.pause();
        } else {
            ivBgGif.pause();
        }
        MusicPlayerService.getInstance().resetRemoteControl();
    }

    /**
     * Terms-dialog callback that starts the Facebook login flow.
     */
    private void onFacebookDialogConfirmed(DialogInterface dialog, int which) {
        facebookLogin.login();
    }

    /**
     * Terms-dialog callback that starts the Google sign-in flow.
     */
    private void onGoogleDialogConfirmed(DialogInterface dialog, int which) {
        startGoogleSignIn();
    }

    /**
     * Shows the loading dialog only if it is not already showing, then runs the Google sign-in. On
     * success the dialog is dismissed before googleRegister2 runs, so no dialog is visible during
     * that request, and its result arrives in onResult. Cancel and error dismiss the dialog and
     * show a message.
     */
    private void startGoogleSignIn() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        String serverClientId = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";
        GoogleSignInHelper signInHelper = new GoogleSignInHelper(serverClientId, this, new GoogleSignInListener() {
            @Override
            public void onCancel() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtils.showToastFromRes(getContext(), R.string.cancel);
            }

            @Override
            public void onSuccess(GoogleSignInAccount item) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                GoogleUser googleUser = new GoogleUser();
                // The name fields are passed through MyanmarConverter.toUnicode before they are
                // stored, and a null avatar value becomes an empty string.
                googleUser.setFirstName(MyanmarConverter.toUnicode(getContext(), item.f1()));
                googleUser.setLastName(MyanmarConverter.toUnicode(getContext(), item.e1()));
                googleUser.setEmail(item.d1());
                googleUser.setToken(item.h1());
                googleUser.setAvatar(item.i1() == null ? "" : item.i1().toString());
                googleUser.setCom("android");
                loginPresenter.googleRegister2(googleUser);
            }

            @Override
            public void onError() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtils.showToastFromRes(getContext(), R.string.login_fail);
            }
        });
        signInHelper.signIn();
    }

    /**
     * On success the Facebook profile JSON goes to facebookRegister, which answers through
     * onResult. This path never shows the loading dialog, and errors are printed before the
     * failure message.
     */
    private void initFacebookLogin() {
        facebookLogin = new FacebookLoginHelper(LoginFragment.this, new FacebookLoginListener() {
            @Override
            public void onError(FacebookException ex) {
                ex.printStackTrace();
                ToastUtils.showToastFromRes(getContext(), R.string.login_fail);
            }

            @Override
            public void onSuccess(JSONObject object, AccessToken token) {
                loginPresenter.facebookRegister(object);
            }

            @Override
            public void onCancel() {
                ToastUtils.showToastFromRes(getContext(), R.string.cancel);
            }
        });
    }

    /**
     * Shows a no-network message and returns false when no network is available, so callers stop
     * before any request or dialog.
     */
    private boolean checkNetwork() {
        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastUtils.showToastFromRes(getContext(), R.string.no_network);
            return false;
        }
        return true;
    }


    /**
     * Maps repository codes to outcomes: 0 reset email sent, 1 success, 2 email already
     * registered, -2, -1 or 1000 operation failed, and any other code login failed. On success the
     * message says login when the button shows login or the account is a Facebook account, and
     * says registration otherwise, for example after create-account mode.
     */
    @Override
    public void onResult(int errorCode) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        switch (errorCode) {
            case 0:
                ToastUtils.showToastFromRes(getContext(), R.string.password_reset_email_sent);
                break;
            case 1:
                if (StringUtils.isSameText(btnLogin.getText().toString(), getString(R.string.login)) ||
                        UserManager.getInstance().isFacebookAccount()) {
                    ToastUtils.showToastFromRes(getContext(), R.string.login_success);
                } else {
                    ToastUtils.showToastFromRes(getContext(), R.string.register_success);
                }

                if (loginListener != null) {
                    loginListener.onLoginSuccess();
                } else {
                    App.getInstance().getMainActivity().onLoginSuccess();
                }

                // The playlist request takes precedence, so a fragment built with both flags never
                // reaches the sync-switch branch.
                if (getArguments() != null) {
                    if (getArguments().getBoolean("needCreateSongPlaylist")) {
                        createPlaylistAfterLogin();
                    } else if (getArguments().getBoolean("needOpenAllowSyncUserDataSwitch")) {
                        UserMessageManager.getInstance().setSyncAllowed(true);
                        if (getActivity() instanceof SettingsActivity) {
                            ((SettingsActivity) getActivity()).getViewModel().setValue(true);
                        }
                    }
                }

                //若已允许同步绑定设备数据，则不需要弹出窗口提示同步；否则显示弹窗问用户是否同步
                if (UserMessageManager.getInstance().isSyncAllowed()) {
                    //并检查是否需要同步绑定设备数据
                    SyncManager.Companion.getInstance().syncIfDue(this, true);
                } else {
                    // The prompt is shown on the current activity rather than this fragment, so it
                    // stays up after the dismiss below; the two buttons lead to
                    // onSyncDataConfirmed and onSyncDataDeclined.
                    AgreementDialogs.showConfirmDialog(App.getInstance().getCurrentActivity(),
                            (dialog, i) -> onSyncDataConfirmed(dialog, i),
                            (dialog, w)-> onSyncDataDeclined(dialog, w));
                }

                // Closes the screen after every success action above has been started, then logs
                // the login or registration event.
                dismiss();
                GAEventSendUtil.logLoginRegister();
                break;
            case 2:
                ToastUtils.showToastFromRes(getContext(), R.string.email_already_registered);
                break;
            case -2:
            case -1:
            case 1000:
                ToastUtils.showToastFromRes(getContext(), R.string.operation_failed);
                break;
            default:
                ToastUtils.showToastFromRes(getContext(), R.string.login_fail);
                break;
        }
    }

    /**
     * Resizes the background video to fit the new screen configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        vvLoginBg.adjustVideoSize();
    }


    /* 邮箱检验 */
    public boolean isEmailValid(String email) {
        String mEmailRegex = "^[a-zA-Z0-9_\\.\\+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-\\.]+$";
        Pattern mEmailPattern = Pattern.compile(mEmailRegex);
        return mEmailPattern.matcher(email).matches() && email.length() <= 50;
    }

    /**
     * Callback from ForgetPwdFragment. A non-empty password is filled in and logged in at once,
     * and attemptLogin still checks the network first. An empty one only refocuses the email field
     * after 200 ms, and only while the form is showing.
     */
    @Override
    public void onPasswordChanged(String lastLoginPassword) {
        if (!TextUtils.isEmpty(lastLoginPassword)) {
            etPassword.setText(lastLoginPassword);
            attemptLogin();
        } else if (groupLoginOption.getVisibility() != View.VISIBLE) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> focusEmail(), 200);
        }
    }

    /**
     * Delayed target of onPasswordChanged; the null check covers views that were unbound before
     * the delay ran out.
     */
    private void focusEmail() {
        if (etEmail != null) {
            etEmail.requestFocus();
        }
    }
}
