// Stand-in for XXPermissions (com.hjq.permissions, not served): requests Android runtime permissions through a headless fragment and calls back with the result.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("XXPermissions needs an Activity");
        }
        return new XXPermissions((Activity) context);
    }

    public static XXPermissions with(androidx.fragment.app.Fragment fragment) {
        return with(fragment.requireActivity());
    }

    public XXPermissions permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public XXPermissions permission(List<String> names) {
        permissions.addAll(names);
        return this;
    }

    public static boolean isGranted(Context context, List<String> names) {
        for (String name : names) {
            // Every name goes through checkSelfPermission, so special permissions such as overlay
            // or all-files access read as denied even when allowed; XXPermissions checks those
            // through their own settings APIs.
            if (context.checkSelfPermission(name) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        // Every missing permission goes through requestPermissions, special ones included;
        // XXPermissions sends those to their own settings pages instead.
        RequestFragment.start(activity, fragment -> fragment.requestPermissions(missing.toArray(new String[0]), RequestFragment.CODE),
                (fragment, data) -> deliver(callback));
    }

    private void deliver(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED) {
                granted.add(p);
            } else {
                denied.add(p);
                never |= !activity.shouldShowRequestPermissionRationale(p);
            }
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, never);
        }
    }

    public static void startPermissionActivity(Activity activity, String permission, OnPermissionPageCallback callback) {
        startPermissionActivity(activity, new String[]{permission}, callback);
    }

    public static void startPermissionActivity(Activity activity, List<String> permissions, OnPermissionPageCallback callback) {
        startPermissionActivity(activity, permissions.toArray(new String[0]), callback);
    }

    /** Opens the app's settings page; on return the callback hears whether the permissions are now granted. */
    public static void startPermissionActivity(Activity activity, String[] permissions, OnPermissionPageCallback callback) {
        // Always opens the app details page, whatever the permissions; XXPermissions picks the
        // settings page that matches them when it can.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        RequestFragment.start(activity, fragment -> fragment.startActivityForResult(intent, RequestFragment.CODE),
                (fragment, data) -> {
                    if (callback == null) {
                        return;
                    }
                    if (isGranted(activity, Arrays.asList(permissions))) {
                        callback.onGranted();
                    } else {
                        callback.onDenied();
                    }
                });
    }

    /** A headless fragment that starts one request and hands its result back, then removes itself. */
    public static class RequestFragment extends Fragment {
        static final int CODE = 1025;
        private Starter starter;
        private Result result;

        interface Starter {
            void start(RequestFragment fragment);
        }

        interface Result {
            void done(RequestFragment fragment, Intent data);
        }

        static void start(Activity activity, Starter starter, Result result) {
            RequestFragment fragment = new RequestFragment();
            fragment.starter = starter;
            fragment.result = result;
            FragmentManager manager = activity.getFragmentManager();
            manager.beginTransaction().add(fragment, "xxpermissions").commitAllowingStateLoss();
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if (starter == null) {
                // recreated by the system without a pending request
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            starter.start(this);
            starter = null;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            finish(requestCode, null);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            finish(requestCode, data);
        }

        private void finish(int requestCode, Intent data) {
            if (requestCode != CODE || result == null) {
                return;
            }
            Result r = result;
            result = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            r.done(this, data);
        }
    }
}
