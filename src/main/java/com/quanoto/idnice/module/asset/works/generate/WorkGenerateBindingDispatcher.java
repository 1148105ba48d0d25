/*
 * Adapts three WorkGenerate2Fragment callbacks that need both the fragment and its binding into a
 * Kotlin one-argument function. Two of them take a clicked View. The third takes the Editable of a
 * changed text field. The id picks the callback; the two-argument constructor always yields id 0.
 */
package com.quanoto.idnice.module.asset.works.generate;

import android.text.Editable;
import android.view.View;

import com.quanoto.idnice.databinding.FragmentWorkGenerate2Binding;

import kotlin.jvm.functions.Function1;

// 把 Fragment 与 binding 捕获的转发函子，供各控件监听复用，按编号分流到不同方法体
public final class WorkGenerateBindingDispatcher implements Function1 {

    public final int id;
    public final FragmentWorkGenerate2Binding binding;
    public final WorkGenerate2Fragment fragment;

    // 把 Fragment 与 binding 捕获的转发函子，供各控件监听复用，按编号分流到不同方法体
    public WorkGenerateBindingDispatcher(WorkGenerate2Fragment workGenerate2Fragment, FragmentWorkGenerate2Binding fragmentWorkGenerate2Binding, int i) {
        this.id = i;
        this.fragment = workGenerate2Fragment;
        this.binding = fragmentWorkGenerate2Binding;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument order differs by branch: ids 0 and 1 pass the binding before the fragment,
        // while the text-change branch passes the fragment first.
        switch (id) {
            case 0:
                WorkGenerate2Fragment fragment = this.fragment;
                FragmentWorkGenerate2Binding binding = this.binding;
                View view = (View) obj;
                return WorkGenerate2Fragment.onPrettyClick(binding, fragment, view);
            case 1:
                FragmentWorkGenerate2Binding binding2 = this.binding;
                WorkGenerate2Fragment fragment2 = this.fragment;
                View view2 = (View) obj;
                return WorkGenerate2Fragment.onRemoveAttachClick(binding2, fragment2, view2);
            // Covers id 2 and any other unmatched value, casting the argument to Editable, so
            // using such an id as a click listener would throw ClassCastException on a View.
            default:
                WorkGenerate2Fragment fragment3 = this.fragment;
                FragmentWorkGenerate2Binding binding3 = this.binding;
                Editable editable = (Editable) obj;
                return WorkGenerate2Fragment.onIntentTextChanged(fragment3, binding3, editable);
        }
    }

    /**
     * Fixes id to 0, so instances built this way always run onPrettyClick.
     */
    public WorkGenerateBindingDispatcher(WorkGenerate2Fragment workGenerate2Fragment, FragmentWorkGenerate2Binding fragmentWorkGenerate2Binding) {
        this.id = 0;
        this.binding = fragmentWorkGenerate2Binding;
        this.fragment = workGenerate2Fragment;
    }
}
