/*
 * Binds a fragment and one certificate so that a click on that certificate's view reaches a static
 * WorkDetailFragment handler with the certificate attached.
 */
package com.quanoto.idnice.module.asset.works.detail;

import android.view.View;

import com.quanoto.idnice.deps.service.model.response.Certificate;

import kotlin.jvm.functions.Function1;

public final class WorkDetailCertificateClickListener implements Function1 {
    public final int caseIndex;
    public final WorkDetailFragment fragment;
    /**
     * Captured at creation, so each row's listener keeps its own certificate.
     */
    public final Certificate certificate;

    public WorkDetailCertificateClickListener(WorkDetailFragment workDetailFragment, Certificate certificate, int i) {
        caseIndex = i;
        fragment = workDetailFragment;
        this.certificate = certificate;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any non-zero index handles the download click; only 0 falls through to the item click
        // below. In both paths the argument must be a View.
        if (this.caseIndex != 0) {
            WorkDetailFragment workDetailFragment = this.fragment;
            Certificate certificate = this.certificate;
            View it = (View) obj;
            return WorkDetailFragment.onCertificateDownloadClick(workDetailFragment, certificate, it);
        }
        WorkDetailFragment workDetailFragment2 = this.fragment;
        Certificate certificate2 = this.certificate;
        View it2 = (View) obj;
        return WorkDetailFragment.onCertificateItemClick(workDetailFragment2, certificate2, it2);
    }
}
