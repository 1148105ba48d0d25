/*
 * Adapts a two-argument Kotlin function taking an Integer and a String to the signing confirm and
 * cancel handlers of WorkDetailFragment, passing the bound fragment first.
 */
package com.quanoto.idnice.module.asset.works.detail;

import kotlin.jvm.functions.Function2;

public final class WorkDetailIdStringHandler implements Function2 {
    public final int caseIndex;
    public final WorkDetailFragment fragment;

    public WorkDetailIdStringHandler(WorkDetailFragment workDetailFragment, int i) {
        caseIndex = i;
        fragment = workDetailFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Index 0 confirms and any other index cancels. Both paths unbox the first argument, so a
        // null Integer throws NullPointerException before either handler runs.
        if (this.caseIndex != 0) {
            WorkDetailFragment workDetailFragment = this.fragment;
            int intValue = ((Integer) obj).intValue();
            String t = (String) obj2;
            return WorkDetailFragment.onSigningCancel(workDetailFragment, intValue, t);
        }
        WorkDetailFragment workDetailFragment2 = this.fragment;
        int intValue2 = ((Integer) obj).intValue();
        String workId = (String) obj2;
        return WorkDetailFragment.onSigningConfirm(workDetailFragment2, intValue2, workId);
    }
}
