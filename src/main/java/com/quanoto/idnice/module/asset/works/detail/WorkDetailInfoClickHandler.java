/*
 * Binds a fragment and one WorkInfoDetail into a click function, so a view shown for that work
 * calls a static WorkDetailFragment handler with the work it belongs to.
 */
package com.quanoto.idnice.module.asset.works.detail;

import android.view.View;

import com.quanoto.idnice.deps.service.model.response.WorkInfoDetail;

import kotlin.jvm.functions.Function1;

public final class WorkDetailInfoClickHandler implements Function1 {
    public final int caseIndex;
    public final WorkDetailFragment fragment;
    /**
     * Fixed when the handler is made, so each handler acts on the work it was created with.
     */
    public final WorkInfoDetail workInfoDetail;

    public WorkDetailInfoClickHandler(WorkDetailFragment workDetailFragment, WorkInfoDetail workInfoDetail, int i) {
        caseIndex = i;
        fragment = workDetailFragment;
        this.workInfoDetail = workInfoDetail;
    }

    @Override
    public final Object invoke(Object obj) {
        // 0 handles the info click, 1 the edit click, and 2 or any other index the share click.
        // The argument must be a View in all three cases, or the cast throws ClassCastException.
        switch (this.caseIndex) {
            case 0:
                WorkDetailFragment workDetailFragment = this.fragment;
                WorkInfoDetail workInfoDetail = this.workInfoDetail;
                View it = (View) obj;
                return WorkDetailFragment.onWorkInfoClick(workDetailFragment, workInfoDetail, it);
            case 1:
                WorkDetailFragment workDetailFragment2 = this.fragment;
                WorkInfoDetail workInfoDetail2 = this.workInfoDetail;
                View it2 = (View) obj;
                return WorkDetailFragment.onWorkEditClick(workDetailFragment2, workInfoDetail2, it2);
            default:
                WorkDetailFragment workDetailFragment3 = this.fragment;
                WorkInfoDetail workInfoDetail3 = this.workInfoDetail;
                View it3 = (View) obj;
                return WorkDetailFragment.onWorkShareClick(workDetailFragment3, workInfoDetail3, it3);
        }
    }
}
