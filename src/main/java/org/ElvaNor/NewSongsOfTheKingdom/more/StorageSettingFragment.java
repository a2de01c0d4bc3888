/*
 * Dialog fragment that lets the user choose between the first two storage volumes StorageUtils
 * reports. onStart shows free and total space for each volume and checks the one whose path
 * matches the stored choice. A click stores the chosen path in the STORAGE_SETTING preferences and
 * may show a one-time notice. The notice's showing state and the picked path survive recreation
 * through the saved instance state, and onResume reopens the notice.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more;

import com.blankj.utilcode.util.LogUtils;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;


import app.dialog.ProgressDialogBuilder;

import helper.ActivityHelper;

import java.util.List;
import java.util.Locale;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseDialogFragment;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.StorageInfo;
import org.ElvaNor.NewSongsOfTheKingdom.utils.PreferenceStore;
import org.ElvaNor.NewSongsOfTheKingdom.utils.StorageUtils;

import app.util.DisplayUtil;

public class StorageSettingFragment extends BaseDialogFragment {

    @BindView(R.id.rb_external)
    RadioButton rbExternal;
    @BindView(R.id.tv_external_space)
    TextView tvExternalSpace;
    @BindView(R.id.pb_external_space)
    ProgressBar pbExternalSpace;
    @BindView(R.id.rl_external_info)
    RelativeLayout rlExternalInfo;

    @BindView(R.id.rb_sd_card)
    RadioButton rbSdCard;
    @BindView(R.id.tv_sd_card_space)
    TextView tvSdCardSpace;
    @BindView(R.id.pb_sd_card_space)
    ProgressBar pbSdCardSpace;
    @BindView(R.id.rl_sd_card_info)
    RelativeLayout rlSdCardInfo;

    /**
     * Holds the chosen volume path under "path" and the notice switch under "storage_notice".
     */
    private PreferenceStore prefs = new PreferenceStore("STORAGE_SETTING");
    /**
     * Set only by a click or by restored state, so the notice stays hidden until the user picks a
     * volume.
     */
    private String path;
    private AlertDialog dialog;
    /**
     * True while the notice dialog is up; its dismiss listener clears it, and it is saved across
     * recreation.
     */
    private boolean dialogShowing = false;

    private List<StorageInfo> storageList;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.store_location_setting, container, false);

        // Restored before binding so that onResume can reopen the notice right after a rotation.
        if (savedInstanceState != null) {
            dialogShowing = savedInstanceState.getBoolean("dialogIsShow");
            path = savedInstanceState.getString("path");
        }

        unbinder = ButterKnife.bind(this, v);
        // Read once per view; index 0 is handled as built-in storage and index 1 as the SD card.
        storageList = StorageUtils.getAllStorages();
        LogUtils.i("mInfoList", storageList);
        ActivityHelper.setTranslucentStatusBar(getActivity(), 51, null);
        return v;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Dismissing fires the listener that clears dialogShowing, but the saved state taken
        // earlier still holds true, so a rotation reopens the notice.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopens only when the flag is set and no live dialog is showing, so a second copy never
        // appears.
        if (dialogShowing && (dialog == null || !dialog.isShowing())) {
            showStorageNotice();
        }

        if (App.getInstance().isTablet() && getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(DisplayUtil.dpToPx(360.0F), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("dialogIsShow", dialogShowing);
        outState.putString("path", path);
    }

    @Override
    public void onStart() {
        super.onStart();
        // An empty stored path means no choice has been made yet, and the built-in volume is
        // selected.
        String prefsPath = prefs.readString("path", "");

        // With one volume the SD card row is hidden; with none, every view keeps its layout
        // defaults.
        if (storageList.size() == 1) {    // 只有内置
            rbExternal.setChecked(true);
            tvExternalSpace.setText(getSpaceText(0));
            // The bar shows used space as 100 minus the free percentage, so 25% free gives 75.
            pbExternalSpace.setProgress(100 - getUsagePercent(0));
            rlSdCardInfo.setVisibility(View.GONE);
        } else if (storageList.size() > 1) {
            tvExternalSpace.setText(getSpaceText(0));
            tvSdCardSpace.setText(getSpaceText(1));

            pbExternalSpace.setProgress(100 - getUsagePercent(0));
            pbSdCardSpace.setProgress(100 - getUsagePercent(1));

            // A stored path that matches neither volume, such as a removed card, leaves both
            // buttons as the layout set them.
            if (prefsPath.equals("") || prefsPath.equals(storageList.get(0).getPath())) {
                rbExternal.setChecked(true);
                rbSdCard.setChecked(false);
            } else if (prefsPath.equals(storageList.get(1).getPath())) {
                rbExternal.setChecked(false);
                rbSdCard.setChecked(true);
            }
        }

    }

    /**
     * Uses two decimals in the US locale so the separator is always a dot, for example "12.50" and
     * "50.00".
     */
    private String getSpaceText(int i) {
        return getString(R.string.available_space,
                String.format(Locale.US, "%.2f", storageList.get(i).getFreeCapacity()),
                String.format(Locale.US, "%.2f", storageList.get(i).getAllCapacity()));
    }

    /**
     * Percentage of capacity that is free: 12.5 free of 50 gives 25, and the int cast truncates
     * toward zero.
     */
    private int getUsagePercent(int i) {
        return (int) (storageList.get(i).getFreeCapacity() * 100 / storageList.get(i).getAllCapacity());
    }

    @OnClick({R.id.rb_external, R.id.rb_sd_card, R.id.rl_external_info, R.id.rl_sd_card_info})
    public void onClick(View v) {
        // Tapping a row acts like tapping its radio button; both buttons are set explicitly so
        // that only one stays checked.
        switch (v.getId()) {
            case R.id.rl_external_info:
            case R.id.rb_external:
                rbExternal.setChecked(true);
                rbSdCard.setChecked(false);
                saveStoragePath(0);
                break;
            case R.id.rl_sd_card_info:
            case R.id.rb_sd_card:
                rbExternal.setChecked(false);
                rbSdCard.setChecked(true);
                saveStoragePath(1);
                break;
        }

        // Runs after every click, even when the same volume is picked again, and the notice check
        // follows.
        StorageUtils.saveDefaultStoragePath();
        showStorageNotice();
    }

    private void saveStoragePath(int index) {
        // path is kept in memory too, so showStorageNotice and the saved state see the new choice.
        SharedPreferences.Editor editor = prefs.editor();
        path = storageList.get(index).getPath();
        editor.putString("path", storageList.get(index).getPath()).apply();
    }

    /**
     * 显示改存储设置提醒
     */
    private void showStorageNotice() {
        if (path == null) return;
        // Shown only while "storage_notice" is true and the path differs from the primary external
        // storage directory, so picking built-in storage shows nothing.
        if (prefs.readBoolean("storage_notice", true)) {
            if (!path.equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                // SD 卡
                View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_storage_notice, null);
                TextView tvCancel = dialogView.findViewById(R.id.tv_cancel);
                TextView tvConfirm = dialogView.findViewById(R.id.tv_confirm);

                dialog = new ProgressDialogBuilder(getContext())
                        .setView(dialogView)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                dialogShowing = false;
                            }
                        }).create();

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm turns the notice off for good; cancel only closes it, so it
                        // comes back on the next SD card pick.
                        prefs.editor().putBoolean("storage_notice", false).apply();
                        dialog.dismiss();
                    }
                });

                dialog.show();
                dialogShowing = true;
            }
        }
    }
}
