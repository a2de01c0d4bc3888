/*
 * Requests the storage or media permissions that suit the Android version from the activity on
 * top, and once the user answers, syncs the device-id store and tells the main activity.
 */
package org.ElvaNor.NewSongsOfTheKingdom.utils;

import com.blankj.utilcode.util.ActivityUtils;
import android.Manifest;

import com.blankj.utilcode.util.PermissionCompat;
import com.blankj.utilcode.util.DeviceIdStore;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.app.App;

/**
 * @Description: 获取必要权限
 */
public class PermissionHelper {
    /**
     * Asks for the media read permissions when PermissionCompat.isAndroid13OrLater() is true, otherwise for write storage, and
     * then notifies the main activity.
     */
    public static void requestStoragePermission (){
        // Android 13 and later get the per-media read permissions for images and audio; older
        // versions get write storage access instead.
        final List<String> permissions = new ArrayList<>();
        if(PermissionCompat.isAndroid13OrLater()){
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
            permissions.add(Manifest.permission.READ_MEDIA_AUDIO);
        }else{
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        XXPermissions.with(ActivityUtils.getTopActivity())
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted (List<String> permissions, boolean all) {
                        // Granted and denied run the same two steps, and onPermissionsResult takes
                        // no argument, so the main activity has to check the permission state
                        // itself to learn the outcome.
                        DeviceIdStore.getInstance().syncWithStorage();
                        App.getInstance().getMainActivity().onPermissionsResult();
                    }

                    @Override
                    public void onDenied (List<String> permissions, boolean never) {
                        DeviceIdStore.getInstance().syncWithStorage();
                        App.getInstance().getMainActivity().onPermissionsResult();
                    }
                });
    }
}
