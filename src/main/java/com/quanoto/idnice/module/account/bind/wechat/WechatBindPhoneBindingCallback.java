/*
 * Wraps one of two WechatBindPhoneFragment view-click handlers as a Kotlin Function1, carrying
 * both the view binding and the fragment so the handler receives them with the clicked View. No
 * index parameter exists: the constructor that is called fixes the handler, so swapping the
 * argument order at a call site silently switches handlers.
 */
package com.quanoto.idnice.module.account.bind.wechat;

import android.view.View;

import com.quanoto.idnice.databinding.FragmentWechatBindPhoneBinding;

import kotlin.jvm.functions.Function1;

// Forwards to one of WechatBindPhoneFragment's binding callbacks; the constructor's argument order selects which.
public final class WechatBindPhoneBindingCallback implements Function1 {

    public final int index;
    public final FragmentWechatBindPhoneBinding binding;
    public final WechatBindPhoneFragment fragment;

    public WechatBindPhoneBindingCallback(FragmentWechatBindPhoneBinding fragmentWechatBindPhoneBinding, WechatBindPhoneFragment wechatBindPhoneFragment) {
        this.index = 0;
        this.binding = fragmentWechatBindPhoneBinding;
        this.fragment = wechatBindPhoneFragment;
    }

    public WechatBindPhoneBindingCallback(WechatBindPhoneFragment wechatBindPhoneFragment, FragmentWechatBindPhoneBinding fragmentWechatBindPhoneBinding) {
        this.index = 1;
        this.fragment = wechatBindPhoneFragment;
        this.binding = fragmentWechatBindPhoneBinding;
    }

    @Override
    public final Object invoke(Object obj) {
        // Index 0 comes only from the binding-first constructor, and the fragment-first
        // constructor is the only source of the default branch.
        switch (this.index) {
            case 0:
                return WechatBindPhoneFragment.onFirstBindingViewClick(this.binding, this.fragment, (View) obj);
            default:
                return WechatBindPhoneFragment.onSecondBindingViewClick(this.binding, this.fragment, (View) obj);
        }
    }
}
