/*
 * Routes a single value to static handlers that need no bound instance. Indices 0 and 1 pass a
 * Boolean to WorkDetailFragment; any other index passes an Integer to
 * WorkDetailViewModel.checkStatus.
 */
package com.quanoto.idnice.module.asset.works.detail;

import kotlin.jvm.functions.Function1;

public final class WorkDetailBooleanHandler implements Function1 {
    public final int caseIndex;

    public WorkDetailBooleanHandler(int i) {
        caseIndex = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The cast depends on the index, so the caller must supply an Integer rather than a
        // Boolean for any index other than 0 and 1.
        switch (this.caseIndex) {
            case 0:
                return WorkDetailFragment.onLoadingChanged((Boolean) obj);
            case 1:
                return WorkDetailFragment.onVisibilityChanged((Boolean) obj);
            default:
                return WorkDetailViewModel.checkStatus((Integer) obj);
        }
    }
}
