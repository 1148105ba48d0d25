/*
 * Wraps three zero-argument value providers of UserOpenWorksFragment as a Kotlin Function0. The
 * selector passed at construction picks which provider runs, and its result is returned unchanged.
 */
package com.quanoto.idnice.module.user.open;

import kotlin.jvm.functions.Function0;

// Returns the value of the fragment provider picked by selector.
public final class UserOpenWorksDispatcher implements Function0 {
    /**
     * Selectors 0 and 1 pick the first two providers; any other value, such as 2 or -1, uses the
     * third.
     */
    public final int selector;
    public final UserOpenWorksFragment fragment;

    public UserOpenWorksDispatcher(UserOpenWorksFragment userOpenWorksFragment, int selector) {
        this.selector = selector;
        this.fragment = userOpenWorksFragment;
    }

    @Override
    public final Object invoke() {
        // The provider is called on each invoke, and nothing is stored between calls.
        switch (selector) {
            case 0:
                return UserOpenWorksFragment.provideFirstValue(fragment);
            case 1:
                return UserOpenWorksFragment.provideSecondValue(fragment);
            default:
                return UserOpenWorksFragment.provideThirdValue(fragment);
        }
    }
}
