/*
 * No-argument Kotlin function that passes its one-argument callback to one of six
 * RequestPermission notify methods picked by the selector, and returns that method's result.
 */
package com.quanoto.idnice.infra.permissions;

/**
 * 请求权限调用器
 */
public final class RequestPermissionInvoker implements kotlin.jvm.functions.Function0 {
    public final int selector;
    public final kotlin.jvm.functions.Function1 callback;

    public RequestPermissionInvoker(kotlin.jvm.functions.Function1 callback, int selector) {

        this.selector = selector;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {

        switch (this.selector) {

            case 1:
                return RequestPermission.notifyBgHintDenied(this.callback);
            case 2:
                return RequestPermission.notifyDenied(this.callback);
            case 3:
                return RequestPermission.notifyDeniedFromRequest(this.callback);
            case 4:
                return RequestPermission.notifyGroupDenied(this.callback);
            case 5:
            // Selector 5 and every value outside 0 to 4 fall through to notifyGroupDeniedAlt; case
            // 0 is listed last but still matches only 0.
            default:
                return RequestPermission.notifyGroupDeniedAlt(this.callback);
            case 0:
                return RequestPermission.notifyDeniedFromBgHint(this.callback);
        }
    }
}
