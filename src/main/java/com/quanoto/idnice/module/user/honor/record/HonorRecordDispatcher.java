/*
 * Turns four static HonorRecordFragment callbacks into one Kotlin one-argument function type, so
 * each instance can be handed to anything that expects a Function1. The constructor fixes which
 * callback an instance targets. invoke casts the untyped argument to the type that callback takes
 * and returns the callback's result unchanged.
 */
package com.quanoto.idnice.module.user.honor.record;

import android.view.View;

import com.quanoto.idnice.deps.service.model.response.HonorLevel;

import kotlin.jvm.functions.Function1;

// Forwards the argument to the fragment callback picked by selector.
public final class HonorRecordDispatcher implements Function1 {
    /**
     * Selectors 0 and 1 expect a View and 2 expects a HonorLevel; any other value, including
     * negatives, falls to the String callback.
     */
    public final int selector;
    public final HonorRecordFragment fragment;

    public HonorRecordDispatcher(HonorRecordFragment honorRecordFragment, int selector) {
        this.selector = selector;
        this.fragment = honorRecordFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // If the argument has the wrong type for the chosen selector, the cast throws
        // ClassCastException before the fragment is reached.
        switch (selector) {
            case 0:
                return HonorRecordFragment.onFirstViewClicked(fragment, (View) obj);
            case 1:
                return HonorRecordFragment.onSecondViewClicked(fragment, (View) obj);
            case 2:
                return HonorRecordFragment.onHonorLevelChanged(fragment, (HonorLevel) obj);
            default:
                return HonorRecordFragment.onStringChanged(fragment, (String) obj);
        }
    }
}
