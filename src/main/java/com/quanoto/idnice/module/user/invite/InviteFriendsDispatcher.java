/*
 * Wraps three click callbacks of InviteFriendsForRewardsFragment as a Kotlin Function1, with the
 * selector fixed at construction choosing which one each instance calls.
 */
package com.quanoto.idnice.module.user.invite;

import android.view.View;

import kotlin.jvm.functions.Function1;

// Forwards the clicked view to the fragment callback picked by selector.
public final class InviteFriendsDispatcher implements Function1 {
    /**
     * Selectors 0 and 1 pick the first two callbacks; every other value, such as 2 or -1, goes to
     * the third.
     */
    public final int selector;
    public final InviteFriendsForRewardsFragment fragment;

    public InviteFriendsDispatcher(InviteFriendsForRewardsFragment inviteFriendsForRewardsFragment, int selector) {
        this.selector = selector;
        this.fragment = inviteFriendsForRewardsFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each branch casts the argument to View and passes the callback's return value straight
        // back.
        switch (selector) {
            case 0:
                return InviteFriendsForRewardsFragment.onFirstViewClicked(fragment, (View) obj);
            case 1:
                return InviteFriendsForRewardsFragment.onSecondViewClicked(fragment, (View) obj);
            default:
                return InviteFriendsForRewardsFragment.onThirdViewClicked(fragment, (View) obj);
        }
    }
}
