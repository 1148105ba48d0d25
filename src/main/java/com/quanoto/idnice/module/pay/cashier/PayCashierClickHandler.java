/*
 * Funnels twelve PayCashierFragment single-argument callbacks through one Kotlin function chosen
 * by kind. Click kinds receive the clicked View. Kinds 6 to 8 receive the selected member,
 * certificate or parent-apply package, kind 9 receives the pay type as a String, and kind 0
 * receives a Boolean confirm-dialog result. Each argument is cast to the type its handler takes,
 * so an instance built with the wrong kind for its source throws ClassCastException when it fires.
 */
package com.quanoto.idnice.module.pay.cashier;

import android.view.View;

import com.quanoto.idnice.deps.service.model.request.ParentApplyOrderPackage;
import com.quanoto.idnice.deps.service.model.response.CertificatePackage;
import com.quanoto.idnice.deps.service.model.response.MemberPackage;

import kotlin.jvm.functions.Function1;

public final class PayCashierClickHandler implements Function1 {
    // Selects which fragment callback this instance forwards to.
    public final int kind;
    public final PayCashierFragment fragment;

    public PayCashierClickHandler(PayCashierFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Unboxing makes a null Boolean throw NullPointerException here.
                return PayCashierFragment.onConfirmPayDialogResult(this.fragment, ((Boolean) obj).booleanValue());
            case 1:
                return PayCashierFragment.onAlipayClick(this.fragment, (View) obj);
            case 2:
                return PayCashierFragment.onPayNowClick(this.fragment, (View) obj);
            case 3:
                return PayCashierFragment.onMemberAgreementClick(this.fragment, (View) obj);
            case 4:
                return PayCashierFragment.onCertificateAgreementClick(this.fragment, (View) obj);
            case 5:
                return PayCashierFragment.onParentApplyAgreementClick(this.fragment, (View) obj);
            case 6:
                return PayCashierFragment.onMemberPackageChanged(this.fragment, (MemberPackage) obj);
            case 7:
                return PayCashierFragment.onCertificatePackageChanged(this.fragment, (CertificatePackage) obj);
            case 8:
                return PayCashierFragment.onParentApplyOrderChanged(this.fragment, (ParentApplyOrderPackage) obj);
            case 9:
                return PayCashierFragment.onPayTypeChanged(this.fragment, (String) obj);
            case 10:
                return PayCashierFragment.onBackClick(this.fragment, (View) obj);
            // Kind 11 and every other unlisted kind go to onWechatClick.
            default:
                return PayCashierFragment.onWechatClick(this.fragment, (View) obj);
        }
    }
}
