/*
 * Wraps DefaultLoginFragment's static handlers as one Kotlin Function1 type, handing each the
 * stored fragment and the invoke argument cast to what that handler takes.
 */
package com.quanoto.idnice.module.account.login;

import android.view.View;

import kotlin.jvm.functions.Function1;

// Forwards to one of DefaultLoginFragment's callbacks, chosen by index.
public final class DefaultLoginCallback implements Function1 {

    /**
     * 0 takes a View and 1 an Integer; any other value reaches the Boolean handler, so an
     * unexpected index fails with ClassCastException unless the argument is a Boolean.
     */
    public final int index;
    public final DefaultLoginFragment fragment;

    public DefaultLoginCallback(DefaultLoginFragment defaultLoginFragment, int i) {
        this.index = i;
        this.fragment = defaultLoginFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                return DefaultLoginFragment.onViewClick(this.fragment, (View) obj);
            case 1:
                return DefaultLoginFragment.onIntegerChanged(this.fragment, (Integer) obj);
            default:
                return DefaultLoginFragment.onBooleanChanged(this.fragment, (Boolean) obj);
        }
    }
}
