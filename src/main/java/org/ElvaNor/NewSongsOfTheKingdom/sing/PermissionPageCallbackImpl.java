/*
 * Forwards the permission page's result: a grant passes the owner to
 * PermissionResultCallback.onPermissionPageReturned, and a denial passes this object to d_2.a.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing;

import com.hjq.permissions.OnPermissionPageCallback;

public final class PermissionPageCallbackImpl implements OnPermissionPageCallback {
    public final PermissionResultCallback owner;

    public PermissionPageCallbackImpl(PermissionResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDenied() {
        com.hjq.permissions.d_2.a(this);
    }

    @Override
    public final void onGranted() {
        PermissionResultCallback.onPermissionPageReturned(this.owner);
    }
}
