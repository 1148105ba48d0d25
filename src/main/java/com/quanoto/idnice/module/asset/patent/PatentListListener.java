/*
 * One object serves as both the swipe-to-refresh listener and the adapter item-click listener for
 * a PatentListFragment. Each callback only forwards to the matching static fragment handler, so a
 * single instance can be registered with both widgets.
 */
package com.quanoto.idnice.module.asset.patent;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter;

public final class PatentListListener implements SwipeRefreshLayout.OnRefreshListener, KLBaseAdapter.OnItemClickListener {
	public final PatentListFragment fragment;

	public PatentListListener(PatentListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(KLBaseAdapter adapter, View view, int position) {
		PatentListFragment.onItemClick(fragment, adapter, view, position);
	}

	@Override
	public void onRefresh() {
		PatentListFragment.onRefresh(fragment);
	}
}
