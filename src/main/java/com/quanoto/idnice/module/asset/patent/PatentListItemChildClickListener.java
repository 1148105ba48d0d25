/*
 * Adapter child-click listener that forwards the adapter, view and position unchanged to one of
 * two PatentListFragment handlers, picked by the type code set in the constructor.
 */
package com.quanoto.idnice.module.asset.patent;

import android.view.View;

import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter;

public final class PatentListItemChildClickListener implements KLBaseAdapter.OnItemChildClickListener {
    public final int type;
	public final PatentListFragment fragment;

	public PatentListItemChildClickListener(PatentListFragment fragment, int type) {
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(KLBaseAdapter adapter, View view, int position) {
	    switch (this.type) {
            case 0:
    		    PatentListFragment.onFirstItemChildClick(this.fragment, adapter, view, position);
                return;
            // Every code except 0 lands here, negative ones such as -1 included.
            default:
                PatentListFragment.onSecondItemChildClick(this.fragment, adapter, view, position);
                return;
        }
    }
}
