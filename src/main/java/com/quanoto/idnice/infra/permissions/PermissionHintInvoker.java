/*
 * No-argument Kotlin function that passes its hint dialog and callback to RequestPermission:
 * selector 0 calls dismissHintThenCallback, any other value calls dismissNotAskHint, and invoke()
 * returns that method's result.
 */
package com.quanoto.idnice.infra.permissions;

import com.quanoto.idnice.infra.base.ui.components.dialog.PermissionHintDialog;

import kotlin.jvm.functions.Function0;

/**
 * 权限提示调用器
 *
 */
public final class PermissionHintInvoker implements Function0 {
    public final int selector;
    public final PermissionHintDialog dialog;
    public final kotlin.jvm.functions.Function0 callback;

    public PermissionHintInvoker(PermissionHintDialog dialog, kotlin.jvm.functions.Function0 callback, int selector) {

        this.selector = selector;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {

        switch (this.selector) {
            case 0:
                return RequestPermission.dismissHintThenCallback(this.dialog, this.callback);
            // Covers every selector except 0.
            default:
                return RequestPermission.dismissNotAskHint(this.dialog, this.callback);
        }
    }
}
