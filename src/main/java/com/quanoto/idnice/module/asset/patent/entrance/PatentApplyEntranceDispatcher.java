/*
 * Routes a clicked View to one of three PatentApplyEntranceFragment click handlers, chosen by the
 * type code stored at construction.
 */
package com.quanoto.idnice.module.asset.patent.entrance;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class PatentApplyEntranceDispatcher implements Function1  {
    public final int type;
	public final PatentApplyEntranceFragment fragment;
	public PatentApplyEntranceDispatcher(PatentApplyEntranceFragment fragment, int type) {
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public final Object invoke(Object p1) {
        switch (this.type) {
            case 0:
                return PatentApplyEntranceFragment.onFirstViewClick(this.fragment, (View) p1);
            case 1:
                return PatentApplyEntranceFragment.onSecondViewClick(this.fragment, (View) p1);
            // Code 2 and any unlisted code, negative ones included, fall through to
            // onThirdViewClick.
            default:
                return PatentApplyEntranceFragment.onThirdViewClick(this.fragment, (View) p1);
        }
    }
}
