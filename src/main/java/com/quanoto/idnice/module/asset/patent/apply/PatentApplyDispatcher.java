/*
 * A single Function1 implementation covers thirteen PatentApplyFragment callbacks: some codes take
 * clicked Views, and others take results such as lists, flags, flow node info or a submit result.
 * The type code given at construction selects both the handler and the cast applied to the
 * argument, so the code must match what the caller will pass.
 */
package com.quanoto.idnice.module.asset.patent.apply;

import android.view.View;

import com.quanoto.idnice.common.model.PatentFlowNodeInfo;
import com.quanoto.idnice.deps.service.model.response.SubmitParentApplyResult;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PatentApplyDispatcher implements Function1 {
    public final int type;

	public final PatentApplyFragment fragment;
	public PatentApplyDispatcher(PatentApplyFragment fragment, int type) {
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public final Object invoke(Object p1) {
        switch (this.type) {
            case 0:
                return PatentApplyFragment.onFirstViewClick(this.fragment, (View) p1);
            // Codes 1 to 5 handle data results rather than clicks; passing an object of another
            // class throws ClassCastException at the cast.
            case 1:
                return PatentApplyFragment.onArrayListResult(this.fragment, (ArrayList) p1);
            case 2:
                return PatentApplyFragment.onFlowNodeInfo(this.fragment, (PatentFlowNodeInfo) p1);
            // Casting null succeeds, so a null flag is handed on as null rather than failing here.
            case 3:
                return PatentApplyFragment.onBooleanResult(this.fragment, (Boolean) p1);
            case 4:
                return PatentApplyFragment.onListResult(this.fragment, (List) p1);
            case 5:
                return PatentApplyFragment.onSubmitResult(this.fragment, (SubmitParentApplyResult) p1);
            case 6:
                return PatentApplyFragment.onSecondViewClick(this.fragment, (View) p1);
            case 7:
                return PatentApplyFragment.onThirdViewClick(this.fragment, (View) p1);
            case 8:
                return PatentApplyFragment.onFourthViewClick(this.fragment, (View) p1);
            case 9:
                return PatentApplyFragment.onFifthViewClick(this.fragment, (View) p1);
            case 10:
                return PatentApplyFragment.onSixthViewClick(this.fragment, (View) p1);
            case 11:
                return PatentApplyFragment.onSeventhViewClick(this.fragment, (View) p1);
            // Code 12, and every code outside 0 to 11, reaches onEighthViewClick.
            default:
                return PatentApplyFragment.onEighthViewClick(this.fragment, (View) p1);
        }
    }
}
