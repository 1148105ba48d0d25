/*
 * Holds a member-center binding and its fragment as a Kotlin Function1 that forwards a clicked
 * View to one of two static fragment callbacks, each of which receives both objects. There is no
 * selector parameter, and the two constructors set the selector themselves.
 */
package com.quanoto.idnice.module.user.member;

import android.view.View;

import com.quanoto.idnice.databinding.FragmentMemberCenterBinding;

import kotlin.jvm.functions.Function1;

// The constructor's argument order decides which fragment callback is used.
public final class MemberCenterBindingDispatcher implements Function1 {
    /**
     * Only ever 0 or 1, and nothing can change it after construction.
     */
    public final int selector;
    public final FragmentMemberCenterBinding binding;
    public final MemberCenterFragment fragment;

    /**
     * Binding-first order gives selector 0, which routes clicks to the first binding callback.
     */
    public MemberCenterBindingDispatcher(FragmentMemberCenterBinding binding, MemberCenterFragment memberCenterFragment) {
        this.selector = 0;
        this.binding = binding;
        this.fragment = memberCenterFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both branches pass the binding before the fragment, whichever order the constructor
        // received them in.
        switch (selector) {
            case 0:
                {
                    MemberCenterFragment fragment = this.fragment;
                    View view = (View) obj;
                    return MemberCenterFragment.onBindingFirstViewClicked(this.binding, fragment, view);
                }
            default:
                {
                    FragmentMemberCenterBinding binding = this.binding;
                    View view = (View) obj;
                    return MemberCenterFragment.onBindingSecondViewClicked(binding, this.fragment, view);
                }
        }
    }

    /**
     * Fragment-first order gives selector 1, so invoke takes the default branch and the second
     * callback.
     */
    public MemberCenterBindingDispatcher(MemberCenterFragment memberCenterFragment, FragmentMemberCenterBinding binding) {
        this.selector = 1;
        this.fragment = memberCenterFragment;
        this.binding = binding;
    }
}
