/*
 * Wraps three no-argument actions of a CanApplyCerWorkListFragment as Kotlin Function0 values, so
 * the fragment can hand them to code that expects a zero-argument function. The kind code fixed at
 * construction selects the action.
 */
package com.quanoto.idnice.module.asset.cer.canApply;

import kotlin.jvm.functions.Function0;

public final class CanApplyCerSupplier implements Function0 {
    // Selects which fragment action is invoked.
    public final int kind;
    public final CanApplyCerWorkListFragment fragment;

    public CanApplyCerSupplier(CanApplyCerWorkListFragment canApplyCerWorkListFragment, int i) {
        this.kind = i;
        this.fragment = canApplyCerWorkListFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Any kind other than 0 or 1, negatives included, runs invokeTertiaryAction. The action's
        // return value is passed back unchanged.
        switch (this.kind) {
            case 0:
                return CanApplyCerWorkListFragment.invokePrimaryAction(this.fragment);
            case 1:
                return CanApplyCerWorkListFragment.invokeSecondaryAction(this.fragment);
            default:
                return CanApplyCerWorkListFragment.invokeTertiaryAction(this.fragment);
        }
    }
}
