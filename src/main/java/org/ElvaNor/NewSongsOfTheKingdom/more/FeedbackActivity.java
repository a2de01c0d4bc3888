/*
 * Collects a feedback report and sends it through ApiClient.feedback. The report holds free text,
 * a choice of problem or advice, and the paths of up to four picked pictures. On create,
 * LeaveMessageConfig supplies the saved draft text, the type and the rate-limit counters, and
 * finish writes the draft back. The submit button is enabled while the trimmed text or the picture
 * list is non-empty. A click checks the network, the input and the rate limit, then submits.
 * Success raises the stored count, clears the text and pictures and logs an analytics event;
 * failure shows an error dialog.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more;

import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.jakewharton.rxbinding2.widget.RxTextView;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.DeviceIdStore;
import com.blankj.utilcode.util.MyanmarConverter;
import com.google.android.material.textfield.TextInputLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.message.UserManager;


import api.ApiCallback;
import api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import app.util.DisplayUtil;
import app.util.KeyboardUtil;
import app.util.RsaCipher;

import app.dialog.ProgressDialog;
import app.dialog.ProgressDialogBuilder;

import android.os.Handler;
import android.os.Looper;

import helper.ActivityHelper;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseActivity;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseModel;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.config.LeaveMessageConfig;
import org.ElvaNor.NewSongsOfTheKingdom.entity.LocalPicture;
import org.ElvaNor.NewSongsOfTheKingdom.keyboard.ScrollContentHelper;
import org.ElvaNor.NewSongsOfTheKingdom.more.adapter.AddPictureAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.utils.AgreementDialogs;
import org.ElvaNor.NewSongsOfTheKingdom.utils.CryptoHelper;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;

public class FeedbackActivity extends BaseActivity {


    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.rg_feedback)
    RadioGroup mRgFeedback;
    @BindView(R.id.et_problem_detail)
    EditText mEtProblemDetail;

    @BindView(R.id.til_layout)
    TextInputLayout mTilLayout;

    @BindView(R.id.rv_addImage)
    RecyclerView mRvAddImage;

    @BindView(R.id.tv_agree_privacy)
    TextView tvAgreePrivacy;

    @BindView(R.id.ll_root)
    View llRoot;

    @BindView(R.id.nsv_content)
    NestedScrollView nsvContent;

    /**
     * Starts empty in onCreate and is replaced as a whole by the "select" list that comes back
     * from the picker; only the first four entries are uploaded.
     */
    private List<LocalPicture> pictures;
    private AddPictureAdapter pictureAdapter;
    /**
     * Indeterminate and not cancelable; setLoading shows and dismisses it.
     */
    private ProgressDialog loadingDialog;

    /**
     * Successful submissions since the last reset; it is saved to config only in
     * onSubmitSucceeded.
     */
    private int submitCount;
    /**
     * Time of the most recent rate-limit check, in epoch milliseconds; 0 means none has been
     * recorded.
     */
    private long lastSubmitTime;
    private LeaveMessageConfig config;

    @SuppressLint("CheckResult")
    private void observeInputChanges() {
        // The subscription lives until ON_DESTROY, and every text change re-evaluates the submit
        // button.
        RxTextView.textChangeEvents(mEtProblemDetail).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                Lifecycle.Event.ON_DESTROY))).subscribe(this::onTextChanged);
        // Sets the button once straight away, so it already matches the restored draft before any
        // typing.
        refreshSubmitButton();
    }

    // 检查提交全返回 1 可以提交 0 超提交数 -1 重复提交
    private int checkSubmitRateLimit() {
        // Example: with lastSubmitTime 0 the call records now and allows at once. Otherwise a gap
        // of at least 10,800,000 ms (three hours) resets the count. So count 5 with a last check
        // four hours ago gives 0, and the call allows. Count 5 with a last check one hour ago
        // gives 0 from the method, which blocks. Every call moves lastSubmitTime to now, even when
        // the result is a block.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis == -1) return -1;

        if (lastSubmitTime == 0) {
            lastSubmitTime = currentTimeMillis;
            return 1;
        } else {
            if (currentTimeMillis - lastSubmitTime >= 3 * 60 * 60 * 1000L) {
                submitCount = 0;
            }
            lastSubmitTime = currentTimeMillis;
        }

        if (submitCount < 5) {
            return 1;
        }
        return 0;
    }

    private void restoreFeedbackType() {
        // Stored type 1 selects the problems button, and any other value selects advice; finish
        // stores 1 or 2.
        if (config.getFeedbackType() == 1) {
            mRgFeedback.check(R.id.rb_problems);
        } else {
            mRgFeedback.check(R.id.rb_advice);
        }
    }

    private void restoreDraft() {
        // Must run after views are bound and pictures is non-null, because observeInputChanges
        // ends by reading both through refreshSubmitButton.
        config = LeaveMessageConfig.getInstance();

        submitCount = config.getFeedbackCount();
        lastSubmitTime = config.getFeedbackLastTime();

        String message = config.getFeedbackMessage();
        // A draft made only of whitespace is not restored.
        if (message.trim().length() > 0) {
            // The draft is stored in Unicode form by finish, so it is converted for display. It is
            // then cut to the counter limit: with a limit of 500, a 620-character draft keeps its
            // first 500 characters.
            String text = MyanmarConverter.toDisplay(this, message);
            if (text.length() > mTilLayout.getCounterMaxLength()) {
                text = text.substring(0, mTilLayout.getCounterMaxLength());
            }
            mEtProblemDetail.setText(text);
            // The cursor goes to the length of the trimmed text, so any trailing whitespace stays
            // after the cursor.
            mEtProblemDetail.setSelection(text.trim().length());
        }
        loadingDialog = new ProgressDialog(FeedbackActivity.this, R.style.FilledOriginalActivityTheme);
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(false);

        // Cancelling the dialog re-enables the button and cancels the pending request.
        loadingDialog.setOnCancelListener(this::onLoadingCancelled);
        restoreFeedbackType();
        observeInputChanges();
    }

    private void initPictureList() {
        int spanCount = 4;
        // Four picture cells per row, stacked vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount, RecyclerView.VERTICAL, false);
        mRvAddImage.setLayoutManager(layoutManager);
        // Horizontal padding is 24 dp on tablets and 6 dp on other devices.
        int padding = DisplayUtil.dpToPx(App.getInstance().isTablet() ? 24f : 6f);
        mRvAddImage.setPadding(padding, 0, padding, 0);

        pictureAdapter = new AddPictureAdapter(this);
        mRvAddImage.setAdapter(pictureAdapter);
        pictureAdapter.setPictures(pictures);
        // The adapter reports picture count changes, and each report re-evaluates the submit
        // button.
        pictureAdapter.setListener(this::onPictureChanged);

    }

    private void showPrivacyAgreement() {
        tvAgreePrivacy.setVisibility(View.VISIBLE);
        tvAgreePrivacy.setText(AgreementDialogs.termsPromptText(this));
        // Lets the links in the terms text respond to taps.
        tvAgreePrivacy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private boolean isInputEmpty() {
        // Checks the raw text length, not the trimmed length, and counts an empty picture list as
        // no pictures.
        return pictures.size() <= 0 && mEtProblemDetail.getText().length() <= 0;
    }

    private void onTextChanged(TextViewTextChangeEvent event) throws Exception {
        refreshSubmitButton();
    }

    private void onLoadingCancelled(DialogInterface dialog) {
        //除非完成一个接口请求就setLoading(false), 不然不可能自然取消。
        setSubmitEnabled(true);
        onReleaseResources();
    }

    private void onPictureChanged(int count) {
        refreshSubmitButton();
    }

    private void onDelayedSubmit() {
        // Runs the same end state as a real success: loading is cleared, and then the success
        // handling runs.
        setLoading(false);
        onSubmitSucceeded();
    }

    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    private void submitFeedback() {

        // When the user status is negative, no request is sent. After 2000 ms on the main looper
        // the success path runs as if the report had gone out.
        if (UserManager.getInstance().isStatusNegative()) {
            new Handler(Looper.getMainLooper()).postDelayed(this::onDelayedSubmit, 2000L);
            return;
        }

        String path1 = null, path2 = null, path3 = null, path4 = null;
        String userId, content;

        try {
            // Copies picture paths into the four slots in order and leaves unused slots null. With
            // 2 pictures only path1 and path2 are set; with 6 pictures the last two are not sent.
            if (pictures.size() < 4) {
                if (pictures.size() == 0) {
                    path1 = null;
                    path2 = null;
                    path3 = null;
                    path4 = null;
                } else if (pictures.size() == 1) {
                    path1 = pictures.get(0).getPath();
                    path2 = null;
                    path3 = null;
                    path4 = null;
                } else if (pictures.size() == 2) {
                    path1 = pictures.get(0).getPath();
                    path2 = pictures.get(1).getPath();
                    path3 = null;
                    path4 = null;
                } else {
                    path1 = pictures.get(0).getPath();
                    path2 = pictures.get(1).getPath();
                    path3 = pictures.get(2).getPath();
                    path4 = null;
                }
            } else {
                path1 = pictures.get(0).getPath();
                path2 = pictures.get(1).getPath();
                path3 = pictures.get(2).getPath();
                path4 = pictures.get(3).getPath();
            }

            //注册用户就用uid，未注册用户就用设备号
            if (UserManager.getInstance().isVerified()) {
                userId = UserManager.getInstance().getUserId();
            } else {
                userId = DeviceIdStore.getInstance().getDeviceId();
            }

            // Stays empty only until the package lookup succeeds; on failure the version is left
            // out of the text.
            String appVersionName = "";

            try {
                PackageManager packageManager = getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                appVersionName = packageInfo.versionName;
                // The text sent is the typed text, followed on a new line by the device model, the
                // OS release and the app version name.
                content = String.format("%s\n机型：%s 系统：%s app版本：%s", mEtProblemDetail.getText().toString(), Build.MODEL,
                        Build.VERSION.RELEASE, appVersionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                content = String.format("%s\n机型：%s 系统：%s", mEtProblemDetail.getText().toString(), Build.MODEL,
                        Build.VERSION.RELEASE);
            }

            // The content is converted to Unicode and AES-encrypted. The type is 1 for problems
            // and 2 for anything else. The user id is RSA-encrypted with the embedded public key,
            // and the current language code and the four paths are sent with them.
            ApiClient.getInstance().feedback(CryptoHelper.aesEncryptAlt(MyanmarConverter.toUnicode(this, content)),
                    mRgFeedback.getCheckedRadioButtonId() == R.id.rb_problems ? 1 : 2,
                    RsaCipher.encryptWithPublicKey(userId,
                            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCSpHLN1FUtZMphFQfPuxX3Slvjn7HBogDm1Rwq087/+iz0w0BPdBXoKe+qOHz1cy4cZQtW2CEzcnP3b/A4XAddposJHXjZqAPLuFYchfXAgSlwhkfv0f6COHytte3apFDbBxpa5/eWsSquSK3DYw+RbG44K/tmU7W1lo8IczJqIwIDAQAB"),
                    LocaleUtil.getCurrentLanguageCode(),
                    path1, path2, path3, path4, new ApiCallback<BaseModel>() {
                        @Override
                        public void onFailure(int i, String message) {
                            // setLoading(true) dismisses the dialog and re-enables the button;
                            // submitCount is not changed on failure.
                            setLoading(true);

                            showErrorDialog(getString(R.string.submit_error));
                        }

                        @Override
                        public void onSuccess(BaseModel o) {
                            onSubmitSucceeded();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            setLoading(true);
            showErrorDialog(getString(R.string.submit_error));
        }
    }

    private void setSubmitEnabled(boolean enabled) {
        btnSubmit.setEnabled(enabled);
        // A disabled button is drawn at half opacity.
        btnSubmit.setAlpha(enabled ? 1f : 0.5f);
    }

    private void setLoading(boolean loading) {
        // The argument goes straight to setSubmitEnabled. true therefore enables the button and
        // dismisses the dialog, while false disables the button and shows the dialog.
        setSubmitEnabled(loading);
        if (loading) {
            loadingDialog.dismiss();
        } else {
            loadingDialog.show();
        }
    }

    private void refreshSubmitButton() {
        // Example: text "   " with no pictures disables the button; the same text with one picture
        // enables it.
        boolean submitEnabled =
                TextUtils.getTrimmedLength(mEtProblemDetail.getText()) > 0 || pictures.size() > 0;

        setSubmitEnabled(submitEnabled);
    }

    private void showErrorDialog(String message) {
        // A message dialog whose OK button only cancels the dialog.
        new ProgressDialogBuilder(this).setMessage(message)
                .setPositiveButton(getString(R.string.commonality_ok),
                        (dialog1, which) -> cancelDialog(dialog1, which))
                .create()
                .show();
    }

    private void showToast(String message) {
        ToastUtils.showToastTextAsync(message);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, FeedbackActivity.class);
        context.startActivity(starter);
    }

    private void onSubmitSucceeded() {
        // The count is saved together with the lastSubmitTime that checkSubmitRateLimit set for
        // this attempt.
        submitCount++;
        config.setFeedbackCount(submitCount);
        config.setFeedbackLastTime(lastSubmitTime);

        // This shows the dialog and disables the button, and the null-checked dismiss right after
        // closes the dialog again.
        setLoading(false);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast(getString(R.string.feedback_success_tip));
        mEtProblemDetail.getText().clear();
        // Read before clearing, so the analytics event reports how many pictures this submission
        // had.
        int pictureSize = pictures.size();
        pictures.clear();
        if (pictureAdapter != null) {
            pictureAdapter.notifyDataSetChanged();
        }

        // The first argument is true when advice is selected.
        GAEventSendUtil.logFeedback(mRgFeedback.getCheckedRadioButtonId() == R.id.rb_advice, pictureSize);
    }

    @Override
    protected void onReleaseResources() {
        // The tag matches the request started by ApiClient.feedback; this also runs when the
        // loading dialog is cancelled.
        ApiClient.getInstance().cancelRequest("feedback");
    }

    @Override
    public void finish() {
        // Saves the current text in Unicode form as the draft, along with the type as 1 for
        // problems or 2 otherwise. After a success the text is empty, so an empty draft is stored.
        config.setFeedbackMessage(MyanmarConverter.toUnicode(this, mEtProblemDetail.getText().toString()));
        config.setFeedbackType(mRgFeedback.getCheckedRadioButtonId() == R.id.rb_problems ? 1 : 2);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 carries the picked pictures under "select"; the result replaces the
        // whole list and refreshes the button.
        if (requestCode == 10 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            pictures = bundle.getParcelableArrayList("select");
            pictureAdapter.setPictures(pictures);
            refreshSubmitButton();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mine_feedback);
        ButterKnife.bind(this);

        // Created before restoreDraft, which reads the list through refreshSubmitButton.
        pictures = new ArrayList<>();
        // The window is neither resized nor panned when the keyboard opens; ScrollContentHelper is
        // handed the scroll view and the text field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);


        ActivityHelper.setTranslucentStatusBar(this, 51, null);
        new ScrollContentHelper(FeedbackActivity.this, nsvContent, mEtProblemDetail);

        restoreDraft();
        initPictureList();
        mEtProblemDetail.clearFocus();
        // Touching the root layout hides the keyboard.
        KeyboardUtil.setupTouchToHide(this, findViewById(R.id.ll_root));
        // For unsupported languages the terms text keeps its layout visibility.
        if (LocaleUtil.isSupportedLanguage()) {
            showPrivacyAgreement();
        }
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // Order matters: the network check comes first, then empty input, and only then the
        // loading state and the rate limit.
        KeyboardUtil.hideKeyboard(this);

        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastUtils.showToastTextAsync(getString(R.string.no_network));
            return;
        }

        if (isInputEmpty()) return;

        // Disables the button and shows the dialog before the rate check, so the blocked branches
        // below must undo it with setLoading(true).
        setLoading(false);

        int rateLimit = checkSubmitRateLimit();
        if (rateLimit == 1) {
            submitFeedback();
        } else if (rateLimit == 0) {
            showErrorDialog(getString(R.string.feedback_too_many));
            setLoading(true);
        } else {
            showErrorDialog(getString(R.string.you_do_repeat_submit));
            setLoading(true);
        }


    }


}
