/*
 * Permission-settings page callback: when the library reports onGranted, it runs the stored
 * function through RequestPermission, with selector 0 using invokeCallback and any other value
 * using invokeGroupCallback.
 */
package com.quanoto.idnice.infra.permissions;

import com.hjq.permissions.OnPermissionPageCallback;

import kotlin.jvm.functions.Function0;

/**
 * 权限页面回调
 *
 */
public final class PermissionPageCallback implements OnPermissionPageCallback {

    public final int selector;
    /**
     * Not called directly here; it is handed to whichever RequestPermission method the selector
     * picks.
     */
    public final Function0 onGranted;

    public PermissionPageCallback(Function0 onGranted, int selector) {

        this.selector = selector;
        this.onGranted = onGranted;
    }

    @Override
    public final void onGranted() {

        switch (this.selector) {

            case 0:
                RequestPermission.invokeCallback(this.onGranted);
                return;
            case 1:
            default:
                RequestPermission.invokeGroupCallback(this.onGranted);
        }
    }
}
