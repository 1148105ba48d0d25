/*
 * Routes two UserOpenWorksFragment events through one object: an adapter item click and a
 * swipe-to-refresh gesture. Each is forwarded to a static fragment method with the fragment as
 * first argument.
 */
package com.quanoto.idnice.module.user.open;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter;

public final class UserOpenWorksListener implements SwipeRefreshLayout.OnRefreshListener, KLBaseAdapter.OnItemClickListener {
    public final UserOpenWorksFragment fragment;

    public UserOpenWorksListener(UserOpenWorksFragment userOpenWorksFragment) {
        this.fragment = userOpenWorksFragment;
    }

    @Override
    public final void onClick(KLBaseAdapter adapter, View view, int position) {
        // Adapter, view and position pass through unchanged.
        UserOpenWorksFragment.onItemClick(fragment, adapter, view, position);
    }

    @Override
    public final void onRefresh() {
        // Only the forward happens here; reloading and ending the refresh state are left to the
        // fragment method.
        UserOpenWorksFragment.onSwipeRefresh(fragment);
    }
}
