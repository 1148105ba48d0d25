/*
 * Adapts six Work2dDetailFragment handlers that act on one captured Pdf into a Kotlin one-argument
 * function. The clicked View is the only runtime argument. The id fixed at construction selects
 * among the preview, download and status actions, so each instance stays bound to one Pdf and one
 * action.
 */
package com.quanoto.idnice.module.asset.works.detail.two_d;

import android.view.View;

import com.quanoto.idnice.deps.service.model.response.Pdf;

import kotlin.jvm.functions.Function1;

public final class Work2dDetailPdfDispatcher implements Function1 {

    public final int id;
    public final Work2dDetailFragment fragment;
    /**
     * The same Pdf reaches every branch; a different document needs a new dispatcher.
     */
    public final Pdf pdf;

    public Work2dDetailPdfDispatcher(Work2dDetailFragment work2dDetailFragment, Pdf pdf, int i) {
        this.id = i;
        this.fragment = work2dDetailFragment;
        this.pdf = pdf;
    }

    @Override
    public final Object invoke(Object obj) {
        // Ids 0 to 4 are matched explicitly; 5 and any unmatched value go to onPdfDownloadClick.
        switch (id) {
            case 0:
                Pdf pdf = this.pdf;
                Work2dDetailFragment work2dDetailFragment = fragment;
                return Work2dDetailFragment.onPdfPreviewClick(work2dDetailFragment, pdf, (View) obj);
            case 1:
                Pdf pdf2 = this.pdf;
                Work2dDetailFragment work2dDetailFragment2 = fragment;
                return Work2dDetailFragment.onPdfDownloadAction(work2dDetailFragment2, pdf2, (View) obj);
            case 2:
                Pdf pdf3 = this.pdf;
                Work2dDetailFragment work2dDetailFragment3 = fragment;
                return Work2dDetailFragment.onPdfPreviewAction(work2dDetailFragment3, pdf3, (View) obj);
            case 3:
                Pdf pdf4 = this.pdf;
                Work2dDetailFragment work2dDetailFragment4 = fragment;
                return Work2dDetailFragment.onPdfStatusDownloadClick(work2dDetailFragment4, pdf4, (View) obj);
            case 4:
                Pdf pdf5 = this.pdf;
                Work2dDetailFragment work2dDetailFragment5 = fragment;
                return Work2dDetailFragment.onPdfStatusPreviewClick(work2dDetailFragment5, pdf5, (View) obj);
            // An out-of-range id is not rejected: for example, id 9 behaves exactly like id 5.
            default:
                Pdf pdf6 = this.pdf;
                Work2dDetailFragment work2dDetailFragment6 = fragment;
                return Work2dDetailFragment.onPdfDownloadClick(work2dDetailFragment6, pdf6, (View) obj);
        }
    }
}
