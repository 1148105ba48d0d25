/*
 * Adapts three Work2dDetailFragment click handlers into a Kotlin one-argument function. Each
 * handler takes the captured fragment, the captured work detail and the clicked View. The id picks
 * the handler on each invoke.
 */
package com.quanoto.idnice.module.asset.works.detail.two_d;

import android.view.View;

import com.quanoto.idnice.deps.service.model.response.WorkInfoDetail;

import kotlin.jvm.functions.Function1;

public final class Work2dDetailInfoDispatcher implements Function1 {

    public final int id;
    public final Work2dDetailFragment fragment;
    public final WorkInfoDetail detail;

    public Work2dDetailInfoDispatcher(Work2dDetailFragment work2dDetailFragment, WorkInfoDetail workInfoDetail, int i) {
        this.id = i;
        this.fragment = work2dDetailFragment;
        this.detail = workInfoDetail;
    }

    @Override
    public final Object invoke(Object obj) {
        // Id 0 opens the patent-order handler and 1 the guidance handler; any other id falls to
        // the upload-method handler.
        switch (id) {
            case 0:
                WorkInfoDetail workInfoDetail = detail;
                Work2dDetailFragment work2dDetailFragment = fragment;
                // The captured detail is passed second here, after the fragment, unlike the
                // binding-based dispatcher, which puts the detail first.
                return Work2dDetailFragment.onPatentOrderClick(work2dDetailFragment, workInfoDetail, (View) obj);
            case 1:
                WorkInfoDetail workInfoDetail2 = detail;
                Work2dDetailFragment work2dDetailFragment2 = fragment;
                return Work2dDetailFragment.onPatentGuidanceClick(work2dDetailFragment2, workInfoDetail2, (View) obj);
            default:
                WorkInfoDetail workInfoDetail3 = detail;
                Work2dDetailFragment work2dDetailFragment3 = fragment;
                return Work2dDetailFragment.onUploadImageMethodClick(work2dDetailFragment3, workInfoDetail3, (View) obj);
        }
    }
}
