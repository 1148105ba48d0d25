/*
 * Deferred permission request packaged as a no-argument Kotlin function: invoke() passes the
 * activity, the permissions and both callbacks to RequestPermission, requesting a single
 * permission or a group according to the selector, and returns the request method's result.
 */
package com.quanoto.idnice.infra.permissions;

import android.app.Activity;

import java.io.Serializable;

/**
 * 请求权限动作
 */
public final class RequestPermissionAction implements kotlin.jvm.functions.Function0 {
    public final int selector;
    public final Activity activity;
    /**
     * Typed as Serializable so it can hold either a String or a String[]; the selector must agree
     * with the actual type or invoke() throws ClassCastException.
     */
    public final Serializable permissions;
    public final kotlin.jvm.functions.Function0 onGranted;
    public final kotlin.jvm.functions.Function0 onDenied;

    // 0: permissions 为单个权限 String，其他: permissions 为权限组 String[]
    public RequestPermissionAction(Activity activity, Serializable permissions, kotlin.jvm.functions.Function0 onGranted, kotlin.jvm.functions.Function0 onDenied, int selector) {

        this.selector = selector;
        this.activity = activity;
        this.permissions = permissions;
        this.onGranted = onGranted;
        this.onDenied = onDenied;
    }

    @Override
    public final Object invoke() {

        switch (this.selector) {

            default:
                final String[] group1 = (String[]) this.permissions;
                return RequestPermission.requestGroupWithCallbacks(this.activity, group1, this.onGranted, this.onDenied);
            case 0:
                final String permission0 = (String) this.permissions;
                return RequestPermission.requestSingleWithCallbacks(this.activity, permission0, this.onGranted, this.onDenied);
        }
    }
}
