/*
 * Exposes UserCerListFragment's click and resource callbacks as Kotlin one-argument functions. The
 * kind code picks the handler, and the argument is cast to the type that handler takes.
 */
package com.quanoto.idnice.module.asset.cer.list;

import android.view.View;

import com.quanoto.idnice.deps.service.model.Resource;

import kotlin.jvm.functions.Function1;

public final class UserCerListDispatcher implements Function1 {
    // Selects which fragment callback is invoked.
    public final int kind;
    public final UserCerListFragment fragment;

    public UserCerListDispatcher(UserCerListFragment userCerListFragment, int i) {
        this.kind = i;
        this.fragment = userCerListFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kinds 0 and 1 need a View, while the default needs a Resource; passing the other type
        // throws ClassCastException before any handler runs.
        switch (this.kind) {
            case 0:
                return UserCerListFragment.onPrimaryClick(this.fragment, (View) obj);
            case 1:
                return UserCerListFragment.onSecondaryClick(this.fragment, (View) obj);
            default:
                return UserCerListFragment.onResourceChanged(this.fragment, (Resource) obj);
        }
    }
}
