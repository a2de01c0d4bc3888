/*
 * Runs the settings screen: a push-notification switch, an offline cache-download switch, playback
 * and download quality pickers, cache and app-data clearing, a download-path picker, local scan
 * and privacy details. The push switch writes through to PushManager and the cache switch to
 * MusicDataConfig. Whenever code sets a switch itself, it first detaches that switch's listener so
 * the change does not re-enter its handler. Quality and cache labels are reread in onResume and
 * after each picker dialog closes. Values captured in onCreate and onResume are compared with the
 * final state in onDestroy, and an analytics event is sent only for a setting that differs.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.blankj.utilcode.util.PermissionCompat;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.XXPermissions;

import kotlin.Unit;

import java.util.List;

import app.dialog.ProgressDialogBuilder;

import app.push.PushManager;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.ToolbarBaseActivity;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseDialogFragment;
import org.ElvaNor.NewSongsOfTheKingdom.config.MusicDataConfig;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.LocalSongScanActivity;
import org.ElvaNor.NewSongsOfTheKingdom.utils.AndroidAdaptUtilKt;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;

/**
 * The activity itself listens to the push switch, while the cache switch uses the separate
 * cacheDownloadListener field, so each switch has its own handler.
 */
public class SettingsActivity extends ToolbarBaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(2131297248)
    SwitchCompat mScPushNotification;
    @BindView(R.id.sc_cache_download_toggle)
    SwitchCompat cacheDownloadToggle;
    @BindView(2131297606)
    TextView mTvSoundQuality;
    @BindView(2131297571)
    TextView mTvCurrentQuality;
    @BindView(2131297491)
    TextView mTvDownQuality;
    @BindView(2131297490)
    TextView mTvDownCurrentQuality;
    @BindView(2131297495)
    TextView mTvDownloadPath; // 下载路径设置项
    @BindView(2131297474)
    TextView mTvClearCache;
    @BindView(2131297463)
    TextView mTvCacheSize;
    @BindView(2131297178)
    RelativeLayout mRlDownQuality;
    @BindView(2131297196)
    RelativeLayout mRlSoundQuality;
    @BindView(2131297176)
    RelativeLayout mRlClearCache;
    @BindView(2131297473)
    TextView tvClearAppData;
    @BindView(2131297430)
    Toolbar toolbar;
    @BindView(R.id.ll_push_notification)
    LinearLayout mPushNotificationLayout;
    @BindView(R.id.card_push_notification)
    CardView mPushNotificationCard;
    @BindView(R.id.tv_privacy_bottom)
    View llPrivacy;
    /**
     * Config value read in onCreate; onDestroy logs the cache setting only when the final value
     * differs from it.
     */
    private boolean cacheDownloadOnAtStart;
    private BooleanViewModel viewModel;
    /**
     * Snapshots taken on every onResume, so onDestroy reports only quality changes made since the
     * screen last resumed.
     */
    private int lastDownQuality;
    private boolean lastSoundQualityHigh;
    /**
     * True from the tap on clear app data until that dialog's negative button is pressed; while it
     * is set, back and toolbar home are swallowed.
     */
    private boolean clearingData;
    /**
     * Set when the user turns push on while notifications are blocked; onResume and syncPushSwitch
     * use it to finish enabling once notifications are allowed, and syncPushSwitch clears it.
     */
    private boolean pendingPushEnable;
    /**
     * Switch state computed in onCreate and compared with the final switch state in onDestroy for
     * analytics.
     */
    boolean pushInitiallyOn;

    /**
     * Turning the switch on stores true only after the audio storage permission is granted, either
     * directly or from the system permission page. The dialog's negative button and a denial on
     * the permission page both flip the switch back to off with this listener detached, so the
     * revert does not start another permission request, and then store false.
     */
    CompoundButton.OnCheckedChangeListener cacheDownloadListener = (buttonView, isChecked) -> {
        if (isChecked) {
            XXPermissions.with(this)
                    .permission(PermissionCompat.audioStoragePermission())
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            getConfig().setCacheDownload(true);
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            // The positive button opens the system permission page for the same
                            // permission; the negative button gives up.
                            new ProgressDialogBuilder(SettingsActivity.this)
                                    .setTitle(2131820604)
                                    .setPositiveButton(2131820611, (dialog, which) ->
                                            XXPermissions.startPermissionActivity(SettingsActivity.this, PermissionCompat.audioStoragePermission(),
                                                    new OnPermissionPageCallback() {

                                                        @Override
                                                        public void onDenied() {
                                                            cacheDownloadToggle.setOnCheckedChangeListener(null);
                                                            cacheDownloadToggle.setChecked(false);
                                                            cacheDownloadToggle.setOnCheckedChangeListener(cacheDownloadListener);
                                                            getConfig().setCacheDownload(false);
                                                        }

                                                        @Override
                                                        public void onGranted() {
                                                            getConfig().setCacheDownload(true);
                                                        }
                                                    }))
                                    .setNegativeButton(2131820573, (dialog, which) -> {
                                        cacheDownloadToggle.setOnCheckedChangeListener(null);
                                        cacheDownloadToggle.setChecked(false);
                                        cacheDownloadToggle.setOnCheckedChangeListener(cacheDownloadListener);
                                        getConfig().setCacheDownload(false);
                                    })
                                    .create()
                                    .show();
                        }
                    });
        } else {
            // Turning off needs no permission, so it is stored at once.
            getConfig().setCacheDownload(false);
        }
    };

    private MusicDataConfig getConfig() {
        return MusicDataConfig.getInstance();
    }

    /**
     * Maps the stored download quality 0, 1 or 2 to its label and returns it; any other stored
     * value, for example 5, leaves the label unchanged and returns 0.
     */
    private int refreshDownQuality() {
        int quality = getConfig().getDownloadQuality();
        switch (quality) {
            case 0:
                quality = 0;
                mTvDownCurrentQuality.setText(2131821029);
                break;
            case 1:
                quality = 1;
                mTvDownCurrentQuality.setText(2131821052);
                break;
            case 2:
                quality = 2;
                mTvDownCurrentQuality.setText(2131821046);
                break;
            default:
                quality = 0;
                break;
        }
        return quality;
    }

    /**
     * Shows one of two labels for the listening-quality flag and returns the flag, so onResume can
     * snapshot it.
     */
    private boolean refreshSoundQuality() {
        boolean highQuality = getConfig().isListenQuality();
        mTvCurrentQuality.setText(highQuality ? 2131821046 : 2131821052);
        return highQuality;
    }

    /**
     * The observer is tied to this activity's lifecycle, so events are delivered only while it is
     * at least started and it is removed on destroy.
     */
    private void observeViewModel() {
        viewModel.getLiveData().observe(this, changed -> onRefreshEvent(changed));
    }

    // Lets every open privacy fragment reload its content
    private void onRefreshEvent(Boolean changed) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PrivacyFragment) {
                ((PrivacyFragment) fragment).refreshSyncUserData();
            }
        }
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    @Override
    public int getTitleRes() {
        return 2131820611;
    }

    /**
     * Returns null until onCreate has created the view model.
     */
    public BooleanViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request code resyncs the switch; otherwise onResume
        // still resyncs if notifications became allowed in the meantime.
        if (requestCode == 1450 && resultCode == RESULT_OK) {
            syncPushSwitch();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while clearingData is set, so the user has to answer the clear-data
        // dialog.
        if (clearingData) return;
        super.onBackPressed();
    }

    /**
     * Turning off asks for confirmation first. Confirming disables push, while the negative button
     * or cancelling the dialog puts the switch back on, with this listener detached so no second
     * dialog opens. Turning on when notifications are already allowed enables push at once and
     * subscribes to topics only when the network is up.
     */
    @Override
    public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            new ProgressDialogBuilder(this)
                    .setMessage(LocaleUtil.getStringById(2131820861))
                    .setTitle(LocaleUtil.getStringById(2131820862))
                    .setPositiveButton(LocaleUtil.getStringById(2131820586), (dialogInterface, i) -> disablePushNotifications(dialogInterface, i))
                    .setNegativeButton(LocaleUtil.getStringById(2131820573),
                            (dialogInterface, i) -> keepToggleChecked(buttonView, dialogInterface, i))
                    .setOnCancelListener(dialogInterface -> keepToggleCheckedOnDismiss(buttonView, dialogInterface))
                    .show();
        } else {
            // Notification permission check
            if (!PushManager.areNotificationsEnabled(this)) {
                // Remember that enabling was requested until notifications are allowed
                pendingPushEnable = true;
                // The prompt shown depends on PermissionCompat.isAndroid13OrLater(); either way, dismissing it unchecks the
                // switch without firing this handler.
                if (PermissionCompat.isAndroid13OrLater()) {
                    AndroidAdaptUtilKt.showNotificationPermissionDialog(null, () -> resetPushSwitch());
                } else {
                    PushManager.checkNotificationPermissionRationale(this, dialog -> onPushPermissionDismissed(dialog));
                }
            } else {
                PushManager.getInstance().setFcmEnabled(true);
                if (NetworkUtils2.isNetworkAvailable()) {
                    PushManager.getInstance().subscribeTopics();
                }
            }
        }
    }

    /**
     * Dismiss callback of the Kotlin notification dialog, hence the Unit return type. It leaves
     * pendingPushEnable set, so onResume can still turn the switch on if the user later allows
     * notifications in system settings.
     */
    private Unit resetPushSwitch() {
        mScPushNotification.setOnCheckedChangeListener(null);
        mScPushNotification.setChecked(false);
        mScPushNotification.setOnCheckedChangeListener(SettingsActivity.this);
        return null;
    }

    /**
     * Same reset for the rationale dialog shown before Android 13; pendingPushEnable stays set
     * here too.
     */
    private void onPushPermissionDismissed(DialogInterface dialog) {
        mScPushNotification.setOnCheckedChangeListener(null);
        mScPushNotification.setChecked(false);
        mScPushNotification.setOnCheckedChangeListener(SettingsActivity.this);
    }

    /**
     * Touches only PushManager, so it can be static. After disabling FCM it calls the same
     * subscribeTopics used when enabling, but only when the network is available.
     */
    private static void disablePushNotifications(DialogInterface dialogInterface, int i) {
        PushManager.getInstance().setFcmEnabled(false);
        if (NetworkUtils2.isNetworkAvailable()) {
            PushManager.getInstance().subscribeTopics();
        }
    }

    /**
     * Negative-button handler of the turn-off dialog. It re-checks the switch with the listener
     * detached, so onCheckedChanged does not open the dialog again.
     */
    private void keepToggleChecked(CompoundButton buttonView, DialogInterface dialogInterface, int i) {
        buttonView.setOnCheckedChangeListener(null);
        buttonView.setChecked(true);
        buttonView.setOnCheckedChangeListener(SettingsActivity.this);
    }

    /**
     * Same revert for when the turn-off dialog is cancelled by back press or an outside touch.
     */
    private void keepToggleCheckedOnDismiss(CompoundButton buttonView, DialogInterface dialogInterface) {
        buttonView.setOnCheckedChangeListener(null);
        buttonView.setChecked(true);
        buttonView.setOnCheckedChangeListener(SettingsActivity.this);
    }

    /**
     * ButterKnife.bind must follow setContentView so the views exist. Both switch listeners are
     * attached only after setChecked, so restoring the initial state does not trigger a dialog or
     * a permission request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492906);
        ButterKnife.bind(this);
        setupToolbar(this);

        // observeViewModel needs the view model set first.
        viewModel = ViewModelProviders.of(this).get(BooleanViewModel.class);
        observeViewModel();
        // Without Play Services the push row, its card and the switch are hidden. The row and card
        // are optional bindings that may be absent from the layout, hence the null checks.
        if (PushManager.isPlayServicesAvailable()) {
            mScPushNotification.setVisibility(View.VISIBLE);
            // The switch starts on only if FCM is enabled in PushManager and the system also
            // allows notifications; if either is off, the switch starts off.
            pushInitiallyOn = PushManager.getInstance().isFcmEnabled() && PushManager.areNotificationsEnabled(this);
            mScPushNotification.setChecked(PushManager.getInstance().isFcmEnabled() && PushManager.areNotificationsEnabled(this));
            mScPushNotification.setOnCheckedChangeListener(this);
        } else {
            if (mPushNotificationLayout != null) mPushNotificationLayout.setVisibility(View.GONE);
            if (mPushNotificationCard != null) mPushNotificationCard.setVisibility(View.GONE);
            mScPushNotification.setVisibility(View.GONE);
        }
        // For unsupported languages the privacy bottom view is hidden; it is bound without a
        // required check, so it can be null.
        if (!LocaleUtil.isSupportedLanguage()) {
            if (llPrivacy != null) llPrivacy.setVisibility(View.GONE);
        }

        // Initialize cache download toggle
        cacheDownloadOnAtStart = getConfig().isCacheDownload();
        cacheDownloadToggle.setChecked(cacheDownloadOnAtStart);
        cacheDownloadToggle.setOnCheckedChangeListener(cacheDownloadListener);
    }

    /**
     * Each comparison sends an event only for a setting that changed. For example, if the download
     * quality was 1 at the last onResume and is 2 now, logDownloadQualitySet(2) is sent.
     */
    @Override
    protected void onDestroy() {
        if (getConfig().isCacheDownload() != cacheDownloadOnAtStart) {
            GAEventSendUtil.logOfflineListenSetting(getConfig().isCacheDownload());
        }
        if (getConfig().getDownloadQuality() != lastDownQuality) {
            GAEventSendUtil.logDownloadQualitySet(getConfig().getDownloadQuality());
        }
        if (getConfig().isListenQuality() != lastSoundQualityHigh) {
            GAEventSendUtil.logPreviewQualitySet(getConfig().isListenQuality());
        }
        if (pushInitiallyOn != mScPushNotification.isChecked()) {
            GAEventSendUtil.logPushNotifySet(mScPushNotification.isChecked());
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button is swallowed while clearing data, matching onBackPressed;
        // everything else goes to the base class.
        if (item.getItemId() == android.R.id.home && clearingData) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs every time the screen returns, for example from system notification settings. It
     * refreshes the labels and takes the snapshots that onDestroy compares against.
     */
    @Override
    protected void onResume() {
        super.onResume();
        lastSoundQualityHigh = refreshSoundQuality();
        lastDownQuality = refreshDownQuality();
        mTvCacheSize.setText(CacheManager.getCacheSizeText());

        // Once notifications are allowed, sync the switch with the actual status
        if (pendingPushEnable && PushManager.areNotificationsEnabled(this)) {
            syncPushSwitch();
        }
    }

    /**
     * Recomputes the switch as (FCM enabled or enabling pending) and notifications allowed, with
     * the listener detached so the change does not open the turn-off dialog. Example: FCM off,
     * pending true and notifications now allowed gives checked, so FCM is enabled and topics are
     * subscribed when online. If notifications are still blocked, the switch ends unchecked.
     * Either way the pending flag is cleared.
     */
    private void syncPushSwitch() {
        mScPushNotification.setOnCheckedChangeListener(null);
        mScPushNotification.setChecked((PushManager.getInstance().isFcmEnabled() || pendingPushEnable)
                && PushManager.areNotificationsEnabled(this));
        pendingPushEnable = false;
        if (mScPushNotification.isChecked()) {
            PushManager.getInstance().setFcmEnabled(true);
            if (NetworkUtils2.isNetworkAvailable()) {
                PushManager.getInstance().subscribeTopics();
            }
        }
        mScPushNotification.setOnCheckedChangeListener(this);
    }

    @OnClick(value = {
            R.id.rl_sound_quality, R.id.rl_download_quality,
            R.id.rl_clear_cache, R.id.tv_clear_app_data,
            R.id.tv_privacy_detail, R.id.ll_local_scan,
            R.id.rl_download_path
    })
    @Optional
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_sound_quality:
                // Both cancel and dismiss of the picker reread the stored quality, so the label
                // shows whatever the dialog saved.
                BaseDialogFragment dialogPlusFragment = new ToggleSettingFragment();
                dialogPlusFragment.setDialogInterface(new DialogInterface() {

                    @Override
                    public void cancel() {
                        refreshSoundQuality();
                    }

                    @Override
                    public void dismiss() {
                        refreshSoundQuality();
                    }
                });
                dialogPlusFragment.showFragment(getSupportFragmentManager());
                break;
            case R.id.rl_download_quality:
                BaseDialogFragment dialogPlusFragment1 = new ViewModeSettingFragment();
                dialogPlusFragment1.setDialogInterface(new DialogInterface() {

                    @Override
                    public void cancel() {
                        refreshDownQuality();
                    }

                    @Override
                    public void dismiss() {
                        refreshDownQuality();
                    }
                });
                dialogPlusFragment1.showFragment(getSupportFragmentManager());
                break;
            case R.id.rl_download_path:
                new StorageSettingFragment().showFragment(getSupportFragmentManager());
                break;
            case R.id.rl_clear_cache:
                showClearCacheDialog();
                break;
            case R.id.tv_clear_app_data:
                // Set before the dialog opens so back and home are blocked while it is visible.
                clearingData = true;
                showClearDataDialog();
                break;
            case R.id.ll_local_scan:
                LocalSongScanActivity.start2(this);
                break;
            case R.id.tv_privacy_detail:
                PrivacyFragment.newInstance().showFragment(getSupportFragmentManager());
                break;
        }
    }

    private void onClearDataCancelled(DialogInterface dialogInterface, int i) {
        clearingData = false;
    }

    /**
     * Starts asynchronous clearing of all data and logs the click with a fixed label; clearingData
     * is not reset here, so back and home stay blocked afterwards.
     */
    private static void clearAppData(DialogInterface dialogInterface, int i) {
        CacheManager.clearAllDataAsync();
        GAEventSendUtil.logSettingsClick("清理应用数据");
    }

    /**
     * Hands the size label to CacheManager together with the clear request, so it can show the new
     * size.
     */
    private void clearCacheData(DialogInterface dialogInterface, int i) {
        CacheManager.clearCacheAndShowSize(mTvCacheSize);
        GAEventSendUtil.logSettingsClick("清理缓存");
    }

    /**
     * Not cancelable, so the dialog closes only through its buttons, and the negative button is
     * the only path that resets clearingData.
     */
    private void showClearDataDialog() {
        new ProgressDialogBuilder(this)
                .setMessage(Html.fromHtml("<b>" + getString(2131820838) + "</b>"))
                .setTitle(2131820847)
                .setPositiveButton(2131820902, (dialogInterface, i) -> clearAppData(dialogInterface, i))
                .setNegativeButton(2131820573, (dialogInterface, i) -> onClearDataCancelled(dialogInterface, i))
                .setCancelable(false)
                .create().show();
    }

    /**
     * Cancelable and with no negative action, because clearing the cache sets no flag that would
     * need resetting.
     */
    private void showClearCacheDialog() {
        String message = LocaleUtil.getStringById(2131820901);
        String okCache = getString(2131820902);
        String canCache = getString(2131820573);
        new ProgressDialogBuilder(this)
                .setMessage(message)
                .setPositiveButton(okCache, (dialogInterface, i) -> clearCacheData(dialogInterface, i))
                .setNegativeButton(canCache, null)
                .create().show();

    }
}
