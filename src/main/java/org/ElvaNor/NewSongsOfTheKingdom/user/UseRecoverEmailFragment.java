/*
 * Lets the user view, change or clear the account's recovery email, either in a sized AlertDialog
 * or, on non-tablets, as a full-screen page with its own toolbar. onDialogReady loads the stored
 * address into originalEmail and the text field. Save, from the toolbar text or the dialog's
 * positive button, runs saveEmail, which validates the input and calls sendRecoverEmail. That
 * method encrypts the user id and address with RsaCipher and posts them through ApiClient; on
 * status 1 it updates originalEmail and UserManager and closes. Back paths compare the field with
 * originalEmail and ask before discarding only when they differ.
 */
package org.ElvaNor.NewSongsOfTheKingdom.user;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.MyanmarConverter;

import app.message.UserManager;

import api.ApiClient;

import app.dialog.ProgressDialogBuilder;

import app.util.DisplayUtil;
import app.util.KeyboardUtil;
import helper.ActivityHelper;
import app.util.RsaCipher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.FullScreenDialogFragment;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.StatusModel;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;
import org.ElvaNor.NewSongsOfTheKingdom.view.textInputLayout.ExpandTextInputLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UseRecoverEmailFragment extends FullScreenDialogFragment {

            /**
             * Address last loaded or saved; onDialogReady turns a missing stored value into "".
             * saveEmail and confirmDiscard compare the trimmed field text against it to detect
             * changes.
             */
            private String originalEmail;
            /**
             * AlertDialog built in createDialog; onDialogShow reaches its positive button through
             * this field.
             */
            private AlertDialog dialog;
            /**
             * Positive action of the discard prompt in confirmDiscard: closes without saving.
             */
            private void onLeaveConfirmed(DialogInterface dialog, int which) {
                dismiss();
            }
            private void onPositiveClick(View v) {
                saveEmail();
            }
            /**
             * Runs once the dialog is shown and its buttons exist. Replacing the positive button's
             * listener here, instead of passing one to setPositiveButton, keeps the dialog open,
             * because AlertDialog dismisses itself after a listener given through the builder;
             * saveEmail then decides whether to close.
             */
            private void onDialogShow(DialogInterface dialog) {
                this.viewFocus.requestFocus();
                Button button = this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(v -> onPositiveClick(v));
            }
         private void onSaveClick(View v) {
             saveEmail();
         }
            //返回按键
        private void onBackClick(View v) {
            confirmDiscard();
        }
     @BindView(R.id.et_help_acc)
    EditText mEtHelpAcc;
     @BindView(R.id.til_help_email)
    ExpandTextInputLayout mTilHelpEmail;
    @BindView(R.id.iv_back)
    View ivBack;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_focus)
        View viewFocus;
    /**
     * Closes at once when the trimmed field equals originalEmail; otherwise asks first, and only
     * the positive button closes. With originalEmail "" and a field holding only spaces, the
     * trimmed text is "", so it closes with no prompt. With no activity attached it returns and
     * nothing closes.
     */
    public void confirmDiscard() {
        String originalText = mEtHelpAcc.getText().toString().trim();
        // 检查是否有未保留的更改
        if (!(originalText.equals(originalEmail))) {
            // 检查上下文有效性
            if (getActivity() == null) return;

            // 创建一个对话框，并显示
            AlertDialog.Builder builder = new ProgressDialogBuilder(getActivity());
            builder.setMessage(getString(2131821135));
            builder.setPositiveButton(getString(2131820586),
                    (dialog, which) -> onLeaveConfirmed(dialog, which));
            // A null listener means the negative button only closes the prompt and leaves the form
            // open.
            builder.setNegativeButton(getString(2131820573), null);
            builder.create().show();
        } else {
            // 如果没有未保存的更改，则直接关闭窗口
            dismiss();
        }
    }

    public static UseRecoverEmailFragment newInstance() {
        UseRecoverEmailFragment fragment=new UseRecoverEmailFragment();
        // Not cancelable, so outside taps and back don't cancel the dialog directly; back goes
        // through isBackHandled and its unsaved-change check.
        fragment.setCancelable(false);
        return fragment;
    }

        /**
         * Callers pass either an address that passed isValidEmail or "" to clear it. Without a
         * network it shows an error toast and sends nothing.
         */
        private void sendRecoverEmail(String email) {
         //检查网络
            if (!NetworkUtils2.isNetworkAvailable()){
                ToastUtils.showError(getContext(), 2131820606);
                return;
            }
            //设置RSA加密
            try {
                // Public key passed to RsaCipher for both the user id and the address.
                String store = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB";
                String userID = RsaCipher.encryptWithPublicKey(UserManager.getInstance().getUserId(), store);
                String mail;
                // An empty address is sent as "" without encryption; on success originalEmail and
                // the stored recovery email both become "".
                if (TextUtils.isEmpty(email)) {
                    mail = "";
                }else{
                    mail = RsaCipher.encryptWithPublicKey(email, store);
                }
                ApiClient.getInstance().addHelpEmail(userID, mail, new Callback<StatusModel>() {
                    @Override
                    public void onResponse(Call<StatusModel> call, Response<StatusModel> response) {
                        // Success needs a body with status 1. A null body, as Retrofit gives for
                        // an error response, or any other status shows the error toast and leaves
                        // the form open for another try.
                        if (response.body()!= null&&response.body().getStatus() == 1) {
                            // 隐藏键盘
                            KeyboardUtil.hideKeyboard(getDialog());
                            if (getActivity() != null) {
                                KeyboardUtil.hideKeyboard(getActivity());
                            }
                            // The saved address becomes the new baseline for change checks and is
                            // handed to UserManager, whose getRecoveryEmail onDialogReady reads
                            // when loading.
                            originalEmail=email;
                            UserManager.getInstance().updateRecoveryEmail(originalEmail);

                            ToastUtils.showSuccess(getContext(), 2131820879);
                            GAEventSendUtil.logRecoverEmailView();
                            dismiss();
                        } else {
                            // 提交失败，显示错误消息

                            ToastUtils.showError(getContext(), 2131820587);
                        }    }

                    @Override
                    public void onFailure(Call<StatusModel> call, Throwable t) {
                        // 请求失败
                        ToastUtils.showError(getContext(), 2131820587);
                    }

                });
            } catch (Exception e) {
                // Encryption or request-setup errors are only printed: no toast appears and the
                // form stays open.
                e.printStackTrace();
            }
        }

        private void saveEmail() {
            String email = mEtHelpAcc.getText().toString().trim();
               if (email.equals(originalEmail)){
                   ToastUtils.showSuccess(getContext(), 2131820879);
                   dismiss();
               }else{
            if (!TextUtils.isEmpty(email)) {
                if (isValidEmail(email)) {
                    // 邮箱不为空且有效
                    sendRecoverEmail(email);
                } else {
                    // 无效的邮箱
                    mTilHelpEmail.setError(getString(2131821102));
                    // Attaches the five-cycle shake from createShakeAnimation to the input layout.
                    mTilHelpEmail.setAnimation(createShakeAnimation(5));

                }
            } else {
                // 邮箱为空
                sendRecoverEmail("");
            }
               }
        }
    public boolean isValidEmail(String email) {
        // 使用正则表达式验证邮箱格式
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9_\\.\\+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-\\.]+$");
        Matcher matcher = pattern.matcher(email);
        return matcher.matches() && email.length() <= 50;
    }

    //设置EditText动画
        public static Animation createShakeAnimation(int counts) {
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 10, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
            translateAnimation.setInterpolator(new CycleInterpolator(counts));
            translateAnimation.setDuration(1000);
            return translateAnimation;
        }


    @Override
    public boolean isBackCancelable() {
        return false;
    }
    @Override
    protected boolean isBackHandled() {
        //为真时拦截返回
        if (isVisible()){
            confirmDiscard();
            return true;
        }
        return false;
    }
        @Override
        public void setupToolbar(){
            // Only non-tablets get the full-screen toolbar. The status-bar margin moves the back
            // icon, title and save text below the status bar.
            if (!App.getInstance().isTablet()){
                super.setupToolbar();
                WindowUtils.applyStatusBarMargin(getActivity(),ivBack,tvTitle,tvSave);
            }
        }




    @Override
    protected int getLayoutId() {
        // This is the same layout createDialog inflates, so both presentations use the same view
        // ids.
        return 2131493038;
    }

    @Override
    protected Dialog createDialog() {
        // The dialog content is inflated and bound here, so the fields point at the views inside
        // the AlertDialog.
        View view = LayoutInflater.from(getContext()).inflate(2131493038, null);
        ButterKnife.bind(this, view);
        ProgressDialogBuilder b = new ProgressDialogBuilder(getActivity());
        // 560 by 222 dp, converted to pixels for the builder.
        b.setWidth(DisplayUtil.dpToPx(560))
                .setHeight(DisplayUtil.dpToPx(222))
                .setOnShowListener(dialog -> onDialogShow(dialog));
        // The positive button gets a null listener here; onDialogShow installs the real one.
        dialog = b.setTitle(2131821113)
                .setView(view)
                .setPositiveButton(2131821002, null)
                .setNegativeButton(2131820573, null)
                .setCancelable(false)
                .create();
        return dialog;
    }

     @Override
    protected void onDialogReady() {
       // A null or empty stored value becomes "", so an untouched empty field compares equal and
       // closing needs no prompt.
       originalEmail=TextUtils.isEmpty(UserManager.getInstance().getRecoveryEmail()) ? "" : UserManager.getInstance().getRecoveryEmail();
              // On non-tablets the fields are rebound to the fragment's own view before the
              // toolbar, status bar and keyboard mode are set up.
              if (!App.getInstance().isTablet()){
                  ButterKnife.bind(this,getView());
                  setupToolbar();
                  ActivityHelper.setTranslucentStatusBar(getActivity(), 51, null);
                  if (getActivity()!=null){
                      // SOFT_INPUT_ADJUST_NOTHING keeps the window from resizing or panning when
                      // the keyboard opens.
                      getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                  }
              }
        // tvSave is bound as optional and ivBack through findViewById, so either may be null; a
        // null view gets no listener.
        if (tvSave!=null){
            tvSave.setOnClickListener(v -> onSaveClick(v));
        }
        if (ivBack!=null){
            ivBack.setOnClickListener(v -> onBackClick(v));
        }
        mEtHelpAcc.setText(MyanmarConverter.toDisplay(getContext(), originalEmail));
        // Focus goes to viewFocus rather than the email field.
        this.viewFocus.requestFocus();
        if (!App.getInstance().isTablet()) {
            hideInputMethod();
        }
        }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 取消添加帮助邮箱的请求
        ApiClient.getInstance().cancelCalls("addUserHelpEmail");
    }
}
