/*
 * Binds a fragment and one sign info entry into a one-argument Kotlin function. A click on the
 * view shown for that entry then reaches a static fragment handler together with the entry it
 * belongs to.
 */
package com.quanoto.idnice.module.asset.patent.order.detail;

import android.view.View;

import com.quanoto.idnice.deps.service.model.response.PatentProxyAgreementSignInfo;

import kotlin.jvm.functions.Function1;

/* Click handler for a sign info entry; the case index selects which fragment handler runs. */
public final class PatentSignInfoLambda implements Function1 {
    public final int caseIndex;
    public final PatentOrderDetailFragment fragment;
    /**
     * Captured when the handler is created, so the click reports the entry it was built for rather
     * than one chosen later.
     */
    public final PatentProxyAgreementSignInfo signInfo;

    public PatentSignInfoLambda(PatentOrderDetailFragment patentOrderDetailFragment, PatentProxyAgreementSignInfo patentProxyAgreementSignInfo, int i) {
        caseIndex = i;
        fragment = patentOrderDetailFragment;
        signInfo = patentProxyAgreementSignInfo;
    }

    @Override
    public final Object invoke(Object obj) {
        // Index 0 runs onSignInfoClick; any other index runs onSignInfoDetailClick. In both cases
        // the argument must be a View, or the cast throws ClassCastException.
        switch (this.caseIndex) {
            case 0:
                PatentProxyAgreementSignInfo patentProxyAgreementSignInfo = this.signInfo;
                View it = (View) obj;
                return PatentOrderDetailFragment.onSignInfoClick(fragment, patentProxyAgreementSignInfo, it);
            default:
                PatentProxyAgreementSignInfo patentProxyAgreementSignInfo2 = this.signInfo;
                View it2 = (View) obj;
                return PatentOrderDetailFragment.onSignInfoDetailClick(fragment, patentProxyAgreementSignInfo2, it2);
        }
    }
}
