/*
 * Forwards one argument to one of two handlers picked by kind, either an integer model-load
 * progress value or a clicked view. The captured fragment and its FragmentOpenWorkDetailBinding
 * are passed with every call, so each handler gets the same layout object this instance was built
 * with.
 */
package com.quanoto.idnice.module.inspiration.open.detail;

import android.view.View;

import com.quanoto.idnice.databinding.FragmentOpenWorkDetailBinding;

import kotlin.jvm.functions.Function1;

public final class OpenWorkDetailBindingHandler implements Function1 {
    // Selects which callback this instance forwards to.
    public final int kind;
    public final FragmentOpenWorkDetailBinding binding;
    public final OpenWorkDetailFragment fragment;

    public OpenWorkDetailBindingHandler(OpenWorkDetailFragment fragment, FragmentOpenWorkDetailBinding binding, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Kind 0 expects a non-null Integer, because it is unboxed before the call.
                return OpenWorkDetailFragment$loadModel$1$2.onModelLoadProgress(this.fragment, this.binding, ((Integer) obj).intValue());
            default:
                return OpenWorkDetailFragment.onMcvTabClicked(this.fragment, this.binding, (View) obj);
        }
    }
}
