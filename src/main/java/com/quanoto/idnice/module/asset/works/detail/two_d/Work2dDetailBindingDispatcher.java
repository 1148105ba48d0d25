/*
 * Adapts four static click handlers of Work2dDetailFragment into a Kotlin one-argument function.
 * Each handler takes the same captured work detail, fragment and detail-screen binding, plus the
 * clicked View. The id fixed at construction picks the handler on every invoke. All four fields
 * are final, so one instance always acts on the values it was built with.
 */
package com.quanoto.idnice.module.asset.works.detail.two_d;

import android.view.View;

import com.quanoto.idnice.databinding.FragmentWorkDetail2dBinding;
import com.quanoto.idnice.deps.service.model.response.WorkInfoDetail;

import kotlin.jvm.functions.Function1;

// 把 binding 捕获的转发函子，根据编号分流视图操作
public final class Work2dDetailBindingDispatcher implements Function1 {

    /**
     * Selects the handler: 0 preview, 1 share, 2 remove; any other value reaches the
     * reference-image handler.
     */
    public final int id;
    public final WorkInfoDetail detail;
    public final Work2dDetailFragment fragment;
    public final FragmentWorkDetail2dBinding binding;

    // 把 binding 捕获的转发函子，根据编号分流视图操作
    public Work2dDetailBindingDispatcher(WorkInfoDetail workInfoDetail, Work2dDetailFragment work2dDetailFragment, FragmentWorkDetail2dBinding fragmentWorkDetail2dBinding, int i) {
        this.id = i;
        this.detail = workInfoDetail;
        this.fragment = work2dDetailFragment;
        this.binding = fragmentWorkDetail2dBinding;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only ids 0 to 2 are matched explicitly, so an unknown id, negative or large, is not
        // rejected but runs onReferenceImageClick.
        switch (id) {
            case 0:
                FragmentWorkDetail2dBinding fragmentWorkDetail2dBinding = binding;
                Work2dDetailFragment work2dDetailFragment = fragment;
                WorkInfoDetail workInfoDetail = detail;
                // The argument is cast to View in every branch, so invoking with any other type
                // throws ClassCastException before a handler runs.
                return Work2dDetailFragment.onPatentImagePreviewClick(workInfoDetail, work2dDetailFragment, fragmentWorkDetail2dBinding, (View) obj);
            case 1:
                FragmentWorkDetail2dBinding fragmentWorkDetail2dBinding2 = binding;
                Work2dDetailFragment work2dDetailFragment2 = fragment;
                WorkInfoDetail workInfoDetail2 = detail;
                return Work2dDetailFragment.onPatentImageShareClick(workInfoDetail2, work2dDetailFragment2, fragmentWorkDetail2dBinding2, (View) obj);
            case 2:
                FragmentWorkDetail2dBinding fragmentWorkDetail2dBinding3 = binding;
                Work2dDetailFragment work2dDetailFragment3 = fragment;
                WorkInfoDetail workInfoDetail3 = detail;
                return Work2dDetailFragment.onRemovePatentImageClick(workInfoDetail3, work2dDetailFragment3, fragmentWorkDetail2dBinding3, (View) obj);
            default:
                FragmentWorkDetail2dBinding fragmentWorkDetail2dBinding4 = binding;
                Work2dDetailFragment work2dDetailFragment4 = fragment;
                WorkInfoDetail workInfoDetail4 = detail;
                return Work2dDetailFragment.onReferenceImageClick(workInfoDetail4, work2dDetailFragment4, fragmentWorkDetail2dBinding4, (View) obj);
        }
    }

    /**
     * Takes the fragment and the detail in the opposite order from the first constructor but fills
     * the same fields, so both overloads build equivalent dispatchers from the same values.
     */
    public Work2dDetailBindingDispatcher(Work2dDetailFragment work2dDetailFragment, WorkInfoDetail workInfoDetail, FragmentWorkDetail2dBinding fragmentWorkDetail2dBinding, int i) {
        this.id = i;
        this.fragment = work2dDetailFragment;
        this.detail = workInfoDetail;
        this.binding = fragmentWorkDetail2dBinding;
    }
}
