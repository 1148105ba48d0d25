package com.quanoto.idnice.module.asset.works.detail;

import com.quanoto.idnice.databinding.FragmentWorkDetailBinding;

import kotlin.jvm.functions.Function1;

public final class WorkDetailBindingIntHandler implements Function1 {
    public final int caseIndex;
    public final FragmentWorkDetailBinding binding;

    public WorkDetailBindingIntHandler(FragmentWorkDetailBinding fragmentWorkDetailBinding, int i) {
        caseIndex = i;
        binding = fragmentWorkDetailBinding;
    }

    @Override
    public final Object invoke(Object obj) {
        int caseIndex = this.caseIndex;
        // Unboxing happens before the switch, so a null argument throws NullPointerException
        // whatever the index.
        int intValue = ((Integer) obj).intValue();
        switch (caseIndex) {
            case 0:
                return WorkDetailFragment.updateSigningState(this.binding, intValue);
            case 1:
                return WorkDetailFragment.updatePatentState(this.binding, intValue);
            default:
                return WorkDetailFragment.updateCopyrightState(this.binding, intValue);
        }
    }
}
