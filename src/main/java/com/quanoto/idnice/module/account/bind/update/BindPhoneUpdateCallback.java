/*
 * Adapts BindPhoneFragment's static handlers to a single Kotlin Function1 type, so each one can be
 * passed wherever a one-argument function is expected. The stored fragment always goes first, and
 * the invoke argument is cast to the type that handler takes.
 */
package com.quanoto.idnice.module.account.bind.update;

import android.view.View;

import kotlin.jvm.functions.Function1;

// Forwards to one of BindPhoneFragment's callbacks, chosen by index.
public final class BindPhoneUpdateCallback implements Function1 {

    /**
     * Values 0 to 3 take a View and 4 and 5 an Integer; every other value, negative ones included,
     * falls to the Boolean handler.
     */
    public final int index;
    public final BindPhoneFragment fragment;

    public BindPhoneUpdateCallback(BindPhoneFragment bindPhoneFragment, int i) {
        this.index = i;
        this.fragment = bindPhoneFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                return BindPhoneFragment.onFirstViewClick(this.fragment, (View) obj);
            case 1:
                return BindPhoneFragment.onSecondViewClick(this.fragment, (View) obj);
            case 2:
                return BindPhoneFragment.onThirdViewClick(this.fragment, (View) obj);
            case 3:
                return BindPhoneFragment.onFourthViewClick(this.fragment, (View) obj);
            case 4:
                return BindPhoneFragment.onFirstIntegerChanged(this.fragment, (Integer) obj);
            case 5:
                return BindPhoneFragment.onSecondIntegerChanged(this.fragment, (Integer) obj);
            default:
                return BindPhoneFragment.onBooleanChanged(this.fragment, (Boolean) obj);
        }
    }
}
