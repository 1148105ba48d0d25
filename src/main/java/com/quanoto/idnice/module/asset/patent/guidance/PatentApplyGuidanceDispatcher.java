/*
 * Function1 adapter for PatentApplyGuidanceFragment whose type code picks between three View click
 * handlers and one handler that receives a List result.
 */
package com.quanoto.idnice.module.asset.patent.guidance;

import android.view.View;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PatentApplyGuidanceDispatcher implements Function1 {
    public final int type;
	public final PatentApplyGuidanceFragment fragment;
	public PatentApplyGuidanceDispatcher(PatentApplyGuidanceFragment fragment, int type) {
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public final Object invoke(Object p1) {
        switch (this.type) {
            case 0:
                return PatentApplyGuidanceFragment.onFirstViewClick(this.fragment, (View) p1);
            case 1:
                return PatentApplyGuidanceFragment.onSecondViewClick(this.fragment, (View) p1);
            case 2:
                return PatentApplyGuidanceFragment.onThirdViewClick(this.fragment, (View) p1);
            // The default takes a List, so a code outside 0 to 2 expects list data, and a View
            // passed here fails the cast with ClassCastException.
            default:
                return PatentApplyGuidanceFragment.onListResult(this.fragment, (List) p1);
        }
    }
}
