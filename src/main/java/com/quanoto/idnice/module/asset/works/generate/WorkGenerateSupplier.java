/*
 * Supplies no-argument callbacks backed by WorkGenerateFragment. The tag fixed at construction
 * decides whether invoke runs the add-feature action or builds the styles adapter or the features
 * adapter.
 */
package com.quanoto.idnice.module.asset.works.generate;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class WorkGenerateSupplier implements Function0 {
    /**
     * 0 selects onAddFeatureClick, 1 selects createStylesAdapter, and anything else selects
     * createFeaturesAdapter. Each invoke calls the target again, and nothing is cached here.
     */
    public final /* synthetic */ int kind;
    public final /* synthetic */ WorkGenerateFragment fragment;

    public /* synthetic */ WorkGenerateSupplier(WorkGenerateFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        switch (kind) {
            case 0: return WorkGenerateFragment.onAddFeatureClick(this.fragment);
            case 1: return WorkGenerateFragment.createStylesAdapter(this.fragment);
            default: return WorkGenerateFragment.createFeaturesAdapter(this.fragment);
        }
    }
}
