/*
 * Wraps three zero-argument value providers of SiteMessagesFragment as a Kotlin Function0. The
 * selector given to the constructor chooses which provider an instance calls, and that provider's
 * result is returned unchanged.
 */
package com.quanoto.idnice.module.user.msg;

import kotlin.jvm.functions.Function0;

// Returns the value of the fragment provider picked by selector.
public final class SiteMessagesDispatcher implements Function0 {
    /**
     * Selectors 0 and 1 pick the first two providers; any other value uses the third.
     */
    public final int selector;
    public final SiteMessagesFragment fragment;

    public SiteMessagesDispatcher(SiteMessagesFragment siteMessagesFragment, int selector) {
        this.selector = selector;
        this.fragment = siteMessagesFragment;
    }

    @Override
    public final Object invoke() {
        // The provider runs again on every invoke call, and nothing is cached here.
        switch (selector) {
            case 0:
                return SiteMessagesFragment.provideFirstValue(fragment);
            case 1:
                return SiteMessagesFragment.provideSecondValue(fragment);
            default:
                return SiteMessagesFragment.provideThirdValue(fragment);
        }
    }
}
