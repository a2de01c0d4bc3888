/*
 * Decides, from update data fetched through ApiClient and cached in AppUpdatePreferences, whether
 * to offer an update, hold the user at a non-cancelable dialog, or report that there is nothing to
 * do. checkUpdate either requests fresh data, which applyUpdateInfo stores, or reuses the cache.
 * Both paths end in notifyResult, which reads only the stored settings and reports to the
 * UpdateCallback. Dialog buttons write the user's choice back into the same settings.
 */
package org.ElvaNor.NewSongsOfTheKingdom.app;

import com.blankj.utilcode.util.FileUtils;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;


import api.ApiClient;
import api.ModelCallback;

import java.io.File;
import java.util.Calendar;

import app.dialog.ProgressDialogBuilder;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.CheckUpdateModel;
import org.ElvaNor.NewSongsOfTheKingdom.config.DrawerToggleConfig;
import org.ElvaNor.NewSongsOfTheKingdom.config.AppUpdatePreferences;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;

public class AppUpdateChecker {
    /**
     * Static, so all instances share it for the life of the process: the first unforced check that
     * finds an update proceeds even when remind-later is set.
     */
    private static boolean firstPrompt = true;
    private AppUpdatePreferences settings = new AppUpdatePreferences();
    private UpdateCallback callback;
    private Activity activity;
    private AlertDialog dialog;
    /**
     * Set by checkUpdate and read again when the asynchronous response reaches applyUpdateInfo.
     */
    private boolean forceCheck;
    private String versionName;
    private int versionCode;

    public AppUpdateChecker(Activity activity) {
        this.activity = activity;
        loadVersionInfo();
        // Deletes an APK in the public Download folder whose name carries the installed version
        // name, if such a file exists.
        deleteApk(versionName);
    }

    /**
     * Example: installed 10, lastCode 8, updateCode 12 passes the first test and finds an update.
     * A forced check calls onProceed. An unforced one does too, unless doNot is set or
     * remind-later is set after the first prompt; then no callback fires.
     */
    private void notifyResult() {
        if (forceCheck || (versionCode >= settings.getLastCode())) {
            // A code of -1 on either side, or an installed code that has caught up, means there is
            // nothing to offer.
            if (versionCode == -1 || settings.getUpdateCode() == -1 || versionCode >= settings.getUpdateCode()) {
                if (callback != null) {
                    callback.onCancel();
                }
            } else {
                if (callback != null) {
                    if (forceCheck) {
                        callback.onProceed();
                    } else {
                        if (!settings.isDoNot()) {
                            if (!settings.isNoticeLater() || firstPrompt) {
                                if (firstPrompt)
                                    firstPrompt = false;
                                callback.onProceed();
                            }
                        }
                    }
                }
            }
        } else {
            // Installed code is below lastCode on an unforced check, so the non-cancelable dialog
            // is shown, yet onCancel is still reported.
            showUpdateDialog();
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    private void deleteApk(String version) {
        File delete = new File(Environment.getExternalStorageDirectory() + "/Download/NewSongOfKingdom_" + version + ".apk");
        if (delete.exists()) {
            try {
                FileUtils.delete(delete);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void exitApp(DialogInterface dialog, int which) {
        activity.finish();
    }

    private void onRateConfirm(DialogInterface dialog, int which) {
        openMarket();
    }

    private void rateAndDismiss(DialogInterface dialog, int which) {
        openMarket();
        dialog.dismiss();
    }

    private void updateAndDismiss(DialogInterface dialog, int which) {
        installDownloadedApk();
        dialog.dismiss();
    }

    private void postponeAndDismiss(DialogInterface dialog, int which) {
        postponeUpdate();
        dialog.dismiss();
    }

    /**
     * Sets doNot so unforced checks stop proceeding for this update, deletes the APK named by the
     * stored version name, and clears remind-later.
     */
    private void installDownloadedApk() {
        settings.setDoNot(true);
        deleteApk(settings.getVersionName());
        settings.setNoticeLater(false);
    }

    /**
     * Saves today's day of year and sets remind-later, so unforced checks then proceed only on the
     * first prompt of a process.
     */
    private void postponeUpdate() {
        Calendar rightNow = Calendar.getInstance();
        int date = rightNow.get(Calendar.DAY_OF_YEAR);
        settings.setTime(date);
        settings.setDoNot(false);
        settings.setNoticeLater(true);
    }

    private void loadVersionInfo() {
        PackageManager packageManager = App.getAppContext().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(App.getAppContext().getPackageName(), 0);
            this.versionCode = packageInfo.versionCode;
            this.versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void checkUpdate(boolean force) {
        forceCheck = force;
        if (NetworkUtils2.isNetworkAvailable()) {
            // Example: a request made 3 hours ago is inside the 86400000 ms (24 hour) window, so
            // cached settings are used; -1 means no request was ever made.
            if (force || settings.getLastRequest() == -1 || (System.currentTimeMillis() - settings.getLastRequest()) >= 86400000) {
                requestUpdateInfo();
            } else {
                this.notifyResult();
            }
        } else {
            notifyResult();
        }
    }

    public void openMarket() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getApplicationContext().getPackageName()));
        try {
            // request code checked again in onMarketReturn
            activity.startActivityForResult(intent, 90);
        } catch (Exception e) {
            e.printStackTrace();
            // If the store cannot be opened, the non-cancelable dialog returns while the installed
            // code is below lastCode.
            if (versionCode < settings.getLastCode())
                showUpdateDialog();
        }
    }

    public String getDownloadedVersion() {
        return settings.getVersionName();
    }

    public boolean hasNewVersion() {
        return versionCode < settings.getLastCode();
    }

    /**
     * Expects the request code from the activity result; 90 matches the code openMarket uses.
     */
    public void onMarketReturn(int requestCode) {
        if (requestCode == 90) {
            if (versionCode < settings.getLastCode())
                showUpdateDialog();
        }
    }

    public void requestUpdateInfo() {
        ApiClient.getInstance().getAppVersion(LocaleUtil.getCurrentLanguageCode(), new ModelCallback<CheckUpdateModel>() {
            @Override
            public void onError(int code, String message) {
                // Errors keep the stored settings and only report onCancel.
                if (callback != null)
                    callback.onCancel();
            }

            @Override
            public void onSuccess(CheckUpdateModel model) {
                applyUpdateInfo(model);
            }
        });
    }

    public void applyUpdateInfo(CheckUpdateModel model) {
        // A null model returns without any callback.
        if (model == null)
            return;
        // A newer server code clears doNot, the update time and remind-later so the new version
        // can prompt again. Unforced checks raise the drawer flag, but on the first response
        // (stored code -1) only if the installed code is older.
        if (settings.getUpdateCode() < model.getCode()) {
            settings.setDoNot(false);
            settings.resetUpdateTime();
            settings.setNoticeLater(false);
            if (!forceCheck) {
                if (settings.getUpdateCode() == -1) {
                    if (versionCode < model.getCode())
                        DrawerToggleConfig.getInstance().setCheckUpdate(true);
                } else {
                    DrawerToggleConfig.getInstance().setCheckUpdate(true);
                }
            }
        }
        // Stored before notifyResult, which reads these settings rather than the model.
        settings.setLastCode(model.getLastCode()); //last code
        settings.setUrl(model.getUrl());
        settings.setUpdateCode(model.getCode());
        settings.setVersionName(model.getName());
        settings.setInfo(model.getInfo());

        settings.setLastRequest(System.currentTimeMillis());

        notifyResult();
    }

    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    /**
     * Non-cancelable: one button finishes the activity, the other opens the store.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new ProgressDialogBuilder(activity)
                .setMessage(2131820923)
                .setTitle(2131820925)
                .setPositiveButton(2131820586, (dialog, which) -> exitApp(dialog, which))
                .setNegativeButton(2131820926, (dialog, which) -> onRateConfirm(dialog, which))
                .setCancelable(false);

        AlertDialog forcedUpdate = builder.create();
        forcedUpdate.show();
    }

    public void showDownloadDialog() {
        // Only one download dialog is kept; the old one is dismissed first.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        AlertDialog.Builder updateBuilder = new ProgressDialogBuilder(activity)
                .setTitle(2131820889)
                .setMessage(settings.getInfo())
                .setPositiveButton(2131820926, (dialog, which) -> rateAndDismiss(dialog, which))
                .setNegativeButton(2131820921, (dialog, which) -> postponeAndDismiss(dialog, which))
                .setNeutralButton(2131820922, (dialog, which) -> updateAndDismiss(dialog, which));

        AlertDialog update = updateBuilder.create();
        dialog = update;
        update.show();
    }

    /**
     * onProceed means offer the update; onCancel means there is nothing to offer, the user is
     * blocked, or the request failed.
     */
    public interface UpdateCallback {
        void onProceed();

        void onCancel();
    }
}
