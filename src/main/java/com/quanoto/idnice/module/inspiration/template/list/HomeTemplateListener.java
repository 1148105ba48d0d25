/*
 * Lets one object act as both the item-click listener for a KLBaseAdapter list and the
 * swipe-refresh listener for HomeTemplateFragment, passing each event to the matching static
 * method along with the fragment captured at construction.
 */
package com.quanoto.idnice.module.inspiration.template.list;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter;

public final class HomeTemplateListener implements KLBaseAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    public final HomeTemplateFragment fragment;

    public HomeTemplateListener(HomeTemplateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(KLBaseAdapter adapter, View view, int position) {
        HomeTemplateFragment.openTemplateDetail(this.fragment, adapter, view, position);
    }

    @Override
    public void onRefresh() {
        HomeTemplateFragment.onRefreshTriggered(this.fragment);
    }
}
