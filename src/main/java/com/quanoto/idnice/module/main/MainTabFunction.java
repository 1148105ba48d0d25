/*
 * Serves two unrelated single-argument functions, and the type of the captured target depends on
 * kind: a FragmentMainTabBinding for kind 0 and an Advertise for every other kind.
 */
package com.quanoto.idnice.module.main;

import com.quanoto.idnice.databinding.FragmentMainTabBinding;
import com.quanoto.idnice.deps.service.model.response.Advertise;

import kotlin.jvm.functions.Function1;

public final class MainTabFunction implements Function1 {
    // Selects which callback this instance forwards to.
    public final int kind;
    public final Object target;

    /**
     * The target is cast only in invoke, so pairing a kind with the wrong target type fails there
     * with ClassCastException rather than here.
     */
    public MainTabFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return MainTabFragment.isLoginRequiredTab((FragmentMainTabBinding) this.target, ((Integer) obj).intValue());
            default:
                return MainViewModel.isSameAd((Advertise) this.target, (Advertise) obj);
        }
    }
}
