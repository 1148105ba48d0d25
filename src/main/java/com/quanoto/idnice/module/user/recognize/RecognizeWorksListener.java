/*
 * Forwards pull-to-refresh events from SwipeRefreshLayout and item clicks from KLBaseAdapter to
 * static handlers on the fragment it was built with. This lets one object be registered as both
 * listeners.
 */
package com.quanoto.idnice.module.user.recognize;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter;

public final class RecognizeWorksListener implements SwipeRefreshLayout.OnRefreshListener, KLBaseAdapter.OnItemClickListener {
    public final RecognizeWorksFragment fragment;

    @Override // com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter.OnItemClickListener
    public void onClick(KLBaseAdapter kLBaseAdapter, View view, int i) {
        // The adapter, the clicked view and the position are passed through unchanged.
        RecognizeWorksFragment.onItemClick(this.fragment, kLBaseAdapter, view, i);
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        RecognizeWorksFragment.onSwipeRefresh(this.fragment);
    }

    public RecognizeWorksListener(RecognizeWorksFragment recognizeWorksFragment) {
        this.fragment = recognizeWorksFragment;
    }
}
