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
public final class c_2 {
    private c_2() {
    }

    /** The permission to read and keep songs: media audio from Android 13, else storage. */
    public static String a() {
        return d() ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    /** The permission to read and keep pictures: media images from Android 13, else storage. */
    public static String b() {
        return d() ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    /** Android 12 or later (Bluetooth connect is a runtime permission). */
    public static boolean c() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /** Android 13 or later (media and notification permissions). */
    public static boolean d() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * Requests the permissions from the top activity; granted runs when all are granted, denied
     * otherwise. Either may be null.
     */
    public static void e(final Function0<Unit> granted, final Function0<Unit> denied, String... permissions) {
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
    public static void f(Function0<Unit> granted, Function0<Unit> show, String permission) {
        if (ContextCompat.checkSelfPermission(Utils.getApp(), permission) == PackageManager.PERMISSION_GRANTED) {
            if (granted != null) {
                granted.invoke();
            }
        } else {
            show.invoke();
        }
    }

    /** Registers the receiver; from Android 13 as not exported (own and system broadcasts). */
    public static void g(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (d()) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
