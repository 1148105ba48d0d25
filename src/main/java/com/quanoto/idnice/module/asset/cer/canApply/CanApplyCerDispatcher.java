/*
 * Binds a CanApplyCerWorkListFragment to Kotlin's one-argument function type, so text results,
 * resource updates and three view clicks can each reach their static handler. The kind code picks
 * the handler, the argument is cast to match it, and the handler's return value is passed back.
 */
package com.quanoto.idnice.module.asset.cer.canApply;

import android.view.View;

import com.quanoto.idnice.deps.service.model.Resource;

import kotlin.jvm.functions.Function1;

public final class CanApplyCerDispatcher implements Function1 {
    // Selects which fragment callback is invoked.
    public final int kind;
    public final CanApplyCerWorkListFragment fragment;

    public CanApplyCerDispatcher(CanApplyCerWorkListFragment canApplyCerWorkListFragment, int i) {
        this.kind = i;
        this.fragment = canApplyCerWorkListFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The order differs from ApplyWorkCerDispatcher: kind 2 carries a Resource rather than a
        // View. Any value outside 0 to 3 reaches onTertiaryClick.
        switch (this.kind) {
            case 0:
                return CanApplyCerWorkListFragment.onTextResult(this.fragment, (String) obj);
            case 1:
                return CanApplyCerWorkListFragment.onPrimaryClick(this.fragment, (View) obj);
            case 2:
                return CanApplyCerWorkListFragment.onResourceChanged(this.fragment, (Resource) obj);
            case 3:
                return CanApplyCerWorkListFragment.onSecondaryClick(this.fragment, (View) obj);
            default:
                return CanApplyCerWorkListFragment.onTertiaryClick(this.fragment, (View) obj);
        }
    }
}
