/*
 * Adapts static handlers on PatentOrderDetailFragment to a Kotlin one-argument function, so one
 * class serves both data observers and view clicks. The constructor fixes the fragment and an
 * index. invoke casts its argument to the type that index expects, then passes the fragment and
 * the argument to the chosen handler. It returns that handler's result unchanged.
 */
package com.quanoto.idnice.module.asset.patent.order.detail;

import android.view.View;

import com.quanoto.idnice.deps.service.model.response.ParentOrderDetail;
import com.quanoto.idnice.deps.service.model.response.PatentProxyAgreementSignInfo;

import java.util.List;

import kotlin.jvm.functions.Function1;

/* Routes a single-argument callback to the fragment handler chosen by the case index. */
public final class PatentOrderDetailClickDispatcher implements Function1 {
    /**
     * Fixed at construction. It decides both the handler and the cast applied to the argument, so
     * it must match what the listener or observer delivers.
     */
    public final int caseIndex;
    public final PatentOrderDetailFragment fragment;

    public PatentOrderDetailClickDispatcher(PatentOrderDetailFragment patentOrderDetailFragment, int i) {
        caseIndex = i;
        fragment = patentOrderDetailFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Indices 0 to 2 carry data (a List, a ParentOrderDetail, a PatentProxyAgreementSignInfo)
        // and 3 to 7 carry a clicked View. Any other index, 8 or negative alike, falls to the
        // sign-agreement click, so the argument must then be a View or the cast throws
        // ClassCastException.
        switch (this.caseIndex) {
            case 0:
                return PatentOrderDetailFragment.onDataListChanged(fragment, (List) obj);
            case 1:
                return PatentOrderDetailFragment.onOrderDetailChanged(fragment, (ParentOrderDetail) obj);
            case 2:
                return PatentOrderDetailFragment.onSignInfoChanged(fragment, (PatentProxyAgreementSignInfo) obj);
            case 3:
                return PatentOrderDetailFragment.onBackClick(fragment, (View) obj);
            case 4:
                return PatentOrderDetailFragment.onCopyOrderNoClick(fragment, (View) obj);
            case 5:
                return PatentOrderDetailFragment.onPayClick(fragment, (View) obj);
            case 6:
                return PatentOrderDetailFragment.onCancelOrderClick(fragment, (View) obj);
            case 7:
                return PatentOrderDetailFragment.onContactServiceClick(fragment, (View) obj);
            default:
                return PatentOrderDetailFragment.onSignAgreementClick(fragment, (View) obj);
        }
    }
}
