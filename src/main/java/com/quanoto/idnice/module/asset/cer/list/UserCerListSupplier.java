/*
 * Wraps three no-argument actions of UserCerListFragment as Kotlin Function0 values, so they can
 * be passed wherever a zero-argument function is expected; the kind code picks which one runs.
 */
package com.quanoto.idnice.module.asset.cer.list;

import kotlin.jvm.functions.Function0;

public final class UserCerListSupplier implements Function0 {
    // Selects which fragment action is invoked.
    public final int kind;
    public final UserCerListFragment fragment;

    public UserCerListSupplier(UserCerListFragment userCerListFragment, int i) {
        this.kind = i;
        this.fragment = userCerListFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Any value other than 0 or 1 runs invokeTertiaryAction, and the action's result is
        // returned unchanged.
        switch (this.kind) {
            case 0:
                return UserCerListFragment.invokePrimaryAction(this.fragment);
            case 1:
                return UserCerListFragment.invokeSecondaryAction(this.fragment);
            default:
                return UserCerListFragment.invokeTertiaryAction(this.fragment);
        }
    }
}
