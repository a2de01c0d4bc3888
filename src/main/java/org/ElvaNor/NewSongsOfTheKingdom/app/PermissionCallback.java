/*
 * Forwards permission grant results to RevealAnimListener; denials fall through to the interface's
 * default handling.
 */
package org.ElvaNor.NewSongsOfTheKingdom.app;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

public final class PermissionCallback implements OnPermissionCallback {
    @Override
    public final void onGranted(List permissions, boolean allGranted) {
        // Also reached for partial grants; allGranted tells the two apart.
        RevealAnimListener.onPermissionResult(permissions, allGranted);
    }

    @Override
    public void onDenied(List deniedPermissions, boolean quick) {
        OnPermissionCallback.super.onDenied(deniedPermissions, quick);
    }
}
