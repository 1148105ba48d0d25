/*
 * Adapts three no-argument WorkGenerate2Fragment factories and actions into a Kotlin Function0,
 * with the captured fragment and the final id picking which one runs.
 */
package com.quanoto.idnice.module.asset.works.generate;

import kotlin.jvm.functions.Function0;

// 按编号转发到 WorkGenerate2Fragment 的无参回调
public final class WorkGenerate2Supplier implements Function0 {

    public final int id;
    public final WorkGenerate2Fragment fragment;

    public WorkGenerate2Supplier(WorkGenerate2Fragment workGenerate2Fragment, int i) {
        this.id = i;
        this.fragment = workGenerate2Fragment;
    }

    @Override
    public final Object invoke() {
        // Id 0 shows the add-feature dialog and id 1 creates the styles adapter; any other id
        // creates the features adapter, returned as a plain Object that the caller must cast.
        if (id != 0) {
            if (id != 1) {
                return WorkGenerate2Fragment.createFeaturesAdapter(fragment);
            }
            return WorkGenerate2Fragment.createStylesAdapter(fragment);
        }
        return WorkGenerate2Fragment.showAddFeatureDialog(fragment);
    }
}
