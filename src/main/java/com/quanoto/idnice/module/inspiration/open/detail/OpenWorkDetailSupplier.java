/*
 * Returns whatever OpenWorkDetailFragment.createFeaturesAdapter produces on each call; it holds no
 * state, so one instance can be shared.
 */
package com.quanoto.idnice.module.inspiration.open.detail;

import kotlin.jvm.functions.Function0;

public final class OpenWorkDetailSupplier implements Function0 {
    public OpenWorkDetailSupplier() {
    }

    @Override
    public final Object invoke() {
        return OpenWorkDetailFragment.createFeaturesAdapter();
    }
}
