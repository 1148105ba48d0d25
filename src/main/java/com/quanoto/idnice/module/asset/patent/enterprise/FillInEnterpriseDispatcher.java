/*
 * Function1 adapter for FillInEnterpriseBasicInfoFragment: code 0 passes a Boolean to the change
 * handler, and the other codes pass a clicked View to one of two click handlers.
 */
package com.quanoto.idnice.module.asset.patent.enterprise;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class FillInEnterpriseDispatcher implements Function1 {
    public final int type;
	public final FillInEnterpriseBasicInfoFragment fragment;
	public FillInEnterpriseDispatcher(FillInEnterpriseBasicInfoFragment fragment, int type) {
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public final Object invoke(Object p1) {
        switch (this.type) {
            case 0:
                return FillInEnterpriseBasicInfoFragment.onBooleanChanged(this.fragment, (Boolean) p1);
            case 1:
                return FillInEnterpriseBasicInfoFragment.onFirstViewClick(this.fragment, (View) p1);
            // Codes other than 0 and 1 end here.
            default:
                return FillInEnterpriseBasicInfoFragment.onSecondViewClick(this.fragment, (View) p1);
        }
    }
}
