/*
 * Binds a fragment and a position into a click function, so tabs, indicators or previews built in
 * a loop each report their own position to WorkDetailFragment.
 */
package com.quanoto.idnice.module.asset.works.detail;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class WorkDetailViewHandler implements Function1 {
    public final int caseIndex;
    public final WorkDetailFragment fragment;
    public final int position;

    /**
     * The parameter order differs from the field order: the second parameter is the position and
     * the third is the case index.
     */
    public WorkDetailViewHandler(WorkDetailFragment workDetailFragment, int i, int i2) {
        caseIndex = i2;
        fragment = workDetailFragment;
        position = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.caseIndex;
        int position = this.position;
        WorkDetailFragment workDetailFragment = this.fragment;
        // 0 is a tab click, 1 an indicator click, and any other index a preview click.
        switch (i) {
            case 0:
                return WorkDetailFragment.onTabClick(workDetailFragment, position, (View) obj);
            case 1:
                return WorkDetailFragment.onIndicatorClick(workDetailFragment, position, (View) obj);
            default:
                return WorkDetailFragment.onPreviewClick(workDetailFragment, position, (View) obj);
        }
    }
}
