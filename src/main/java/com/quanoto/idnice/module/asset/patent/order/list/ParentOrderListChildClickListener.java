/*
 * Implements the adapter's child-click callback for the order list. It forwards the adapter, the
 * view and the position to one of two static fragment handlers and returns nothing.
 */
package com.quanoto.idnice.module.asset.patent.order.list;

import android.view.View;

import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter;

public final class ParentOrderListChildClickListener implements KLBaseAdapter.OnItemChildClickListener {
    public final int caseIndex;
    public final ParentOrderListFragment fragment;

    public ParentOrderListChildClickListener(ParentOrderListFragment parentOrderListFragment, int i) {
        caseIndex = i;
        fragment = parentOrderListFragment;
    }

    @Override
    public final void onItemClick(KLBaseAdapter adapter, View view, int position) {
        // Index 0 reaches onItemChildClick in the else branch, while every non-zero index goes to
        // onItemActionClick, so the two indices split the order list's child clicks between the
        // two handlers.
        if (this.caseIndex != 0) {
            ParentOrderListFragment parentOrderListFragment = this.fragment;
            ParentOrderListFragment.onItemActionClick(parentOrderListFragment, adapter, view, position);
        } else {
            ParentOrderListFragment parentOrderListFragment2 = this.fragment;
            ParentOrderListFragment.onItemChildClick(parentOrderListFragment2, adapter, view, position);
        }
    }
}
