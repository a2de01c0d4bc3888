/*
 * Lets a signed-in user change the password by entering the old and new passwords and sending both
 * with the current user id from UserManager. On success it updates the locally kept password and
 * closes. Submission is enabled only while both trimmed fields exceed five characters, checked by
 * the fragment acting as TextWatcher on both fields. On tablets the form sits in an AlertDialog
 * whose positive button submits; otherwise a submit view and back icon in the fragment's own
 * layout are wired in onDialogReady. Any failure keeps the form open and shows a toast.
 */
package org.ElvaNor.NewSongsOfTheKingdom.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import api.ApiCallback;
import api.ApiClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.dialog.ProgressDialogBuilder;

import app.message.UserManager;

import app.util.DisplayUtil;
import app.util.KeyboardUtil;
import app.util.RsaCipher;

import helper.ActivityHelper;

import org.ElvaNor.NewSongsOfTheKingdom.Base.FullScreenDialogFragment;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;

import skin.support.theme.ThemeUtils;

public class ModifyPwdFragment extends FullScreenDialogFragment implements TextWatcher {
    /**
     * Set by createDialog; updateSubmitState reads it on tablets.
     */
    private AlertDialog dialog;
    /**
     * Found by id in onDialogReady off tablets; enabled and disabled by updateSubmitState there.
     */
    private TextView btnSubmit;
    /**
     * Receives the themed background in onDialogReady.
     */
    private ConstraintLayout layoutRoot;
    @BindView(2131296823)
    View ivBack;
    @BindView(2131296657)
    EditText mEtNewPwd;
    @BindView(2131296658)
    EditText mEtOldPwd;
    /**
     * Bound as a plain View; setupToolbar only adjusts its margin.
     */
    @BindView(2131297619)
    View tvTitle;
    Unbinder unbinder;

    /**
     * Takes no arguments; the user id is read from UserManager when the form is submitted.
     */
    public static ModifyPwdFragment newInstance() {
        return new ModifyPwdFragment();
    }

    /**
     * Starts with the positive button disabled until both fields pass the length rule. The
     * listener set here replaces AlertDialog's default one, so the dialog stays open when submit
     * is pressed.
     */
    private void onDialogShow(DialogInterface dialogInterface) {
        updateSubmitState(false);
        // -1 is the dialog's positive button
        this.dialog.getButton(-1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifyPwdFragment.this.onDialogConfirmClick(v);
            }
        });
    }

    /**
     * Tablets toggle the positive button, other devices fade btnSubmit. The caller supplies the
     * state; the fields are not rechecked here.
     */
    private void updateSubmitState(boolean enable) {
        if (App.getInstance().isTablet()) {
            this.dialog.getButton(-1).setEnabled(enable);
        } else {
            WindowUtils.setViewsEnabledFaded(enable, this.btnSubmit);
        }
    }

    private void onDialogConfirmClick(View v) {
        submitPasswordChange();
    }

    /**
     * Both values are trimmed before sending, so "  secret1 " goes out as "secret1".
     */
    private void submitPasswordChange() {
        String password = this.mEtOldPwd.getText().toString().trim();
        final String newPassword = this.mEtNewPwd.getText().toString().trim();
        ApiClient.getInstance().resetPwd(UserManager.getInstance().getUserId(), password, newPassword, new ApiCallback() {
            @Override
            public void onFailure(int code, String msg) {
                // Network state is checked first, so any failure while offline shows the offline
                // message whatever the code; when online, -1 and all other codes get separate
                // toasts.
                if (NetworkUtils2.isNetworkAvailable()) {
                    if (code == -1) {
                        ToastUtils.showToastFromRes(ModifyPwdFragment.this.getContext(), 2131820623);
                    } else {
                        ToastUtils.showToastFromRes(ModifyPwdFragment.this.getContext(), 2131821130);
                    }
                } else {
                    ToastUtils.showToastFromRes(ModifyPwdFragment.this.getContext(), 2131820606);
                }
            }

            @Override
            public void onSuccess(Object data) {
                // The stored value is the same trimmed new password. If encryption throws,
                // the server change has already gone through, but the local copy, the success
                // toast and j2 are all skipped.
                try {
                    // The new password is stored RSA-encrypted.
                    UserManager.getInstance().updatePassword(RsaCipher.encryptWithPublicKey(newPassword, "MIGfMA0GCSmQSLf1KGWFALZTY8HTFNSVpTMMsKXirIAsAbn1Gq/0fBwkl909SLPNm02dP5vGCvaCNc4JIG8Yqhp4JfuD+ywUahDKBV1oPOSdqau/SeBHfmejfTWTHUnzKLdiovJzxQaPGntN2cZSAkK2y3UUgDmKLJuWP2Bp/8mM4K32pJRoIx2Z5DvT41eMearspzpBKI7hujk3KLVEHUAO"));
                    ToastUtils.showToastFromRes(ModifyPwdFragment.this.getContext(), 2131821127);
                    GAEventSendUtil.logPasswordChange();
                    ModifyPwdFragment.this.dismiss();
                } catch (Exception e) {
                    // Encryption failure shows its own toast and leaves the dialog open.
                    e.printStackTrace();
                    ToastUtils.showToastFromRes(ModifyPwdFragment.this.getContext(), 2131820587);
                }
            }
        });
    }

    @Override
    public boolean isBackCancelable() {
        return false;
    }

    @Override
    public void setupToolbar() {
        if (!App.getInstance().isTablet()) {
            super.setupToolbar();
            WindowUtils.applyStatusBarMargin(getActivity(), this.ivBack, this.tvTitle, this.btnSubmit);
        }
    }

    @Override
    protected int getLayoutId() {
        return 2131493020;
    }

    /**
     * Inflates the form as the dialog's custom title and binds it here. It builds a 560 by 300 dp
     * dialog that is not cancelable; the positive button gets a null listener that onDialogShow
     * replaces.
     */
    @Override
    protected Dialog createDialog() {
        View customView = LayoutInflater.from(getContext()).inflate(2131493020, null);
        this.unbinder = ButterKnife.bind(this, customView);
        ProgressDialogBuilder builder = new ProgressDialogBuilder(getActivity());
        builder.setWidth(DisplayUtil.dpToPx(560.0f)).setHeight(DisplayUtil.dpToPx(300.0f)).setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                ModifyPwdFragment.this.onDialogShow(dialog);
            }
        });
        this.dialog = builder.setMessage(2131821125).setCustomTitle(customView).setPositiveButton(2131821002, null).setNegativeButton(2131820573, null).setCancelable(false).create();
        return this.dialog;
    }

    protected void initData() {
    }

    /**
     * Off tablets, binds the fragment's own view and wires back and submit by hand; on both paths
     * the fragment then watches both password fields.
     */
    @Override
    protected void onDialogReady() {
        ActivityHelper.setTranslucentStatusBar(getActivity(), 51, null);
        if (!App.getInstance().isTablet()) {
            this.unbinder = ButterKnife.bind(this, getView());
            this.btnSubmit = (TextView) getView().findViewById(2131297478);
            this.layoutRoot = (ConstraintLayout) getView().findViewById(2131297004);
            getView().findViewById(2131296823).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ModifyPwdFragment.this.onViewClicked(view);
                }
            });
            this.btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ModifyPwdFragment.this.onViewClicked(view);
                }
            });
            this.layoutRoot.setBackground(ThemeUtils.getDrawable(2131165274));
            // Submit starts disabled; afterTextChanged enables it once both fields qualify.
            updateSubmitState(false);
            setupToolbar();
        }
        this.mEtOldPwd.addTextChangedListener(this);
        this.mEtNewPwd.addTextChangedListener(this);
        if (!App.getInstance().isTablet()) {
            hideInputMethod();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in onDialogReady or createDialog.
        this.unbinder.unbind();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Runs after each edit in either field and rechecks both. For example, an old password of 6
     * characters with a new one of "  abc  ", which trims to 3, keeps submit disabled.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (this.mEtOldPwd.getText().toString().trim().length() <= 5 || this.mEtNewPwd.getText().toString().trim().length() <= 5) {
            updateSubmitState(false);
        } else {
            updateSubmitState(true);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Hides the keyboard through whichever activity App reports as current, and skips this
        // when there is none.
        Activity activity = App.getInstance().getCurrentActivity();
        if (activity != null) {
            KeyboardUtil.hideKeyboard(activity);
        }
    }

    /**
     * The back icon dismisses, the submit view submits, and any other id does nothing.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id != 2131296823) {
            if (id == 2131297478) {
                submitPasswordChange();
            }
        } else {
            dismiss();
        }
    }
}
