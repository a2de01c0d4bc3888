/*
 * Runs a two-step password reset inside a full-screen dialog fragment: the user requests an
 * emailed code, enters it for server verification, then submits a new password. The visibility of
 * groupCode is the step state: visible (0) means the code step, gone (8) means the password step.
 * The next button, back button and back key all branch on that state. The code accepted by
 * verifyCode is kept in a field and sent again with the new password, so submission depends on an
 * earlier verification. On tablets the actions go through an AlertDialog's positive button;
 * otherwise they go through views found in the fragment's own layout.
 */
package org.ElvaNor.NewSongsOfTheKingdom.user;

import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.jakewharton.rxbinding2.widget.RxTextView;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Lifecycle;

import api.ApiCallback;
import api.ApiClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import helper.ActivityHelper;

import listener.PasswordChangeListener;


import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import app.dialog.ProgressDialogBuilder;

import app.util.DisplayUtil;
import app.util.DrawableTintUtil;

import org.ElvaNor.NewSongsOfTheKingdom.Base.FullScreenDialogFragment;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;
import org.ElvaNor.NewSongsOfTheKingdom.view.textInputLayout.ExpandTextInputLayout;

import skin.support.theme.ThemeUtils;

public class ForgetPwdFragment extends FullScreenDialogFragment {
    private AlertDialog dialog;
    Unbinder unbinder;
    @BindView(2131297642)
    TextView userForgetPwdTip;
    @BindView(2131297508)
    TextView tvGetCode;
    @BindView(2131296646)
    EditText etCode;
    @BindView(2131296738)
    Group groupCode;
    @BindView(2131296657)
    EditText etPassword;
    @BindView(2131297422)
    TextInputLayout tilPassword;
    @BindView(2131297500)
    TextView tvEmail;
    @BindView(2131297413)
    ExpandTextInputLayout tilCode;
    @BindView(2131296823)
    View ivBack;
    /**
     * tvTitle and btnNext are not bound by annotation. They are looked up by id in onDialogReady
     * only off tablets, so both stay null on tablets. For that reason showCodeStep guards on
     * btnNext, and showPasswordStep uses tvTitle only off tablets.
     */
    TextView tvTitle;
    TextView btnNext;
    /**
     * Read from the fragment arguments in onDialogReady and sent with every request: code request,
     * verification and new password.
     */
    private String email;
    /**
     * Seconds left before another code may be requested; reset to 120 on each send and counted
     * down to 0 by the handler.
     */
    private int countdownSeconds = 120;
    private Handler countdownHandler;
    private PasswordChangeListener callback;
    /**
     * Set by verifyCode to the trimmed text of etCode and sent again by submitNewPassword; null
     * until verifyCode has run.
     */
    private String code;

    /**
     * Puts the email into the arguments under ARGUMENT_EMAIL; onDialogReady reads it back under
     * the same key.
     */
    public static ForgetPwdFragment newInstance(String email) {
        Bundle args = new Bundle();
        args.putString("ARGUMENT_EMAIL", email);
        ForgetPwdFragment fragment = new ForgetPwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Ticks the resend countdown on the "get code" label once per second.
    @SuppressLint({"HandlerLeak"})
    private void initCountdownHandler() {
        // Each message with what 1 shows the current count and posts the next one a second later,
        // then decrements. A run started at 120 shows 120s, 119s and so on down to 1s. The message
        // that finds 0 restores the color and label and posts nothing more. The color change at
        // 120 happens only on the first tick.
        this.countdownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    if (ForgetPwdFragment.this.countdownSeconds == 120) {
                        ForgetPwdFragment.this.tvGetCode.setTextColor(-6183250);
                    }
                    if (ForgetPwdFragment.this.countdownSeconds != 0) {
                        ForgetPwdFragment.this.tvGetCode.setText(ForgetPwdFragment.this.countdownSeconds + "s");
                        Message nextMsg = ForgetPwdFragment.this.countdownHandler.obtainMessage(1);
                        ForgetPwdFragment.this.countdownHandler.sendMessageDelayed(nextMsg, 1000L);
                        ForgetPwdFragment.this.countdownSeconds--;
                        return;
                    }
                    // Count reached zero and no message is queued, so hasMessages(1) turns false
                    // and the get-code label accepts clicks again.
                    ForgetPwdFragment.this.tvGetCode.setTextColor(-569521);
                    ForgetPwdFragment.this.tvGetCode.setText(ForgetPwdFragment.this.getString(2131821142));
                }
            }
        };
    }

    /**
     * Called from the dialog's show listener, because AlertDialog creates its buttons only when
     * shown. A listener set directly on the button replaces AlertDialog's default handler, so the
     * dialog stays open when next is pressed.
     */
    private void onDialogShow(DialogInterface dialog) {
        updateSubmitState();
        // -1 is the dialog's positive button
        this.dialog.getButton(-1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgetPwdFragment.this.onNextClick(v);
            }
        });
    }

    /**
     * Routes the tablet positive button by step, the same way the next-button case in
     * onViewClicked does.
     */
    private void onNextClick(View v) {
        if (this.groupCode.getVisibility() == 0) {
            verifyCode();
        } else {
            submitNewPassword();
        }
    }

    /**
     * Enables next once the field of the current step has at least six characters: a
     * five-character code leaves it disabled and a six-character one enables it. Lengths here are
     * untrimmed, while verifyCode trims the code it sends.
     */
    private void updateSubmitState() {
        boolean enable;
        if (this.groupCode.getVisibility() == 0) {
            enable = this.etCode.getText().length() > 5;
        } else {
            enable = this.etPassword.getText().length() > 5;
        }
        // Tablets toggle the dialog's positive button; other devices fade and disable btnNext,
        // which onDialogReady must already have found.
        if (App.getInstance().isTablet()) {
            this.dialog.getButton(-1).setEnabled(enable);
        } else {
            WindowUtils.setViewsEnabledFaded(enable, this.btnNext);
        }
    }

    /**
     * Fed by the merged text-change stream of both fields. The event is ignored because
     * updateSubmitState rereads whichever field the current step shows.
     */
    private void onInputChanged(TextViewTextChangeEvent event) throws Exception {
        updateSubmitState();
    }

    /**
     * Requests a code for the stored email; success shows nothing. On failure, code 0 shows
     * nothing, code 3 shows one message, and any other code shows the general failure message. The
     * countdown started in onViewClicked runs whatever the result.
     */
    private void sendCode() {
        ApiClient.getInstance().getResultCode(this.email, new ApiCallback() {
            @Override
            public void onFailure(int code, String msg) {
                if (code != 0) {
                    if (code != 3) {
                        ToastUtils.showToastFromRes(ForgetPwdFragment.this.getContext(), 2131820623);
                    } else {
                        ToastUtils.showToastFromRes(ForgetPwdFragment.this.getContext(), 2131821145);
                    }
                }
            }

            @Override
            public void onSuccess(Object data) {
            }
        });
    }

    /**
     * Sends the trimmed code with the email. Failure code -1 shows a toast and 0 puts an error on
     * the code field. Any other value shows a different toast: for example, code 2 falls through
     * to the 2131821145 toast.
     */
    private void verifyCode() {
        this.code = this.etCode.getText().toString().trim();
        ApiClient.getInstance().verifyResetCode(this.email, this.code, new ApiCallback() {
            @Override
            public void onFailure(int code, String msg) {
                if (code != -1) {
                    if (code != 0) {
                        ToastUtils.showToastFromRes(ForgetPwdFragment.this.getContext(), 2131821145);
                        return;
                    }
                    ForgetPwdFragment.this.tilCode.setErrorEnabled(true);
                    ForgetPwdFragment.this.tilCode.setError(ForgetPwdFragment.this.getString(2131821144));
                } else {
                    ToastUtils.showToastFromRes(ForgetPwdFragment.this.getContext(), 2131820623);
                }
            }

            @Override
            public void onSuccess(Object data) {
                // groupCode is null after unbind, so a reply arriving after the view is destroyed
                // does not switch steps.
                if (ForgetPwdFragment.this.groupCode != null) {
                    ForgetPwdFragment.this.showPasswordStep();
                }
            }
        });
    }

    /**
     * Sends the untrimmed new password with the code saved by verifyCode. On success the listener
     * gets the new password before dismissal, and onDestroyView later calls it again with an empty
     * string.
     */
    private void submitNewPassword() {
        final String password = this.etPassword.getText().toString();
        ApiClient.getInstance().submitPwd(this.email, password, this.code, new ApiCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showToastFromRes(ForgetPwdFragment.this.getContext(), 2131820623);
            }

            @Override
            public void onSuccess(Object data) {
                ToastUtils.showToastFromRes(ForgetPwdFragment.this.getContext(), 2131821127);
                if (ForgetPwdFragment.this.callback != null) {
                    ForgetPwdFragment.this.callback.onPasswordChanged(password);
                }
                ForgetPwdFragment.this.dismiss();
            }
        });
    }

    /**
     * Returns to the code step: shows the code group and hides the password field. Off tablets it
     * also resets the next-button and title texts. It then rechecks the enable rule against the
     * code field.
     */
    private void showCodeStep() {
        this.groupCode.setVisibility(0);
        this.tilPassword.setVisibility(8);
        if (this.btnNext != null) {
            this.btnNext.setText(2131821142);
            this.tvTitle.setText(2131821110);
        }
        updateSubmitState();
    }

    /**
     * Switches to the password step and clears any earlier password, so the enable rule starts
     * disabled. On tablets the new title and button text go to the dialog, otherwise the title
     * goes to tvTitle; focus then moves to the password field.
     */
    private void showPasswordStep() {
        this.groupCode.setVisibility(8);
        this.tilPassword.setVisibility(0);
        if (this.btnNext != null) {
            this.btnNext.setText(2131820616);
        }
        this.etPassword.setText("");
        updateSubmitState();
        if (App.getInstance().isTablet()) {
            getDialog().setTitle(2131821125);
            this.dialog.getButton(-1).setText(2131821002);
        } else {
            this.tvTitle.setText(2131821125);
        }
        this.etPassword.requestFocus();
    }

    /**
     * Shared click handler: the annotation wires only the get-code label, and onDialogReady routes
     * the back icon and next button here by hand. The three ids match ivBack, tvGetCode and
     * btnNext.
     */
    @OnClick(2131297508)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131296823:
                // On the password step back returns to the code step; on the code step it closes
                // the fragment.
                if (this.groupCode.getVisibility() != 0) {
                    showCodeStep();
                    return;
                } else {
                    dismiss();
                    return;
                }
            case 2131297508:
                // A pending tick means a countdown is running, so repeated clicks neither resend
                // the code nor restart the countdown.
                if (this.countdownHandler.hasMessages(1)) {
                    return;
                }
                // The first tick is sent without delay, so the label changes to 120s at once.
                sendCode();
                this.countdownSeconds = 120;
                Message msg = this.countdownHandler.obtainMessage(1);
                this.countdownHandler.sendMessage(msg);
                return;
            case 2131297588:
                if (this.groupCode.getVisibility() == 0) {
                    verifyCode();
                    return;
                } else {
                    submitNewPassword();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Only non-tablet layouts get toolbar handling. The status bar margin goes on the back icon,
     * title and next button, which onDialogReady looks up before calling this.
     */
    @Override
    public void setupToolbar() {
        if (!App.getInstance().isTablet()) {
            super.setupToolbar();
            WindowUtils.applyStatusBarMargin(getActivity(), this.ivBack, this.tvTitle, this.btnNext);
        }
    }

    @Override
    protected int getLayoutId() {
        return 2131493011;
    }

    protected void initData() {
    }

    /**
     * Builds the tablet dialog: the layout from getLayoutId is inflated as a custom title and
     * bound here. The positive button starts with the next-step text and a null listener, which
     * onDialogShow replaces. The dialog is 560 by 300 dp and not cancelable.
     */
    @Override
    protected Dialog createDialog() {
        View customView = LayoutInflater.from(getContext()).inflate(2131493011, null);
        this.unbinder = ButterKnife.bind(this, customView);
        ProgressDialogBuilder builder = new ProgressDialogBuilder(getActivity());
        builder.setWidth(DisplayUtil.dpToPx(560.0f)).setHeight(DisplayUtil.dpToPx(300.0f)).setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                ForgetPwdFragment.this.onDialogShow(dialog);
            }
        });
        this.dialog = builder.setMessage(2131821110).setCustomTitle(customView).setPositiveButton(2131821142, null).setNegativeButton(2131820573, null).setCancelable(false).create();
        return this.dialog;
    }

    /**
     * Off tablets, binds the fragment's own view and wires back and next by hand before the shared
     * setup. Both paths then use the bound fields for the tint, the email label and the text
     * streams.
     */
    @Override
    @SuppressLint({"CheckResult"})
    protected void onDialogReady() {
        ActivityHelper.setTranslucentStatusBar(getActivity(), 51, null);
        if (!App.getInstance().isTablet()) {
            this.unbinder = ButterKnife.bind(this, getView());
            this.tvTitle = (TextView) getView().findViewById(2131297619);
            this.btnNext = (TextView) getView().findViewById(2131297588);
            this.btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ForgetPwdFragment.this.onViewClicked(view);
                }
            });
            getView().findViewById(2131296823).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ForgetPwdFragment.this.onViewClicked(view);
                }
            });
            updateSubmitState();
            setupToolbar();
        }
        DrawableTintUtil.setTint(this.tilPassword.getEndIconDrawable(), ThemeUtils.getColor(2131034595));
        // Must run before any get-code click or view destruction, since onViewClicked and
        // onDestroyView use the handler directly.
        initCountdownHandler();
        this.email = getArguments().getString("ARGUMENT_EMAIL");
        this.tvEmail.setText(this.email);
        // Merges the text changes of both fields into one stream, skipping the values present at
        // subscription so nothing fires during setup. AutoDispose ends the subscription at
        // ON_DESTROY.
        Observable.merge(Observable.fromArray(RxTextView.textChangeEvents(this.etPassword).skipInitialValue(), RxTextView.textChangeEvents(this.etCode).skipInitialValue())).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new Consumer<TextViewTextChangeEvent>() {
            @Override
            public void accept(TextViewTextChangeEvent event) throws Exception {
                ForgetPwdFragment.this.onInputChanged(event);
            }
        });
        if (!App.getInstance().isTablet()) {
            hideInputMethod();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks the enable rule each time the fragment resumes.
        updateSubmitState();
    }

    @Override
    public boolean isBackCancelable() {
        return false;
    }

    /**
     * Pending countdown messages are removed before unbinding, so no queued tick writes to
     * tvGetCode after it is nulled. The listener is then called with an empty string each time the
     * view is destroyed, including after a successful change.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.countdownHandler.removeCallbacksAndMessages(null);
        this.unbinder.unbind();
        if (this.callback != null) {
            this.callback.onPasswordChanged("");
        }
    }

    /**
     * Returns this so the listener can be set in the same expression as newInstance.
     */
    public ForgetPwdFragment setCallback(PasswordChangeListener listener) {
        this.callback = listener;
        return this;
    }

    /**
     * On the password step the back key is consumed and returns to the code step; on the code step
     * false leaves the key to the base class.
     */
    @Override
    protected boolean isBackHandled() {
        if (this.groupCode.getVisibility() != 0) {
            showCodeStep();
            return true;
        }
        return false;
    }
}
