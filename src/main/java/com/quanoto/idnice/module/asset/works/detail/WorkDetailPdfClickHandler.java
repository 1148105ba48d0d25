/*
 * Binds a fragment and one Pdf into a click function, so each action on a PDF entry (preview,
 * download, share, menu, print, copy link) reaches a static WorkDetailFragment handler with that
 * Pdf. Several instances with different indices can share one Pdf, one per action view.
 */
package com.quanoto.idnice.module.asset.works.detail;

import android.view.View;

import com.quanoto.idnice.deps.service.model.response.Pdf;

import kotlin.jvm.functions.Function1;

public final class WorkDetailPdfClickHandler implements Function1 {
    public final int caseIndex;
    public final WorkDetailFragment fragment;
    /**
     * Fixed at construction, so every action triggered through this instance works on the same
     * document.
     */
    public final Pdf pdf;

    public WorkDetailPdfClickHandler(WorkDetailFragment workDetailFragment, Pdf pdf, int i) {
        caseIndex = i;
        fragment = workDetailFragment;
        this.pdf = pdf;
    }

    @Override
    public final Object invoke(Object obj) {
        // 0 is preview, 1 download, 2 share, 3 menu and 4 print; index 5 and every other value
        // copy the link. The argument must be a View in every case, or the cast throws
        // ClassCastException.
        switch (this.caseIndex) {
            case 0:
                WorkDetailFragment workDetailFragment = this.fragment;
                Pdf pdf = this.pdf;
                View view = (View) obj;
                return WorkDetailFragment.onPdfPreviewClick(workDetailFragment, pdf, view);
            case 1:
                WorkDetailFragment workDetailFragment2 = this.fragment;
                Pdf pdf2 = this.pdf;
                View view2 = (View) obj;
                return WorkDetailFragment.onPdfDownloadClick(workDetailFragment2, pdf2, view2);
            case 2:
                WorkDetailFragment workDetailFragment3 = this.fragment;
                Pdf pdf3 = this.pdf;
                View view3 = (View) obj;
                return WorkDetailFragment.onPdfShareClick(workDetailFragment3, pdf3, view3);
            case 3:
                WorkDetailFragment workDetailFragment4 = this.fragment;
                Pdf pdf4 = this.pdf;
                View view4 = (View) obj;
                return WorkDetailFragment.onPdfMenuClick(workDetailFragment4, pdf4, view4);
            case 4:
                WorkDetailFragment workDetailFragment5 = this.fragment;
                Pdf pdf5 = this.pdf;
                View view5 = (View) obj;
                return WorkDetailFragment.onPdfPrintClick(workDetailFragment5, pdf5, view5);
            default:
                WorkDetailFragment workDetailFragment6 = this.fragment;
                Pdf pdf6 = this.pdf;
                View view6 = (View) obj;
                return WorkDetailFragment.onPdfCopyLinkClick(workDetailFragment6, pdf6, view6);
        }
    }
}
