/*
 * Serves UserWorksFragment as both the swipe-to-refresh listener and the item-click listener of
 * its list adapter. This lets one object be registered with both the refresh layout and the
 * adapter.
 */
package com.quanoto.idnice.module.asset.works.user;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter;

/**
 * Unlike the tag-based callbacks beside it, each interface method maps to exactly one handler, so
 * no selector field is needed.
 */
public final class UserWorksRefreshClickListener implements KLBaseAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    public final UserWorksFragment fragment;

    public UserWorksRefreshClickListener(UserWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        UserWorksFragment.onRefreshRequested(this.fragment);
    }

    @Override // com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter.OnItemClickListener
    public void onClick(KLBaseAdapter adapter, View view, int i) {
        UserWorksFragment.onItemClick(this.fragment, adapter, view, i);
    }
}
