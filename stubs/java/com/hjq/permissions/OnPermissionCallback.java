// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions.OnPermissionCallback, not served).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** Some or all (all = true) of the asked permissions are granted. */
    void onGranted(List<String> permissions, boolean all);

    /** These permissions were refused; never = the user chose not to be asked again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
