/*
 * Serves UserCerListFragment as both the adapter's item-click listener and the swipe-refresh
 * listener, handing each event to the fragment's static handler. It mirrors CanApplyCerListener
 * for the user certificate list.
 */
package com.quanoto.idnice.module.asset.cer.list;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter;

public final class UserCerListListener implements KLBaseAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    public final UserCerListFragment fragment;

    public UserCerListListener(UserCerListFragment userCerListFragment) {
        this.fragment = userCerListFragment;
    }

    @Override // com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter.OnItemClickListener
    public void onClick(KLBaseAdapter kLBaseAdapter, View view, int i) {
        // Adapter, view and position are passed on unchanged.
        UserCerListFragment.onItemClick(this.fragment, kLBaseAdapter, view, i);
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        // Runs on each pull-to-refresh gesture reported by SwipeRefreshLayout.
        UserCerListFragment.refreshList(this.fragment);
    }
}
