// Stand-in for XXPermissions' default-method holder of OnPermissionPageCallback (com.hjq.permissions, not served; name as the app's code writes it).
package com.hjq.permissions;

public final class d_2 {
    private d_2() {
    }

    /** The default onDenied: nothing more to do. */
    public static void a(OnPermissionPageCallback callback) {
    }
}
