/*
 * Connects thirteen static BuyPointsFragment callbacks to Kotlin's one-argument function type. The
 * constructor fixes the selector. invoke casts the untyped argument to the type the chosen
 * callback accepts and returns its result. The data callbacks (boolean, user center info, list,
 * string) sit at selectors 1 to 4, between the first and second click callbacks.
 */
package com.quanoto.idnice.module.user.points;

import android.view.View;

import com.quanoto.idnice.deps.service.model.response.UserCenterInfo;

import java.util.List;

import kotlin.jvm.functions.Function1;

// Forwards the argument to the fragment callback picked by selector.
public final class BuyPointsDispatcher implements Function1 {
    /**
     * Selectors 0 and 5 to 11 expect a View, 1 a Boolean, 2 UserCenterInfo, 3 List and 4 String;
     * any other value goes to the ninth click callback.
     */
    public final int selector;
    public final BuyPointsFragment fragment;

    public BuyPointsDispatcher(BuyPointsFragment buyPointsFragment, int selector) {
        this.selector = selector;
        this.fragment = buyPointsFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (selector) {
            case 0:
                return BuyPointsFragment.onFirstViewClicked(fragment, (View) obj);
            case 1:
                {
                    // Unboxed to a primitive, so a null argument throws NullPointerException here
                    // instead of reaching the fragment.
                    boolean booleanValue = (Boolean) obj;
                    return BuyPointsFragment.onBooleanChanged(fragment, booleanValue);
                }
            case 2:
                return BuyPointsFragment.onUserCenterInfoChanged(fragment, (UserCenterInfo) obj);
            case 3:
                // The List cast is raw, so element types are not checked here.
                return BuyPointsFragment.onListChanged(fragment, (List) obj);
            case 4:
                return BuyPointsFragment.onStringChanged(fragment, (String) obj);
            case 5:
                // Click numbering resumes at the second callback after the data selectors 1 to 4.
                return BuyPointsFragment.onSecondViewClicked(fragment, (View) obj);
            case 6:
                return BuyPointsFragment.onThirdViewClicked(fragment, (View) obj);
            case 7:
                return BuyPointsFragment.onFourthViewClicked(fragment, (View) obj);
            case 8:
                return BuyPointsFragment.onFifthViewClicked(fragment, (View) obj);
            case 9:
                return BuyPointsFragment.onSixthViewClicked(fragment, (View) obj);
            case 10:
                return BuyPointsFragment.onSeventhViewClicked(fragment, (View) obj);
            case 11:
                return BuyPointsFragment.onEighthViewClicked(fragment, (View) obj);
            default:
                // Reached for selector 12 and for any value outside 0 to 11.
                return BuyPointsFragment.onNinthViewClicked(fragment, (View) obj);
        }
    }
}
