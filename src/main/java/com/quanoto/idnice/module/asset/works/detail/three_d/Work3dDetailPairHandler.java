/*
 * Adapts two Work3dDetailFragment callbacks that take an int and a String to Kotlin's two-argument
 * Function2. Both arguments are cast before the switch, so for every code the first must be a
 * non-null Integer and the second a String. Code 0 calls onItemSelected, and any other code calls
 * onItemPreview.
 */
package com.quanoto.idnice.module.asset.works.detail.three_d;

import kotlin.jvm.functions.Function2;

public final class Work3dDetailPairHandler implements Function2 {
    // Selects the fragment callback to dispatch to.
    public final int type;
    public final Work3dDetailFragment fragment;

    public Work3dDetailPairHandler(Work3dDetailFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int type = this.type;
        int intValue = (Integer) o;
        String s = (String) o1;
        switch (type) {
            case 0:
                return Work3dDetailFragment.onItemSelected(fragment, intValue, s);
            default:
                return Work3dDetailFragment.onItemPreview(fragment, intValue, s);
        }
    }
}
