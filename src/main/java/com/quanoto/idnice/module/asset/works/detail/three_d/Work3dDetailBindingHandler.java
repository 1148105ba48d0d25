/*
 * Packages a work detail, a Work3dDetailFragment and its 3D detail binding into a Function1 that
 * receives a clicked View. Each invoke forwards that View, together with the three stored values,
 * to a fragment handler. The constructor used decides the handler: (detail, fragment, binding)
 * sets type 0 and routes to onBindingDetailClick, and (fragment, detail, binding) sets type 1 and
 * routes to onBindingDetailActionClick. The fields are final, so each instance stays bound to one
 * handler.
 */
package com.quanoto.idnice.module.asset.works.detail.three_d;

import android.view.View;

import com.quanoto.idnice.databinding.FragmentWorkDetail3dBinding;
import com.quanoto.idnice.deps.service.model.response.WorkInfoDetail;

import kotlin.jvm.functions.Function1;

public final class Work3dDetailBindingHandler implements Function1 {
    // Selects the fragment callback; set by the constructor that was used.
    public final int type;
    public final WorkInfoDetail detail;
    public final Work3dDetailFragment fragment;
    public final FragmentWorkDetail3dBinding binding;

    public Work3dDetailBindingHandler(WorkInfoDetail detail, Work3dDetailFragment fragment, FragmentWorkDetail3dBinding binding) {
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
                    FragmentWorkDetail3dBinding binding = this.binding;
                    View view = (View) o;
                    return Work3dDetailFragment.onBindingDetailClick(detail, this.fragment, binding, view);
                }
            // Only type 1 reaches this branch, because the two constructors assign no code other
            // than 0 or 1.
            default:
                {
                    FragmentWorkDetail3dBinding binding = this.binding;
                    View view = (View) o;
                    Work3dDetailFragment fragment = this.fragment;
                    return Work3dDetailFragment.onBindingDetailActionClick(detail, fragment, binding, view);
                }
        }
    }

    /**
     * This constructor stores the same fields as the first one; only the parameter order differs,
     * and that order is what picks type 1.
     */
    public Work3dDetailBindingHandler(Work3dDetailFragment fragment, WorkInfoDetail detail, FragmentWorkDetail3dBinding binding) {
        type = 1;
        this.fragment = fragment;
        this.detail = detail;
        this.binding = binding;
    }
}
