/*
 * Adapts a two-argument callback, an Integer index and a String, into
 * OpenWorkDetailFragment.onReportOptionPicked, adding the list and fragment captured at
 * construction.
 */
package com.quanoto.idnice.module.inspiration.open.detail;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class OpenWorkDetailPairHandler implements Function2 {
    public final OpenWorkDetailFragment fragment;
    public final List list;

    public OpenWorkDetailPairHandler(OpenWorkDetailFragment fragment, List list) {
        this.list = list;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is unboxed, so a null index throws NullPointerException.
        return OpenWorkDetailFragment.onReportOptionPicked(this.list, this.fragment, ((Integer) obj).intValue(), (String) obj2);
    }
}
