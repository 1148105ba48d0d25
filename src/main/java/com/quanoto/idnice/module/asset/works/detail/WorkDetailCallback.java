/*
 * Wraps two WorkDetailFragment callbacks as one Kotlin single-argument function, so they can be
 * passed where a Function1 is expected. The constructor fixes a fragment, its view binding and a
 * type code, and each invoke forwards the argument with those two values to the handler chosen by
 * the code. Code 0 treats the argument as an Integer progress value; any other code treats it as a
 * clicked View.
 */
package com.quanoto.idnice.module.asset.works.detail;

import android.view.View;

import com.quanoto.idnice.databinding.FragmentWorkDetailBinding;

import kotlin.jvm.functions.Function1;

public final class WorkDetailCallback implements Function1 {
    // Selects the fragment callback to dispatch to.
    public final int type;
    public final WorkDetailFragment fragment;
    public final FragmentWorkDetailBinding binding;

    public WorkDetailCallback(WorkDetailFragment fragment, FragmentWorkDetailBinding binding, int type) {
        this.type = type;
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final Object invoke(Object o) {
        switch (type) {
            case 0:
                {
                    // Unboxing throws NullPointerException on a null argument and
                    // ClassCastException on a non-Integer one, so callers of code 0 must pass an
                    // Integer.
                    int intValue = (Integer) o;
                    return WorkDetailFragment$loadModel$1$2.onModelProgress(fragment, this.binding, intValue);
                }
            // Every code other than 0, such as 1 or -5, lands here, so an unexpected code
            // dispatches a click instead of failing.
            default:
                {
                    FragmentWorkDetailBinding binding = this.binding;
                    View view = (View) o;
                    return WorkDetailFragment.onBindingViewClick(fragment, binding, view);
                }
        }
    }
}
