/*
 * Wraps WechatBindPhoneFragment's static handlers as one Kotlin Function1 type, passing the stored
 * fragment plus the invoke argument cast to that handler's parameter type.
 */
package com.quanoto.idnice.module.account.bind.wechat;

import android.view.View;

import kotlin.jvm.functions.Function1;

// Forwards to one of WechatBindPhoneFragment's callbacks, chosen by index.
public final class WechatBindPhoneCallback implements Function1 {

    /**
     * 0 expects a View and 1 an Integer; any other value selects the Boolean handler, and an
     * argument of the wrong type fails with ClassCastException.
     */
    public final int index;
    public final WechatBindPhoneFragment fragment;

    public WechatBindPhoneCallback(WechatBindPhoneFragment wechatBindPhoneFragment, int i) {
        this.index = i;
        this.fragment = wechatBindPhoneFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                return WechatBindPhoneFragment.onViewClick(this.fragment, (View) obj);
            case 1:
                return WechatBindPhoneFragment.onIntegerChanged(this.fragment, (Integer) obj);
            default:
                return WechatBindPhoneFragment.onBooleanChanged(this.fragment, (Boolean) obj);
        }
    }
}
