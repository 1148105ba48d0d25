/*
 * Lets one object serve a CanApplyCerWorkListFragment as both the adapter's item-click listener
 * and the swipe-refresh listener. Each event is forwarded to a static handler with the fragment as
 * the first argument.
 */
package com.quanoto.idnice.module.asset.cer.canApply;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter;

public final class CanApplyCerListener implements KLBaseAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    public final CanApplyCerWorkListFragment fragment;

    public CanApplyCerListener(CanApplyCerWorkListFragment canApplyCerWorkListFragment) {
        this.fragment = canApplyCerWorkListFragment;
    }

    @Override // com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter.OnItemClickListener
    public void onClick(KLBaseAdapter kLBaseAdapter, View view, int i) {
        // Adapter, view and position are passed through unchanged; this class holds no state
        // beyond the fragment.
        CanApplyCerWorkListFragment.onItemClick(this.fragment, kLBaseAdapter, view, i);
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        // Invoked by SwipeRefreshLayout on a pull-to-refresh gesture; nothing here touches the
        // refresh indicator itself.
        CanApplyCerWorkListFragment.refreshList(this.fragment);
    }
}
