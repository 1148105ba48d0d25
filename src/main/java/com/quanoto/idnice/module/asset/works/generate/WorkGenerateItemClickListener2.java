/*
 * Forwards adapter item clicks (adapter, clicked view, position) to WorkGenerateFragment, choosing
 * the handler by the tag given at construction.
 */
package com.quanoto.idnice.module.asset.works.generate;

import android.view.View;

import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter;

public final /* synthetic */ class WorkGenerateItemClickListener2 implements KLBaseAdapter.OnItemClickListener {
    /**
     * 0 sends clicks to onCustomParamClick, and any other value sends them to
     * onParameterItemClick.
     */
    public final /* synthetic */ int kind;
    public final /* synthetic */ WorkGenerateFragment fragment;

    public /* synthetic */ WorkGenerateItemClickListener2(WorkGenerateFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(KLBaseAdapter kLBaseAdapter, View view, int i) {
        int kind = this.kind;
        switch (kind) {
            // The position i is forwarded as it is, with no bounds check made here.
            case 0: WorkGenerateFragment.onCustomParamClick(this.fragment, kLBaseAdapter, view, i); return;
            default: WorkGenerateFragment.onParameterItemClick(this.fragment, kLBaseAdapter, view, i); return;
        }
    }
}
