/*
 * No-argument Kotlin function that, when invoked, passes its activity, hint dialog and callback to
 * one of two RequestPermission methods: selector 0 picks dismissHintThenRun, every other value
 * picks dismissHintAndRun.
 */
package com.quanoto.idnice.infra.permissions;

import android.app.Activity;

import com.quanoto.idnice.infra.base.ui.components.dialog.PermissionHintDialog;

import kotlin.jvm.functions.Function0;

/**
 * 权限对话框调用器
 *
 */
public final class PermissionDialogInvoker implements Function0 {
    public final int selector;
    public final Activity activity;
    public final PermissionHintDialog dialog;
    public final Function0 callback;

    public PermissionDialogInvoker(Activity activity, PermissionHintDialog dialog, Function0 callback, int selector) {

        this.selector = selector;
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {

        switch (this.selector) {
            // The default label comes first but is still chosen only for selectors other than 0;
            // the order of labels does not affect matching.
            default:
                return RequestPermission.dismissHintAndRun(this.activity, this.dialog, this.callback);
            case 0:
                return RequestPermission.dismissHintThenRun(this.activity, this.dialog, this.callback);
        }
    }
}
