// Stand-in for XXPermissions' OnPermissionPageCallback (com.hjq.permissions, not served): the outcome after the app's permission settings page.
package com.hjq.permissions;

public interface OnPermissionPageCallback {
    void onGranted();

    default void onDenied() {
        d_2.a(this);
    }
}
