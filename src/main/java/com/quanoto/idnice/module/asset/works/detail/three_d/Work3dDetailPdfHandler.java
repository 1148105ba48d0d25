/*
 * Binds a Work3dDetailFragment and one Pdf entry into a Function1 that receives the clicked View,
 * so the click is forwarded together with that entry. The caller's type code picks one of six
 * handlers: 0 onPdfClick, 1 onPdfPreviewClick, 2 onPdfOpenClick, 3 onPdfDownloadClick, 4
 * onPdfShareClick, and any other value onPdfActionClick. Every branch passes the same stored Pdf;
 * only the handler differs.
 */
package com.quanoto.idnice.module.asset.works.detail.three_d;

import android.view.View;

import com.quanoto.idnice.deps.service.model.response.Pdf;

import kotlin.jvm.functions.Function1;

public final class Work3dDetailPdfHandler implements Function1 {
    // Selects the fragment callback to dispatch to.
    public final int type;
    public final Work3dDetailFragment fragment;
    public final Pdf pdf;

    /**
     * The code is stored unchecked, so a value outside 0 to 4, such as 9, routes to
     * onPdfActionClick instead of failing.
     */
    public Work3dDetailPdfHandler(Work3dDetailFragment fragment, Pdf pdf, int type) {
        this.type = type;
        this.fragment = fragment;
        this.pdf = pdf;
    }

    @Override
    public final Object invoke(Object o) {
        switch (type) {
            case 0:
                {
                    Pdf pdf = this.pdf;
                    View view = (View) o;
                    return Work3dDetailFragment.onPdfClick(fragment, pdf, view);
                }
            case 1:
                {
                    Pdf pdf = this.pdf;
                    View view = (View) o;
                    return Work3dDetailFragment.onPdfPreviewClick(fragment, pdf, view);
                }
            case 2:
                {
                    Pdf pdf = this.pdf;
                    View view = (View) o;
                    return Work3dDetailFragment.onPdfOpenClick(fragment, pdf, view);
                }
            case 3:
                {
                    Pdf pdf = this.pdf;
                    View view = (View) o;
                    return Work3dDetailFragment.onPdfDownloadClick(fragment, pdf, view);
                }
            case 4:
                {
                    Pdf pdf = this.pdf;
                    View view = (View) o;
                    return Work3dDetailFragment.onPdfShareClick(fragment, pdf, view);
                }
            default:
                {
                    Pdf pdf = this.pdf;
                    View view = (View) o;
                    return Work3dDetailFragment.onPdfActionClick(fragment, pdf, view);
                }
        }
    }
}
