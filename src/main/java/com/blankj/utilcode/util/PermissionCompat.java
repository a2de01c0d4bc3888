package com.blankj.utilcode.util;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Permission names and checks that differ by Android version, permission requests with callbacks,
 * and receiver registration.
 */
public final class PermissionCompat {
    private PermissionCompat() {
    }

    /** The permission to read and keep songs: media audio from Android 13, else storage. */
    public static String audioStoragePermission() {
        return isAndroid13OrLater() ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    /** The permission to read and keep pictures: media images from Android 13, else storage. */
    public static String imageStoragePermission() {
        return isAndroid13OrLater() ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    /** Android 12 or later (Bluetooth connect is a runtime permission). */
    public static boolean isAndroid12OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /** Android 13 or later (media and notification permissions). */
    public static boolean isAndroid13OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * Requests the permissions from the top activity; granted runs when all are granted, denied
     * otherwise. Either may be null.
     */
    public static void request(final Function0<Unit> granted, final Function0<Unit> denied, String... permissions) {
        XXPermissions.with(ActivityUtils.getTopActivity())
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> list, boolean all) {
                        if (all && granted != null) {
                            granted.invoke();
                        }
                    }

                    @Override
                    public void onDenied(List<String> list, boolean never) {
                        if (denied != null) {
                            denied.invoke();
                        }
                    }
                });
    }

    /** Runs granted when the permission is held already; otherwise show, which asks for it. */
    public static void runIfGranted(Function0<Unit> granted, Function0<Unit> show, String permission) {
        if (ContextCompat.checkSelfPermission(Utils.getApp(), permission) == PackageManager.PERMISSION_GRANTED) {
            if (granted != null) {
                granted.invoke();
            }
        } else {
            show.invoke();
        }
    }

    /** Registers the receiver; from Android 13 as not exported (own and system broadcasts). */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (isAndroid13OrLater()) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
