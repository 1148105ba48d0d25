/*
 * Wraps one of two WorkDetailFragment click handlers as a Function1 over a View, holding the work
 * detail, fragment and binding it was given. The handler is chosen by which constructor overload
 * was used, not by a code the caller passes. The (detail, fragment, binding) order sets type 0 for
 * onPatentViewClick, and the (fragment, detail, binding) order sets type 1 for
 * onBindingDetailActionClick.
 */
package com.quanoto.idnice.module.asset.works.detail;

import android.view.View;

import com.quanoto.idnice.databinding.FragmentWorkDetailBinding;
import com.quanoto.idnice.deps.service.model.response.WorkInfoDetail;

import kotlin.jvm.functions.Function1;

public final class WorkDetailViewHandler2 implements Function1 {
    // Selects the fragment callback; set by the constructor that was used.
    public final int type;
    public final WorkInfoDetail detail;
    public final WorkDetailFragment fragment;
    public final FragmentWorkDetailBinding binding;

    /**
     * The parameter order alone selects this overload, so a caller that swaps detail and fragment
     * gets the other handler.
     */
    public WorkDetailViewHandler2(WorkInfoDetail detail, WorkDetailFragment fragment, FragmentWorkDetailBinding binding) {
        type = 0;
        this.detail = detail;
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final Object invoke(Object o) {
        switch (type) {
            case 0:
                {
                    FragmentWorkDetailBinding binding = this.binding;
                    View view = (View) o;
                    return WorkDetailFragment.onPatentViewClick(detail, this.fragment, binding, view);
                }
            // Only type 1 reaches this branch, because the two constructors set 0 or 1 and nothing
            // else.
            default:
                {
                    FragmentWorkDetailBinding binding = this.binding;
                    View view = (View) o;
                    WorkDetailFragment fragment = this.fragment;
                    return WorkDetailFragment.onBindingDetailActionClick(detail, fragment, binding, view);
                }
        }
    }

    public WorkDetailViewHandler2(WorkDetailFragment fragment, WorkInfoDetail detail, FragmentWorkDetailBinding binding) {
        type = 1;
        this.fragment = fragment;
        this.detail = detail;
        this.binding = binding;
    }
}
