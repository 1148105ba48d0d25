/*
 * Forwards one argument to a static handler that needs no captured state: kind 0 passes a Boolean
 * to OpenWorkDetailFragment, and any other kind passes an Integer to OpenWorkDetailViewModel.
 */
package com.quanoto.idnice.module.inspiration.open.detail;

import kotlin.jvm.functions.Function1;

public final class OpenWorkDetailCallback implements Function1 {
    // Selects which callback this instance forwards to.
    public final int kind;

    public OpenWorkDetailCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return OpenWorkDetailFragment.onReportSuccessDismiss((Boolean) obj);
            default:
                return OpenWorkDetailViewModel.noOpProgress((Integer) obj);
        }
    }
}
