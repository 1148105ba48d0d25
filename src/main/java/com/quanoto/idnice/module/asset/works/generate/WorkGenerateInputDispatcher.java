/*
 * Adapts two binding-only WorkGenerate2Fragment updates into a Kotlin one-argument function. Id 0
 * forwards an Editable to refresh the input count. Any other id forwards SystemBarsInfo to react
 * to system bar changes.
 */
package com.quanoto.idnice.module.asset.works.generate;

import android.text.Editable;

import com.quanoto.idnice.databinding.FragmentWorkGenerate2Binding;
import com.quanoto.idnice.infra.common.kts.SystemBarsInfo;

import kotlin.jvm.functions.Function1;

public final class WorkGenerateInputDispatcher implements Function1 {

    public final int id;
    public final FragmentWorkGenerate2Binding binding;

    public WorkGenerateInputDispatcher(FragmentWorkGenerate2Binding fragmentWorkGenerate2Binding, int i) {
        this.id = i;
        this.binding = fragmentWorkGenerate2Binding;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument type depends on id, so an Editable passed to a nonzero-id instance throws
        // ClassCastException.
        switch (id) {
            case 0:
                FragmentWorkGenerate2Binding binding = this.binding;
                Editable editable = (Editable) obj;
                return WorkGenerate2Fragment.updateInputCount(binding, editable);
            // Reached by any id other than 0, not just 1.
            default:
                FragmentWorkGenerate2Binding binding2 = this.binding;
                SystemBarsInfo systemBarsInfo = (SystemBarsInfo) obj;
                return WorkGenerate2Fragment.onSystemBarsChanged(binding2, systemBarsInfo);
        }
    }
}
