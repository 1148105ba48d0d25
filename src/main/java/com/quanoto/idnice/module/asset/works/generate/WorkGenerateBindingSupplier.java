/*
 * Adapts three WorkGenerate2Fragment view updates that need only the binding into a Kotlin
 * Function0. The captured binding and the final id select which update runs on each invoke.
 */
package com.quanoto.idnice.module.asset.works.generate;

import com.quanoto.idnice.databinding.FragmentWorkGenerate2Binding;

import kotlin.jvm.functions.Function0;

public final class WorkGenerateBindingSupplier implements Function0 {

    public final int id;
    public final FragmentWorkGenerate2Binding binding;

    public WorkGenerateBindingSupplier(FragmentWorkGenerate2Binding fragmentWorkGenerate2Binding, int i) {
        this.id = i;
        this.binding = fragmentWorkGenerate2Binding;
    }

    @Override
    public final Object invoke() {
        // Id 0 shows the parameters and features; id 1 enables the match button.
        switch (id) {
            case 0:
                FragmentWorkGenerate2Binding binding = this.binding;
                return WorkGenerate2Fragment.showParamsAndFeatures(binding);
            case 1:
                FragmentWorkGenerate2Binding binding2 = this.binding;
                return WorkGenerate2Fragment.enableMathButton(binding2);
            // Id 2 and any unmatched value enable the refresh button.
            default:
                FragmentWorkGenerate2Binding binding3 = this.binding;
                return WorkGenerate2Fragment.enableRefreshButton(binding3);
        }
    }
}
