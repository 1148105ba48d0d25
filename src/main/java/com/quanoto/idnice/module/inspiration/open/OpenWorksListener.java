/*
 * Routes swipe-to-refresh and list item clicks from one OpenWorksFragment to that fragment's
 * static handlers, so a single object can be both the refresh listener and the adapter's
 * item-click listener.
 */
package com.quanoto.idnice.module.inspiration.open;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter;

public final class OpenWorksListener
        implements SwipeRefreshLayout.OnRefreshListener, KLBaseAdapter.OnItemClickListener {
    public final OpenWorksFragment fragment;

    public OpenWorksListener(OpenWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        OpenWorksFragment.onRefreshRequested(fragment);
    }

    @Override
    public void onClick(KLBaseAdapter adapter, View view, int position) {
        OpenWorksFragment.onWorkItemClick(fragment, adapter, view, position);
    }
}
