/*
 * Adapts two WorkGenerate2Fragment list-item handlers into a KLBaseAdapter item click listener.
 * The adapter, clicked view and position go unchanged to the handler chosen by the final id.
 */
package com.quanoto.idnice.module.asset.works.generate;

import android.view.View;

import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter;

// 列表项点击的转发函子，用编号区分二代 UI 的两组点击处理
public final class WorkGenerateItemClickListener implements KLBaseAdapter.OnItemClickListener {

    public final int id;
    public final WorkGenerate2Fragment fragment;

    // 列表项点击的转发函子，用编号区分二代 UI 的两组点击处理
    public WorkGenerateItemClickListener(WorkGenerate2Fragment workGenerate2Fragment, int i) {
        this.id = i;
        this.fragment = workGenerate2Fragment;
    }

    @Override
    public final void onClick(KLBaseAdapter kLBaseAdapter, View view, int i) {
        // Id 0 removes a custom parameter; any other id handles a parameter item click. Nothing is
        // returned, so the handlers' results are discarded.
        if (id != 0) {
            WorkGenerate2Fragment fragment = this.fragment;
            WorkGenerate2Fragment.onParameterItemClick(fragment, kLBaseAdapter, view, i);
        } else {
            WorkGenerate2Fragment fragment2 = this.fragment;
            WorkGenerate2Fragment.onCustomParamRemoved(fragment2, kLBaseAdapter, view, i);
        }
    }
}
