/*
 * Wraps one of two DefaultLoginFragment view-click handlers as a Kotlin Function1, holding the
 * view binding and the fragment so each click reaches the handler with both. The index is not a
 * parameter: the order of the constructor's arguments fixes it, so binding-first yields 0 and
 * fragment-first yields 1.
 */
package com.quanoto.idnice.module.account.login;

import android.view.View;

import com.quanoto.idnice.databinding.FragmentDefaultLoginBinding;

import kotlin.jvm.functions.Function1;

// Forwards to one of DefaultLoginFragment's binding callbacks; the constructor's argument order selects which.
public final class DefaultLoginBindingCallback implements Function1 {

    public final int index;
    public final FragmentDefaultLoginBinding binding;
    public final DefaultLoginFragment fragment;

    public DefaultLoginBindingCallback(FragmentDefaultLoginBinding fragmentDefaultLoginBinding, DefaultLoginFragment defaultLoginFragment) {
        this.index = 0;
        this.binding = fragmentDefaultLoginBinding;
        this.fragment = defaultLoginFragment;
    }

    public DefaultLoginBindingCallback(DefaultLoginFragment defaultLoginFragment, FragmentDefaultLoginBinding fragmentDefaultLoginBinding) {
        this.index = 1;
        this.fragment = defaultLoginFragment;
        this.binding = fragmentDefaultLoginBinding;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only the two constructors set the index, so the default branch is reached exactly for
        // index 1.
        switch (this.index) {
            case 0:
                return DefaultLoginFragment.onFirstBindingViewClick(this.binding, this.fragment, (View) obj);
            default:
                return DefaultLoginFragment.onSecondBindingViewClick(this.binding, this.fragment, (View) obj);
        }
    }
}
