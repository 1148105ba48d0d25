/*
 * Delivers four string values to one of five fragments through Kotlin's four-argument function
 * type. The kind code fixed at construction chooses the target. The fragment is stored as the
 * shared base type KLBaseVBFragment and cast to its concrete class only when invoked, and the four
 * arguments are passed on in the order received.
 */
package com.quanoto.idnice.module.asset.cer.apply;

import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment;
import com.quanoto.idnice.module.asset.cer.canApply.CanApplyCerWorkListFragment;
import com.quanoto.idnice.module.asset.works.detail.WorkDetailFragment;
import com.quanoto.idnice.module.asset.works.detail.three_d.Work3dDetailFragment;
import com.quanoto.idnice.module.asset.works.detail.two_d.Work2dDetailFragment;

import kotlin.jvm.functions.Function4;

public final class ApplyWorkDetailDispatcher implements Function4 {
    // Selects which fragment receives the four string values.
    public final int kind;
    /**
     * Must be an instance of the class that kind selects: kind 0 expects ApplyWorkCerFragment,
     * kind 1 CanApplyCerWorkListFragment, and so on. The constructor does not check this, so a
     * mismatch surfaces only as a ClassCastException on the first invoke.
     */
    public final KLBaseVBFragment fragment;

    public ApplyWorkDetailDispatcher(KLBaseVBFragment kLBaseVBFragment, int i) {
        this.kind = i;
        this.fragment = kLBaseVBFragment;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // Any value outside 0 to 3 goes to Work2dDetailFragment.
        switch (this.kind) {
            case 0:
                return ApplyWorkCerFragment.onValuesResult((ApplyWorkCerFragment) this.fragment, (String) obj, (String) obj2, (String) obj3, (String) obj4);
            case 1:
                return CanApplyCerWorkListFragment.onValuesResult((CanApplyCerWorkListFragment) this.fragment, (String) obj, (String) obj2, (String) obj3, (String) obj4);
            case 2:
                return WorkDetailFragment.onValuesResult((WorkDetailFragment) this.fragment, (String) obj, (String) obj2, (String) obj3, (String) obj4);
            case 3:
                return Work3dDetailFragment.onValuesResult((Work3dDetailFragment) this.fragment, (String) obj, (String) obj2, (String) obj3, (String) obj4);
            default:
                return Work2dDetailFragment.onValuesResult((Work2dDetailFragment) this.fragment, (String) obj, (String) obj2, (String) obj3, (String) obj4);
        }
    }
}
