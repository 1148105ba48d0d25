/*
 * Binds a Work3dDetailFragment and a Certificate to a Function1 that receives a clicked View. Each
 * invoke passes the fragment, the certificate and the View to a fragment handler. The caller
 * supplies the type code: 0 calls onCertificateClick, and every other value calls
 * onCertificateActionClick.
 */
package com.quanoto.idnice.module.asset.works.detail.three_d;

import android.view.View;

import com.quanoto.idnice.deps.service.model.response.Certificate;

import kotlin.jvm.functions.Function1;

public final class Work3dDetailCertificateHandler implements Function1 {
    // Selects the fragment callback to dispatch to.
    public final int type;
    public final Work3dDetailFragment fragment;
    public final Certificate certificate;

    /**
     * The type code is not range-checked, so any value but 0, for example 3, selects
     * onCertificateActionClick.
     */
    public Work3dDetailCertificateHandler(Work3dDetailFragment fragment, Certificate certificate, int type) {
        this.type = type;
        this.fragment = fragment;
        this.certificate = certificate;
    }

    @Override
    public final Object invoke(Object o) {
        switch (type) {
            case 0:
                {
                    Certificate certificate = this.certificate;
                    View view = (View) o;
                    return Work3dDetailFragment.onCertificateClick(fragment, certificate, view);
                }
            default:
                {
                    Certificate certificate = this.certificate;
                    View view = (View) o;
                    return Work3dDetailFragment.onCertificateActionClick(fragment, certificate, view);
                }
        }
    }
}
