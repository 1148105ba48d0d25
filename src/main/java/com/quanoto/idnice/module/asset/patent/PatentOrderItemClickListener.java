/*
 * Child-click listener that holds no fragment reference: it forwards the adapter, view and
 * position to a static handler on either PatentListFragment or ParentOrderListFragment, chosen by
 * the type code.
 */
package com.quanoto.idnice.module.asset.patent;

import android.view.View;

import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter;
import com.quanoto.idnice.module.asset.patent.order.list.ParentOrderListFragment;

public final class PatentOrderItemClickListener implements KLBaseAdapter.OnItemChildClickListener {

    public final int type;

    public PatentOrderItemClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onItemClick(KLBaseAdapter adapter, View view, int position) {
        switch (this.type) {
            case 0:
                PatentListFragment.onItemChildClick(adapter, view, position);
                return;
            // Any code other than 0 routes to the order list handler.
            default:
                ParentOrderListFragment.onItemChildClick(adapter, view, position);
                return;
        }
    }
}
