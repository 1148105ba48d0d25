/*
 * Supplies a value from Work3dDetailFragment on demand through a zero-argument Function0. Code 0
 * returns provideInitialValue, and any other code returns provideFallbackValue. Each invoke calls
 * the provider again, because nothing is stored here.
 */
package com.quanoto.idnice.module.asset.works.detail.three_d;

import kotlin.jvm.functions.Function0;

public final class Work3dDetailSupplier implements Function0 {
    // Selects which value provider is used.
    public final int type;

    public Work3dDetailSupplier(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return Work3dDetailFragment.provideInitialValue();
            default:
                return Work3dDetailFragment.provideFallbackValue();
        }
    }
}
