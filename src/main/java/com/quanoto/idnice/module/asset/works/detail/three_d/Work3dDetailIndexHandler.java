/*
 * Holds a Work3dDetailFragment and an integer index, so that a click can be forwarded together
 * with that index. Code 0 calls onIndexedViewClick, 1 calls onIndexedItemClick, and any other
 * value calls onIndexedActionClick.
 */
package com.quanoto.idnice.module.asset.works.detail.three_d;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class Work3dDetailIndexHandler implements Function1 {
    // Selects the fragment callback to dispatch to.
    public final int type;
    public final Work3dDetailFragment fragment;
    public final int index;

    public Work3dDetailIndexHandler(Work3dDetailFragment fragment, int index, int type) {
        this.type = type;
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final Object invoke(Object o) {
        int type = this.type;
        // The cast happens before the switch, so a non-View argument fails whatever the type code
        // is.
        View view = (View) o;
        switch (type) {
            case 0:
                return Work3dDetailFragment.onIndexedViewClick(fragment, index, view);
            case 1:
                return Work3dDetailFragment.onIndexedItemClick(fragment, index, view);
            default:
                return Work3dDetailFragment.onIndexedActionClick(fragment, index, view);
        }
    }
}
