/*
 * Shows an "about" screen that lists the installed version and offers legal pages, licenses, a
 * store rating link and a manual update check. In onCreate the version name is read from the
 * package manager and shown after a short label, the update item's red dot is set from
 * DrawerToggleConfig, and an AppUpdateChecker is created. All five clickable items go through
 * onViewClicked. checkUpdate clears the dot flag, shows a progress dialog, installs a callback and
 * then starts the check. The callback either offers to open the market or says the app is current.
 * updateChecker must exist before any click reaches checkUpdate, so onCreate has to run first.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.dialog.ProgressDialog;
import app.dialog.ProgressDialogBuilder;

import api.ApiClient;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.ToolbarBaseActivity;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.app.AppUpdateChecker;
import org.ElvaNor.NewSongsOfTheKingdom.config.DrawerToggleConfig;
import org.ElvaNor.NewSongsOfTheKingdom.config.ScoreConfig;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.AgreementDialogs;
import org.ElvaNor.NewSongsOfTheKingdom.utils.IntentUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;
import org.lorsavan.view.DotTextView;

public class AboutAppActivity extends ToolbarBaseActivity {
    
    @BindView(R.id.btnTermsUse) 
    TextView mTvTermsUse;
    
    @BindView(R.id.btnPrivacyPolicy)
    TextView mTvPrivacyPolicy;
    
    @BindView(R.id.btnSourceLicense) 
    TextView mTvSourceLicense;
    
    @BindView(R.id.btnCheckUpdate)
    DotTextView mTvCheckUpdate;
    
    @BindView(R.id.tv_app_version)
    TextView mTvAppVersion;
    
    /**
     * Stays null if the package lookup fails; the version text then ends in "null", because %s
     * formats a null as that word.
     */
    private String versionName;
    
    private AppUpdateChecker updateChecker;
    
    private ProgressDialog progressDialog;
    
    /**
     * 从包管理器 PackageManager 中获取当前的版本号 versionName
     * */
    private void loadVersionName() {
        PackageManager packageManager = App.getAppContext().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(App.getAppContext().getPackageName(),
                                                                            0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    
    private void initUpdateChecker() {
        updateChecker = new AppUpdateChecker(this);
    }
    
    private void refreshUpdateDot() {
        // The dot mirrors the stored flag; checkUpdate sets that flag to false, so the dot stays
        // hidden whenever this reads it again.
        mTvCheckUpdate.setHasDot(DrawerToggleConfig.getInstance().isCheckUpdate());
    }
    
    public static void start(Context c) {
        c.startActivity(new Intent(c, AboutAppActivity.class));
    }
    
    private void checkUpdate() {
        // Clears the flag before the check starts, so the dot does not come back even if the check
        // fails or is cancelled.
        if (DrawerToggleConfig.getInstance().isCheckUpdate()) {
            DrawerToggleConfig.getInstance().setCheckUpdate(false);
        }
        // 更新前，就把红点隐藏了
        mTvCheckUpdate.setHasDot(false);
        
        // A new dialog is made on each check and kept in a field so both callback paths can
        // dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        // The callback is installed before checkUpdate(true) is called, so whichever result the
        // checker reports finds it in place.
        updateChecker.setCallback(new AppUpdateChecker.UpdateCallback() {
            @Override
            public void onProceed() {
                // The progress dialog is closed before the confirm dialog appears. "Continue"
                // opens the market; "Cancel" has a null listener and only closes.
                progressDialog.dismiss();
                new ProgressDialogBuilder(AboutAppActivity.this)
                        .setTitle(getString(R.string.feature_more_app_update_new_version_download_tips))
                        .setMessage(getString(R.string.feature_more_app_update_new_version_tips,
                                               updateChecker.getDownloadedVersion()))
                        .setPositiveButton(R.string.text_continue,
                                (dialog, which) -> onConfirm(dialog, which))
                        .setNegativeButton(R.string.text_cancel, null)
                        .create()
                        .show();
            }
    
            private void onConfirm(DialogInterface dialog, int which) {
                updateChecker.openMarket();
            }
    
            @Override
            public void onCancel() {
                progressDialog.dismiss();
                
                // The toast appears only when no newer version exists; otherwise cancelling just
                // closes the progress dialog. It targets the app's current activity rather than
                // this one.
                if (!updateChecker.hasNewVersion()) {
                    ToastUtils.showToastAsync(
                            App.getInstance().getCurrentActivity(),
                            R.string.feature_more_app_update_latest_version);
                }
            }
            
        });
        updateChecker.checkUpdate(true);
    }
    
    @Override
    public int getTitleRes() {
        return R.string.feature_more_home_about_app;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        ButterKnife.bind(this);
        
        // Must run before setText below, which reads versionName.
        loadVersionName();
        
        setupToolbar(this);
        
        // Label and version are joined with no separator: a label "v" and version "2.1" give
        // "v2.1".
        mTvAppVersion.setText(String.format(LocaleUtil.getCurrentLocale(), "%s%s",
                getString(R.string.feature_more_texts_more_version_short), versionName));
        
        refreshUpdateDot();
        
        // Created last in onCreate; checkUpdate relies on this field being set before the first
        // click.
        initUpdateChecker();
        
    }
    
    /**
     * Every id here must match a case in the switch; btnSendFeebBack has a click but no bound
     * field.
     */
    @OnClick({
            R.id.btnTermsUse, R.id.btnPrivacyPolicy, R.id.btnSourceLicense, R.id.btnCheckUpdate,
            R.id.btnSendFeebBack
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTermsUse:
                IntentUtils.openUrl(AgreementDialogs.getTermsOfUseUrl());
                break;
            case R.id.btnPrivacyPolicy:
                IntentUtils.openUrl(AgreementDialogs.getPrivacyPolicyUrl());
                break;
            case R.id.btnSourceLicense:
                LicenseActivity.launch(this);
                break;
            case R.id.btnCheckUpdate:
                checkUpdate();
                break;
            case R.id.btnSendFeebBack:
                (new ScoreConfig()).openStoreRating(this);
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onReleaseResources() {
        // Cancels any pending ApiClient request under the tag "getAboutApp" when the screen
        // releases its resources.
        ApiClient.getInstance().cancelRequest("getAboutApp");
    }
    
}
