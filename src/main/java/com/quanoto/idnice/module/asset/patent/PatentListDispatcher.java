/*
 * Wraps a one-argument callback whose target PatentListFragment handler is picked by the type code
 * fixed at construction: code 0 feeds a Resource in, and the other codes pass a clicked View.
 */
package com.quanoto.idnice.module.asset.patent;

import android.view.View;

import com.quanoto.idnice.deps.service.model.Resource;

import kotlin.jvm.functions.Function1;

public final class PatentListDispatcher implements Function1 {
    public final int type;
	public final PatentListFragment fragment;

    public PatentListDispatcher(PatentListFragment fragment, int type) {
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public final Object invoke(Object obj) {
	    switch (this.type) {
            case 0:
                return PatentListFragment.onPatentListResource(this.fragment, (Resource) obj);
            case 1:
                return PatentListFragment.onFirstViewClick(this.fragment, (View) obj);
            // Codes other than 0 and 1 all fall here, so 2 and 7 alike reach onSecondViewClick.
            default:
                return PatentListFragment.onSecondViewClick(this.fragment, (View) obj);
        }
    }
}
