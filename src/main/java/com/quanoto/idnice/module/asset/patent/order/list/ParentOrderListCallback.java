/*
 * Adapts two static ParentOrderListFragment handlers to one Kotlin one-argument function. Index 0
 * forwards an order-list Resource and any other index forwards a clicked View, each together with
 * the bound fragment.
 */
package com.quanoto.idnice.module.asset.patent.order.list;

import android.view.View;

import com.quanoto.idnice.deps.service.model.Resource;

import kotlin.jvm.functions.Function1;

public final class ParentOrderListCallback implements Function1 {
    public final int caseIndex;
    public final ParentOrderListFragment fragment;

    public ParentOrderListCallback(ParentOrderListFragment parentOrderListFragment, int i) {
        caseIndex = i;
        fragment = parentOrderListFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                ParentOrderListFragment parentOrderListFragment = this.fragment;
                // The cast assumes the caller delivers a Resource; anything else with index 0
                // throws ClassCastException.
                Resource resource = (Resource) obj;
                return ParentOrderListFragment.onOrderListResource(parentOrderListFragment, resource);
            default:
                // Index 1 and every other non-zero value reach the empty-view handler.
                ParentOrderListFragment parentOrderListFragment2 = this.fragment;
                View view = (View) obj;
                return ParentOrderListFragment.onEmptyViewClick(parentOrderListFragment2, view);
        }
    }
}
