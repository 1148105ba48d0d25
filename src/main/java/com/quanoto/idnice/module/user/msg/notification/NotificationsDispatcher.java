/*
 * Wraps three zero-argument value providers of NotificationsFragment as a Kotlin Function0. The
 * constructor's selector picks which provider an instance calls, and its result is returned
 * unchanged.
 */
package com.quanoto.idnice.module.user.msg.notification;

import kotlin.jvm.functions.Function0;

// Returns the value of the fragment provider picked by selector.
public final class NotificationsDispatcher implements Function0 {
    /**
     * Selectors 0 and 1 pick the first two providers; every other value, including negatives, uses
     * the third.
     */
    public final int selector;
    public final NotificationsFragment fragment;

    public NotificationsDispatcher(NotificationsFragment notificationsFragment, int selector) {
        this.selector = selector;
        this.fragment = notificationsFragment;
    }

    @Override
    public final Object invoke() {
        // The chosen provider is called again on each invoke, and no result is kept.
        switch (selector) {
            case 0:
                return NotificationsFragment.provideFirstValue(fragment);
            case 1:
                return NotificationsFragment.provideSecondValue(fragment);
            default:
                return NotificationsFragment.provideThirdValue(fragment);
        }
    }
}
