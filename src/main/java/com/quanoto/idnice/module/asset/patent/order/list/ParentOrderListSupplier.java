/*
 * Lets the order list fragment hand three of its construction steps to lazy holders as no-argument
 * functions. Each invoke calls the static factory for its index with the bound fragment and
 * returns the result.
 */
package com.quanoto.idnice.module.asset.patent.order.list;

import kotlin.jvm.functions.Function0;

/* Lazy value supplier bound to the order list fragment; the case index selects the factory. */
public final class ParentOrderListSupplier implements Function0 {
    public final int caseIndex;
    public final ParentOrderListFragment fragment;

    public ParentOrderListSupplier(ParentOrderListFragment parentOrderListFragment, int i) {
        caseIndex = i;
        fragment = parentOrderListFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // 0 builds the adapter, 1 the view model, and any other index the empty view. Each call
        // runs the factory again, so reuse depends on the caller keeping the result.
        switch (this.caseIndex) {
            case 0:
                ParentOrderListFragment parentOrderListFragment = this.fragment;
                return ParentOrderListFragment.createAdapter(parentOrderListFragment);
            case 1:
                ParentOrderListFragment parentOrderListFragment2 = this.fragment;
                return ParentOrderListFragment.createViewModel(parentOrderListFragment2);
            default:
                ParentOrderListFragment parentOrderListFragment3 = this.fragment;
                return ParentOrderListFragment.createEmptyView(parentOrderListFragment3);
        }
    }
}
