/*
 * Connects thirteen static MemberCenterFragment callbacks to Kotlin's one-argument function type.
 * The constructor fixes the selector. invoke casts the untyped argument to the type that callback
 * accepts and returns its result. The first four selectors carry data values (user center info,
 * string, list, integer), and the remaining ones carry clicked Views.
 */
package com.quanoto.idnice.module.user.member;

import android.view.View;

import com.quanoto.idnice.deps.service.model.response.UserCenterInfo;

import java.util.List;

import kotlin.jvm.functions.Function1;

// Forwards the argument to the fragment callback picked by selector.
public final class MemberCenterDispatcher implements Function1 {
    /**
     * Selectors 0 to 3 expect UserCenterInfo, String, List and Integer in that order; 4 to 11
     * expect a View, and any value outside 0 to 11 also expects a View and goes to the ninth click
     * callback.
     */
    public final int selector;
    public final MemberCenterFragment fragment;

    public MemberCenterDispatcher(MemberCenterFragment memberCenterFragment, int selector) {
        this.selector = selector;
        this.fragment = memberCenterFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // A null argument passes any of these casts, so null handling rests with the fragment
        // callbacks.
        switch (selector) {
            case 0:
                return MemberCenterFragment.onUserCenterInfoChanged(fragment, (UserCenterInfo) obj);
            case 1:
                return MemberCenterFragment.onStringChanged(fragment, (String) obj);
            case 2:
                // The List cast is raw, so element types are not checked here.
                return MemberCenterFragment.onListChanged(fragment, (List) obj);
            case 3:
                return MemberCenterFragment.onIntegerChanged(fragment, (Integer) obj);
            case 4:
                return MemberCenterFragment.onFirstViewClicked(fragment, (View) obj);
            case 5:
                return MemberCenterFragment.onSecondViewClicked(fragment, (View) obj);
            case 6:
                return MemberCenterFragment.onThirdViewClicked(fragment, (View) obj);
            case 7:
                return MemberCenterFragment.onFourthViewClicked(fragment, (View) obj);
            case 8:
                return MemberCenterFragment.onFifthViewClicked(fragment, (View) obj);
            case 9:
                return MemberCenterFragment.onSixthViewClicked(fragment, (View) obj);
            case 10:
                return MemberCenterFragment.onSeventhViewClicked(fragment, (View) obj);
            case 11:
                return MemberCenterFragment.onEighthViewClicked(fragment, (View) obj);
            // Reached for selector 12 and for any value above 11 or below 0.
            default:
                return MemberCenterFragment.onNinthViewClicked(fragment, (View) obj);
        }
    }
}
