/*
 * Adapts two UserOpenWorksFragment callbacks to Kotlin's Function1: one takes a Resource and one
 * takes a clicked View. The constructor's selector picks the callback, and invoke returns its
 * result.
 */
package com.quanoto.idnice.module.user.open;

import android.view.View;

import com.quanoto.idnice.deps.service.model.Resource;

import kotlin.jvm.functions.Function1;

// Forwards the argument to the fragment callback picked by selector.
public final class UserOpenWorksResourceDispatcher implements Function1 {
    /**
     * Only 0 selects the Resource callback; every other value selects the View callback.
     */
    public final int selector;
    public final UserOpenWorksFragment fragment;

    public UserOpenWorksResourceDispatcher(UserOpenWorksFragment userOpenWorksFragment, int selector) {
        this.selector = selector;
        this.fragment = userOpenWorksFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (selector) {
            case 0:
                return UserOpenWorksFragment.onResourceChanged(fragment, (Resource) obj);
            default:
                // Any selector besides 0 lands here, so a Resource passed with selector 1 fails
                // the View cast with ClassCastException.
                return UserOpenWorksFragment.onViewClicked(fragment, (View) obj);
        }
    }
}
