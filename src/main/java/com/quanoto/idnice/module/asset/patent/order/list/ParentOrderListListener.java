/*
 * One object serves the order list as both the adapter's item-click listener and the
 * swipe-to-refresh listener. It forwards each event to a static method on the bound fragment.
 * Because it holds only the fragment, one instance can be registered for both roles.
 */
package com.quanoto.idnice.module.asset.patent.order.list;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter;

public final class ParentOrderListListener implements KLBaseAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    public final ParentOrderListFragment fragment;

    public ParentOrderListListener(ParentOrderListFragment parentOrderListFragment) {
        fragment = parentOrderListFragment;
    }

    @Override
    public void onClick(KLBaseAdapter adapter, View view, int position) {
        ParentOrderListFragment parentOrderListFragment = this.fragment;
        // The adapter, view and position are passed through unchanged, so the fragment resolves
        // the clicked order itself.
        ParentOrderListFragment.onItemClick(parentOrderListFragment, adapter, view, position);
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        ParentOrderListFragment parentOrderListFragment = this.fragment;
        ParentOrderListFragment.refresh(parentOrderListFragment);
    }
}
