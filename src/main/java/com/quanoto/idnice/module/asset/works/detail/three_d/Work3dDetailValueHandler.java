/*
 * Holds only a type code and passes one value to a static function. Code 0 sends a Boolean to
 * Work3dDetailFragment.onFlagChanged, and any other code sends an Integer to
 * Work3dDetailViewModel.mapIntegerValue.
 */
package com.quanoto.idnice.module.asset.works.detail.three_d;

import kotlin.jvm.functions.Function1;

public final class Work3dDetailValueHandler implements Function1 {
    // Selects which callback handles the value.
    public final int type;

    public Work3dDetailValueHandler(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke(Object o) {
        switch (type) {
            case 0:
                return Work3dDetailFragment.onFlagChanged((Boolean) o);
            default:
                return Work3dDetailViewModel.mapIntegerValue((Integer) o);
        }
    }
}
