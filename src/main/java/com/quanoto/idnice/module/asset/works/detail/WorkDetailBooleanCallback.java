/*
 * Carries a fragment and one extra object into a Kotlin function that takes a Boolean, and passes
 * all three to a static WorkDetailFragment handler. The argument field is typed Object so that one
 * class can hold either a UserCenterInfo or a CertificatePackage.
 */
package com.quanoto.idnice.module.asset.works.detail;

import com.quanoto.idnice.deps.service.model.response.CertificatePackage;
import com.quanoto.idnice.deps.service.model.response.UserCenterInfo;

import kotlin.jvm.functions.Function1;

/* Boolean result callback; the constructor used decides which handler receives it. */
public final class WorkDetailBooleanCallback implements Function1 {
    /**
     * Set only by the constructors: 0 pairs with a UserCenterInfo and 1 with a CertificatePackage,
     * which keeps the cast in invoke in step with the stored argument.
     */
    public final int caseIndex;
    public final Object argument;
    public final WorkDetailFragment fragment;

    public WorkDetailBooleanCallback(UserCenterInfo userCenterInfo, WorkDetailFragment workDetailFragment) {
        caseIndex = 0;
        argument = userCenterInfo;
        fragment = workDetailFragment;
    }

    public WorkDetailBooleanCallback(WorkDetailFragment workDetailFragment, CertificatePackage certificatePackage) {
        caseIndex = 1;
        fragment = workDetailFragment;
        argument = certificatePackage;
    }

    @Override
    public final Object invoke(Object obj) {
        // Unboxed before dispatch, so a null result throws NullPointerException.
        boolean value = ((Boolean) obj).booleanValue();
        switch (this.caseIndex) {
            case 0:
                WorkDetailFragment workDetailFragment = this.fragment;
                UserCenterInfo it = (UserCenterInfo) this.argument;
                // This handler takes the info first and the fragment second, the reverse of the
                // certificate handler below.
                return WorkDetailFragment.onUserCenterResult(it, workDetailFragment, value);
            default:
                CertificatePackage pack = (CertificatePackage) this.argument;
                return WorkDetailFragment.onCertificatePackageResult(this.fragment, pack, value);
        }
    }
}
