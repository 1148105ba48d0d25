/*
 * Adapts the many static handlers of WorkDetailFragment to one Kotlin one-argument function type,
 * so click listeners and data observers alike are created from a fragment and an index. invoke
 * reads the fragment once, casts the argument to what the chosen handler takes and returns that
 * handler's result.
 */
package com.quanoto.idnice.module.asset.works.detail;

import android.view.View;

import com.quanoto.idnice.deps.service.model.response.CertificatePackage;
import com.quanoto.idnice.deps.service.model.response.WorkInfoDetail;

import java.util.List;

import kotlin.jvm.functions.Function1;

/* Routes a single-argument callback to the work detail handler chosen by the case index. */
public final class WorkDetailClickDispatcher implements Function1 {
    public final int caseIndex;
    public final WorkDetailFragment fragment;

    public WorkDetailClickDispatcher(WorkDetailFragment workDetailFragment, int i) {
        caseIndex = i;
        fragment = workDetailFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.caseIndex;
        WorkDetailFragment workDetailFragment = this.fragment;
        // Argument types by index: a View for 0, 1, 3 to 5, 7 to 9, 12, 13, 24 and the default; a
        // Boolean for 2, 6, 11, 14 and 15; a CertificatePackage for 10; a WorkInfoDetail for 16; a
        // List for 17; an Integer for 18, 19, 21 and 22; a String for 20 and 23.
        switch (i) {
            case 0:
                return WorkDetailFragment.onBackClick(workDetailFragment, (View) obj);
            case 1:
                return WorkDetailFragment.onShareClick(workDetailFragment, (View) obj);
            case 2:
                // booleanValue unboxes, so a null value here, and at 6, 11, 14 and 15, throws
                // NullPointerException. The Integer and String cases pass null on to their
                // handlers.
                return WorkDetailFragment.onShareResult(workDetailFragment, ((Boolean) obj).booleanValue());
            case 3:
                return WorkDetailFragment.onMoreClick(workDetailFragment, (View) obj);
            case 4:
                return WorkDetailFragment.onEditClick(workDetailFragment, (View) obj);
            case 5:
                return WorkDetailFragment.onDeleteClick(workDetailFragment, (View) obj);
            case 6:
                return WorkDetailFragment.onDeleteResult(workDetailFragment, ((Boolean) obj).booleanValue());
            case 7:
                return WorkDetailFragment.onDownloadClick(workDetailFragment, (View) obj);
            case 8:
                return WorkDetailFragment.onCertificateEntryClick(workDetailFragment, (View) obj);
            case 9:
                return WorkDetailFragment.onCopyrightClick(workDetailFragment, (View) obj);
            case 10:
                return WorkDetailFragment.onCertificatePackageLoaded(workDetailFragment, (CertificatePackage) obj);
            case 11:
                return WorkDetailFragment.onPublishResult(workDetailFragment, ((Boolean) obj).booleanValue());
            case 12:
                return WorkDetailFragment.onPatentClick(workDetailFragment, (View) obj);
            case 13:
                return WorkDetailFragment.onTrademarkClick(workDetailFragment, (View) obj);
            case 14:
                return WorkDetailFragment.onCollectResult(workDetailFragment, ((Boolean) obj).booleanValue());
            case 15:
                return WorkDetailFragment.onDownloadResult(workDetailFragment, ((Boolean) obj).booleanValue());
            case 16:
                return WorkDetailFragment.onWorkInfoDetailLoaded(workDetailFragment, (WorkInfoDetail) obj);
            case 17:
                return WorkDetailFragment.onCertificateListLoaded(workDetailFragment, (List) obj);
            case 18:
                return WorkDetailFragment.onSigningStatusChanged(workDetailFragment, (Integer) obj);
            case 19:
                return WorkDetailFragment.onPatentStatusChanged(workDetailFragment, (Integer) obj);
            case 20:
                return WorkDetailFragment.onToastMessage(workDetailFragment, (String) obj);
            case 21:
                return WorkDetailFragment.onTrademarkStatusChanged(workDetailFragment, (Integer) obj);
            case 22:
                return WorkDetailFragment.onCopyrightStatusChanged(workDetailFragment, (Integer) obj);
            case 23:
                // this.fragment is the same object as the local read before the switch.
                return WorkDetailFragment.onWorkIdChanged(this.fragment, (String) obj);
            case 24:
                return WorkDetailFragment.onCloudServiceClick(workDetailFragment, (View) obj);
            // Every index from 25 up, and any negative index, ends here.
            default:
                return WorkDetailFragment.onAuthorizeClick(workDetailFragment, (View) obj);
        }
    }
}
