/*
 * Shared child-click listener for several fragments of the asset module. The type code picks which
 * fragment class handles the click, and the stored fragment is cast to that class before the
 * adapter, view and position are forwarded. The code and the fragment passed to the constructor
 * must therefore match.
 */
package com.quanoto.idnice.module.asset.patent.apply;

import android.view.View;

import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment;
import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter;
import com.quanoto.idnice.module.asset.works.detail.WorkDetailFragment;
import com.quanoto.idnice.module.asset.works.detail.three_d.Work3dDetailFragment;
import com.quanoto.idnice.module.asset.works.generate.WorkGenerate2Fragment;
import com.quanoto.idnice.module.asset.works.generate.WorkGenerateFragment;

public final class ItemChildClickDispatcher implements KLBaseAdapter.OnItemChildClickListener {
    public final int type;
	public final KLBaseVBFragment fragment;

	public ItemChildClickDispatcher(KLBaseVBFragment fragment, int type) {
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(KLBaseAdapter adapter, View view, int position) {
        switch (this.type) {
        case 0:
            // A fragment whose class differs from the one the code selects makes this cast, or any
            // of the casts below, throw ClassCastException; for example, code 1 given a
            // PatentApplyFragment fails here.
            PatentApplyFragment.onItemChildClick((PatentApplyFragment) this.fragment, adapter, view, position);
            return;
        case 1:
            WorkDetailFragment.onItemChildClick((WorkDetailFragment) this.fragment, adapter, view, position);
            return;
        case 2:
            Work3dDetailFragment.onItemChildClick((Work3dDetailFragment) this.fragment, adapter, view, position);
            return;
        case 3:
            WorkGenerate2Fragment.onItemChildClick((WorkGenerate2Fragment) this.fragment, adapter, view, position);
            return;
        default:
            WorkGenerateFragment.onItemChildClick((WorkGenerateFragment) this.fragment, adapter, view, position);
            return;
        }
    }
}
