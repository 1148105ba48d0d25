/*
 * Adapts three SiteMessagesFragment callbacks to Kotlin's Function1: two take a clicked View and
 * one takes a Resource. The selector given at construction picks the callback, and invoke returns
 * whatever that callback returns.
 */
package com.quanoto.idnice.module.user.msg;

import android.view.View;

import com.quanoto.idnice.deps.service.model.Resource;

import kotlin.jvm.functions.Function1;

// Forwards the argument to the fragment callback picked by selector.
public final class SiteMessagesViewDispatcher implements Function1 {
    /**
     * Selectors 0 and 1 expect a View; any other value expects a Resource.
     */
    public final int selector;
    public final SiteMessagesFragment fragment;

    public SiteMessagesViewDispatcher(SiteMessagesFragment siteMessagesFragment, int selector) {
        this.selector = selector;
        this.fragment = siteMessagesFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (selector) {
            case 0:
                return SiteMessagesFragment.onFirstViewClicked(fragment, (View) obj);
            case 1:
                return SiteMessagesFragment.onSecondViewClicked(fragment, (View) obj);
            default:
                // Catches selector 2 and any out-of-range value, so a wrong selector only fails,
                // with ClassCastException, when the argument is not a Resource.
                return SiteMessagesFragment.onResourceChanged(fragment, (Resource) obj);
        }
    }
}
