/*
 * Forwards three Work3dDetailFragment callbacks through one Function1 that keeps a single untyped
 * payload field. The binding constructor takes a code chosen by the caller: code 0 goes to
 * onModelProgress and code 1 to onBindingViewClick. The UserCenterInfo constructor fixes code 2,
 * which goes to onUserCenterInfoResult. Each branch casts the payload back to the type its
 * constructor stored.
 */
package com.quanoto.idnice.module.asset.works.detail.three_d;

import android.view.View;

import com.quanoto.idnice.databinding.FragmentWorkDetail3dBinding;
import com.quanoto.idnice.deps.service.model.response.UserCenterInfo;

import kotlin.jvm.functions.Function1;

public final class Work3dDetailPayloadCallback implements Function1 {
    // Selects the fragment callback; payload is a binding for 0 and 1, user info for 2.
    public final int type;
    public final Object payload;
    public final Work3dDetailFragment fragment;

    public Work3dDetailPayloadCallback(UserCenterInfo payload, Work3dDetailFragment fragment) {
        type = 2;
        this.payload = payload;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        switch (type) {
            case 0:
                {
                    int intValue = (Integer) o;
                    return Work3dDetailFragment$loadModel$1$2.onModelProgress(this.fragment, (FragmentWorkDetail3dBinding) this.payload, intValue);
                }
            case 1:
                {
                    FragmentWorkDetail3dBinding binding = (FragmentWorkDetail3dBinding) this.payload;
                    View view = (View) o;
                    return Work3dDetailFragment.onBindingViewClick(this.fragment, binding, view);
                }
            default:
                {
                    // The Boolean result is unboxed, so a null argument throws
                    // NullPointerException.
                    boolean booleanValue = (Boolean) o;
                    Work3dDetailFragment fragment = this.fragment;
                    return Work3dDetailFragment.onUserCenterInfoResult((UserCenterInfo) this.payload, fragment, booleanValue);
                }
        }
    }

    /**
     * Callers must pass 0 or 1 here, because any other code reaches the default branch, which
     * casts a non-null binding to UserCenterInfo and throws ClassCastException.
     */
    public Work3dDetailPayloadCallback(Work3dDetailFragment fragment, FragmentWorkDetail3dBinding binding, int type) {
        this.type = type;
        this.fragment = fragment;
        payload = binding;
    }
}
