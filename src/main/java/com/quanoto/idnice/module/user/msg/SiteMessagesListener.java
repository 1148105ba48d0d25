/*
 * Routes two SiteMessagesFragment events through one object: an item click from the adapter and a
 * swipe-to-refresh gesture. Each is forwarded to a static fragment method with the fragment as
 * first argument.
 */
package com.quanoto.idnice.module.user.msg;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter;

public final class SiteMessagesListener implements SwipeRefreshLayout.OnRefreshListener, KLBaseAdapter.OnItemClickListener {
    public final SiteMessagesFragment fragment;

    public SiteMessagesListener(SiteMessagesFragment siteMessagesFragment) {
        this.fragment = siteMessagesFragment;
    }

    @Override
    public final void onClick(KLBaseAdapter adapter, View view, int position) {
        // Adapter, view and position pass through unchanged, so the fragment sees the same
        // position the adapter reported.
        SiteMessagesFragment.onNotificationItemClicked(fragment, adapter, view, position);
    }

    @Override
    public final void onRefresh() {
        // Only the forward happens here; any reload or stopping of the refresh indicator is left
        // to the fragment method.
        SiteMessagesFragment.onEmptyRetryClicked(fragment);
    }
}
