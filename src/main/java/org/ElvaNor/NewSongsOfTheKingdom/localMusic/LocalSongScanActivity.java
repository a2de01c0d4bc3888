/*
 * Runs the local music scan screen. On create it asks for audio storage permission, passing one
 * callback that starts a background scan and another that closes the screen; after that, the start
 * button switches a folder scan on and off. The activity registers itself as the scanner's
 * progress listener in onResume and drops that registration in finish, and it posts each progress
 * value to the main thread for display. At 100 it groups the scanner's tracks by folder into
 * ScanFolder objects, saves them to MusicDataConfig and opens LocalScanFolderActivity. A settings
 * dialog edits the two scan filter flags kept in MusicDataConfig.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.dialog.ProgressDialogBuilder;

import helper.ActivityHelper;

import app.util.DisplayUtil;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseActivity;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.config.MusicDataConfig;
import org.ElvaNor.NewSongsOfTheKingdom.storage.AppExecutors;
import org.ElvaNor.NewSongsOfTheKingdom.utils.AndroidAdaptUtilKt;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocalMusicScanner;
import org.ElvaNor.NewSongsOfTheKingdom.utils.StringUtils;
import org.ElvaNor.NewSongsOfTheKingdom.view.RadarView;

import skin.support.SkinCompatManager;

public class LocalSongScanActivity extends BaseActivity implements LocalMusicScanner.ProgressListener {

    @BindView(R.id.iv_scan_set)
    ImageView ivScanSet;
    @BindView(R.id.tv_start_scan)
    TextView tvStartScan;
    @BindView(R.id.iv_scan_progress)
    ImageView ivScanProgress;
    @BindView(R.id.tv_scan_progress)
    TextView tvScanProgress;
    @BindView(R.id.rv_radar)
    RadarView mRadarView;

    private MusicDataConfig getSettings() {
        return MusicDataConfig.getInstance();
    }

    /**
     * The listener is cleared after super.finish so no more progress reaches this screen once it
     * is closing, whether that follows a completed scan or the finishActivity callback.
     */
    @Override
    public void finish() {
        super.finish();
        LocalMusicScanner.getInstance().clearProgressListener();
    }

    /**
     * Launches this screen with a plain intent that carries no extras.
     */
    public static void start2(Context context) {
        Intent intent = new Intent(context, LocalSongScanActivity.class);
        context.startActivity(intent);
    }

    /**
     * The scanner calls this with a percentage; only the label update is posted to the main
     * thread, while the rest of the method runs on the calling thread.
     */
    @Override
    public void onProgress(final int progress) {
        AppExecutors.getInstance().getMainThread().execute(() -> updateScanProgress(progress));
        if (progress == 100) {
            // Takes the folder-to-tracks map out of the scanner, and each entry becomes one
            // ScanFolder named after the last segment of its path; an empty map gives an empty
            // list, which is still saved before moving on.
            HashMap<String, List<LocalTrack>> tracksByFolder = LocalMusicScanner.getInstance().drainTracksByFolder();
            List<ScanFolder> folders = new ArrayList<>();
            if (tracksByFolder.size() > 0) {
                for (Map.Entry<String, List<LocalTrack>> item : tracksByFolder.entrySet()) {
                    folders.add(new ScanFolder(item.getKey(), item.getValue()));
                }
            }
            getSettings().setScanFolders(folders);
            startActivity(LocalScanFolderActivity.newIntent(this));
            finish();
        }
    }

    @OnClick({R.id.iv_scan_set, R.id.tv_start_scan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_scan_set:
                // The checkboxes start from the saved filter flags, and nothing is written until
                // Save is tapped.
                View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_local_music_settings, null);
                TextView tvSave = inflate.findViewById(R.id.dialog_save_btn);
                TextView tvCancel = inflate.findViewById(R.id.dialog_cancel_btn);
                CheckBox cb1M = inflate.findViewById(R.id.cb_music_1M);
                CheckBox cb60s = inflate.findViewById(R.id.cb_music_60s);
                cb1M.setChecked(getSettings().isScanFilter1000k());
                cb60s.setChecked(getSettings().isScanFilter60s());
                final AlertDialog create = new ProgressDialogBuilder(this).setView(inflate).create();
                tvSave.setOnClickListener(v -> saveOptions(cb1M, cb60s, create, v));
                tvCancel.setOnClickListener(v -> dismissDialog(create, v));
                create.show();
                break;
            case R.id.tv_start_scan:
                // The button's own text holds the scan state: if it shows the scanning string, a
                // scan is running, so this click cancels it and resets the indicator to 0%.
                if (StringUtils.isSameText(tvStartScan.getText().toString(), getString(R.string.scaning_local_music))) {
                    LocalMusicScanner.getInstance().setCancelled(true);
                    ivScanProgress.setAlpha(0.4f);
                    mRadarView.stop();
                    tvScanProgress.setText(String.format(Locale.US, getString(R.string.scan_progress_percent), 0));
                    tvStartScan.setText(R.string.stop_scan_local_music);
                } else {
                    // The cancel flag is reset before the scan starts, because both the stop
                    // branch and onPause leave it set.
                    LocalMusicScanner.getInstance().setCancelled(false);
                    tvStartScan.setText(R.string.scaning_local_music);
                    ivScanProgress.setAlpha(1.0f);
                    mRadarView.start();
                    LocalMusicScanner.getInstance().startFolderScan();
                }
                break;
        }
    }

    private static void dismissDialog(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
    }

    /**
     * Writes both checkbox states to MusicDataConfig and then closes the dialog; the clicked view
     * is not used.
     */
    private void saveOptions(CheckBox cb1M, CheckBox cb60s, AlertDialog alertDialog, View view) {
        getSettings().setScanFilter1000k(cb1M.isChecked());
        getSettings().setScanFilter60s(cb60s.isChecked());
        alertDialog.dismiss();
    }

    /**
     * Reads dp24 again for the new configuration and applies it as the start button's bottom
     * margin; the cast needs the button's layout params to be margin params.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ((ViewGroup.MarginLayoutParams) tvStartScan.getLayoutParams()).bottomMargin = (int) getResources().getDimension(R.dimen.dp24);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_song_scan);
        ActivityHelper.setTranslucentStatusBar(this, 51, null);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because it changes tvStartScan, which is still null before
        // binding.
        adjustStartButtonWidth();
        // On background-theme or night skins the radar circles get a fixed color instead of their
        // default.
        if (SkinCompatManager.getInstance().isBackgroundThemeOrNight()) {
            mRadarView.setCircleColor(0x17ffffff);
        }
        // stopScanner starts the background scan when requestPermissionWithDeny calls it. finishActivity,
        // the other callback, closes this screen.
        AndroidAdaptUtilKt.requestPermissionWithDeny(LocalSongScanActivity::stopScanner,
                com.blankj.utilcode.util.PermissionCompat.audioStoragePermission(),
                this::finishActivity,
                2131820796);
        GAEventSendUtil.logLocalImport();
    }

    private static Unit stopScanner() {
        LocalMusicScanner.getInstance().startBackgroundScan();
        return null;
    }

    private Unit finishActivity() {
        finish();
        return null;
    }


    /**
     * Leaving the screen cancels any running scan and puts the stopped text on the button, so on
     * return the text-based toggle in onClick starts a fresh scan.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LocalMusicScanner.getInstance().setCancelled(true);
        tvStartScan.setText(R.string.stop_scan_local_music);
    }

    /**
     * Registers the listener again, since finish clears it, and resets the indicator to 0% with
     * the radar stopped, which matches the state onPause leaves behind.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LocalMusicScanner.getInstance().setProgressListener(this);
        ivScanProgress.setAlpha(0.4f);
        tvScanProgress.setText(String.format(Locale.US, getString(R.string.scan_progress_percent), 0));
        mRadarView.stop();
    }

    private void updateScanProgress(int progress) {
        // Progress that arrives after a cancel is ignored, so a late callback cannot overwrite the
        // 0% set by the stop branch or by onResume.
        if (!LocalMusicScanner.getInstance().isCancelled()){
            tvScanProgress.setText(String.format(Locale.US, getString(R.string.scan_progress_percent), progress));
        }
    }

    // Wider start button on tablets
    private void adjustStartButtonWidth() {
        // 144 * 2 + 24 gives 312 dp, converted to pixels for the current screen density.
        if (App.getInstance().isTablet()) {
            tvStartScan.getLayoutParams().width = DisplayUtil.dpToPx(144 * 2f + 24);
        }
    }
}
