/*
 * Routes two NotificationsFragment events through one object: an adapter item click and a
 * swipe-to-refresh gesture, each forwarded to a static fragment method that takes the fragment
 * first.
 */
package com.quanoto.idnice.module.user.msg.notification;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter;

public final class NotificationsListener implements SwipeRefreshLayout.OnRefreshListener, KLBaseAdapter.OnItemClickListener {
    public final NotificationsFragment fragment;

    public NotificationsListener(NotificationsFragment notificationsFragment) {
        this.fragment = notificationsFragment;
    }

    @Override
    public final void onClick(KLBaseAdapter adapter, View view, int position) {
        // Adapter, view and position reach the fragment exactly as the adapter reported them.
        NotificationsFragment.onNotificationClicked(fragment, adapter, view, position);
    }

    @Override
    public final void onRefresh() {
        // Pulling to refresh calls refreshFromServer directly; stopping the refresh indicator, if
        // needed, is up to that method.
        NotificationsFragment.refreshFromServer(fragment);
    }
}
