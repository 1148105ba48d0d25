/*
 * Carries a parameter index into a two-argument callback that receives a chosen position and its
 * text. It forwards all three values to the parameter handler of either WorkGenerate2Fragment or
 * WorkGenerateFragment.
 */
package com.quanoto.idnice.module.asset.works.generate;

import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment;

import kotlin.jvm.functions.Function2;

public final /* synthetic */ class WorkGenerateTextFunction implements Function2 {
    public final /* synthetic */ int kind;
    /**
     * Typed as the common base class. invoke downcasts it according to kind, so a fragment that
     * does not match the tag throws ClassCastException.
     */
    public final /* synthetic */ KLBaseVBFragment fragment;
    public final /* synthetic */ int index;

    public /* synthetic */ WorkGenerateTextFunction(KLBaseVBFragment fragment, int index, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        // The first argument is unboxed from Integer, so it must not be null. The call order is
        // the captured index first, then the chosen position, then the text.
        int intValue = ((Integer)obj).intValue();
        String str = (String)obj2;
        switch (kind) {
            case 0: return WorkGenerate2Fragment.onParameterValueSelected((WorkGenerate2Fragment)this.fragment, this.index, intValue, str);
            default: return WorkGenerateFragment.onParameterValueChosen((WorkGenerateFragment)this.fragment, this.index, intValue, str);
        }
    }
}
