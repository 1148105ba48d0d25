/*
 * Turns a View click into a call on a static handler of WorkGenerateFragment, passing along the
 * view binding and fragment captured at construction. The constructor chosen fixes the handler:
 * the binding-first constructor leads to onPolishClick, and the fragment-first one leads to
 * onDeletePhotoClick.
 */
package com.quanoto.idnice.module.asset.works.generate;

import android.view.View;

import com.quanoto.idnice.databinding.FragmentWorkGenerateBinding;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class WorkGenerateBindingCallback implements Function1 {
    /**
     * Set only by the constructors: 0 selects onPolishClick, and 1 (or any other value) selects
     * onDeletePhotoClick.
     */
    public final /* synthetic */ int kind;
    public final /* synthetic */ FragmentWorkGenerateBinding binding;
    public final /* synthetic */ WorkGenerateFragment fragment;

    public WorkGenerateBindingCallback(FragmentWorkGenerateBinding binding, WorkGenerateFragment fragment) {
        this.kind = 0;
        this.binding = binding;
        this.fragment = fragment;
    }

    public /* synthetic */ WorkGenerateBindingCallback(WorkGenerateFragment fragment, FragmentWorkGenerateBinding binding) {
        this.kind = 1;
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        switch (kind) {
            case 0: return WorkGenerateFragment.onPolishClick(this.binding, this.fragment, (View)obj);
            default: return WorkGenerateFragment.onDeletePhotoClick(this.binding, this.fragment, (View)obj);
        }
    }
}
