/*
 * Handles the two buttons of the open-work operation screen whose handlers need both the view
 * binding and the fragment. It passes the clicked View to the handler picked by the tag.
 */
package com.quanoto.idnice.module.asset.works.operation;

import android.view.View;

import com.quanoto.idnice.databinding.FragmentOpenWorkOperationBinding;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class OpenWorkOperationViewCallback implements Function1 {
    /**
     * 0 routes to onPrettyClick, and any other value routes to onConfirmClick.
     */
    public final /* synthetic */ int kind;
    public final /* synthetic */ FragmentOpenWorkOperationBinding binding;
    public final /* synthetic */ OpenWorkOperationFragment fragment;

    public OpenWorkOperationViewCallback(FragmentOpenWorkOperationBinding binding, OpenWorkOperationFragment fragment, int kind) {
        this.kind = kind;
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        switch (kind) {
            case 0: return OpenWorkOperationFragment.onPrettyClick(this.binding, this.fragment, (View)obj);
            default: return OpenWorkOperationFragment.onConfirmClick(this.binding, this.fragment, (View)obj);
        }
    }
}
