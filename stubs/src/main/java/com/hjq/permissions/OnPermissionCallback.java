// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions, not served): the result of a runtime permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean allGranted);

    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
