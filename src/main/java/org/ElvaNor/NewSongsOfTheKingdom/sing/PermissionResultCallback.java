/*
 * Reacts to the result of the audio and storage permission request that comes before a song is
 * saved. A grant calls the fragment's saveSong straight away. A denial shows a dialog whose
 * positive button opens the permission settings page through XXPermissions, handing it a
 * PermissionPageCallbackImpl that wraps this object. The static onPermissionPageReturned retries
 * the save once that page is done.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing;

import android.content.DialogInterface;

import com.blankj.utilcode.util.PermissionCompat;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.R;

import app.dialog.ProgressDialogBuilder;

class PermissionResultCallback implements OnPermissionCallback {
    /**
     * The fragment whose save is started; this callback keeps no other state.
     */
    final SingCompoundFragment fragment;

    PermissionResultCallback(SingCompoundFragment singCompoundFragment) {
        this.fragment = singCompoundFragment;
    }

    /**
     * Static entry that takes the callback instance and retries the save through
     * saveAfterPermission.
     */
    public static void onPermissionPageReturned(PermissionResultCallback callback) {
        callback.saveAfterPermission();
    }

    @Override
    public void onGranted(List<String> list, boolean z) {
        // Neither the granted list nor the flag is checked, so any grant callback starts the save.
        this.fragment.saveSong();
    }

    @Override
    public void onDenied(List<String> list, boolean z) {
        // The cancel button's handler is empty, so pressing it only closes the dialog and no save
        // happens.
        new ProgressDialogBuilder(this.fragment.getActivity()).setTitle(R.string.permission_tips).setPositiveButton(R.string.permission_setting, (dialogInterface, i) -> showPermissionSettingsDialog(dialogInterface, i)).setNegativeButton(R.string.cancel, (dialogInterface, i2) -> doNothing(dialogInterface, i2)).show();
    }

    private void showPermissionSettingsDialog(DialogInterface dialogInterface, int i) {
        XXPermissions.startPermissionActivity(this.fragment.getActivity(), PermissionCompat.audioStoragePermission(), new PermissionPageCallbackImpl(this));
    }

    private static void doNothing(DialogInterface dialogInterface, int i) {
    }

    private void saveAfterPermission() {
        this.fragment.saveSong();
    }
}
