/*
 * Adapts one of twenty-two static Work2dDetailFragment handlers into a Kotlin one-argument
 * function. Only the fragment is captured. The id chosen at construction decides, on every invoke,
 * which handler runs and what type the single argument is cast to. The argument can be a work
 * detail, a String, a Boolean, a certificate package, a certificate, an Integer or a View. A
 * caller must therefore pair each id with a function source that delivers the matching type.
 */
package com.quanoto.idnice.module.asset.works.detail.two_d;

import android.view.View;

import com.quanoto.idnice.deps.service.model.response.Certificate;
import com.quanoto.idnice.deps.service.model.response.CertificatePackage;
import com.quanoto.idnice.deps.service.model.response.WorkInfoDetail;

import kotlin.jvm.functions.Function1;

// 带编号的转发函子，用编号把调用转回到真正的方法体
public final class Work2dDetailDispatcher implements Function1 {

    /**
     * Decides both the target handler and the expected argument type; ids 0 to 20 are listed,
     * everything else is treated as 21.
     */
    public final int id;
    /**
     * Passed as the first argument to every handler, so all handlers operate on this one fragment
     * instance.
     */
    public final Work2dDetailFragment fragment;

    // 带编号的转发函子，用编号把调用转回到真正的方法体
    public Work2dDetailDispatcher(Work2dDetailFragment work2dDetailFragment, int i) {
        this.id = i;
        this.fragment = work2dDetailFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // The branch is chosen again on each call, but id is final, so a given instance always
        // takes the same branch.
        switch (id) {
            case 0:
                Work2dDetailFragment work2dDetailFragment = fragment;
                // A wrong argument type fails here with ClassCastException rather than inside the
                // handler.
                return Work2dDetailFragment.onWorkInfoChanged(work2dDetailFragment, (WorkInfoDetail) obj);
            case 1:
                Work2dDetailFragment work2dDetailFragment2 = fragment;
                return Work2dDetailFragment.onRealNameValidCodeRequest(work2dDetailFragment2, (String) obj);
            case 2:
                Work2dDetailFragment work2dDetailFragment3 = fragment;
                // Cases 2, 4, 16, 17 and 18 unbox with booleanValue(), so a null argument throws
                // NullPointerException before the handler is reached.
                return Work2dDetailFragment.onUploadMethodChosen(work2dDetailFragment3, ((Boolean) obj).booleanValue());
            case 3:
                Work2dDetailFragment work2dDetailFragment4 = fragment;
                return Work2dDetailFragment.onCertificatePackageFailed(work2dDetailFragment4, (CertificatePackage) obj);
            case 4:
                Work2dDetailFragment work2dDetailFragment5 = fragment;
                return Work2dDetailFragment.onGenerateCertConfirmed(work2dDetailFragment5, ((Boolean) obj).booleanValue());
            case 5:
                Work2dDetailFragment work2dDetailFragment6 = fragment;
                return Work2dDetailFragment.onCertificateChanged(work2dDetailFragment6, (Certificate) obj);
            case 6:
                Work2dDetailFragment work2dDetailFragment7 = fragment;
                return Work2dDetailFragment.onBackClick(work2dDetailFragment7, (View) obj);
            case 7:
                Work2dDetailFragment work2dDetailFragment8 = fragment;
                return Work2dDetailFragment.onShareClick(work2dDetailFragment8, (View) obj);
            case 8:
                Work2dDetailFragment work2dDetailFragment9 = fragment;
                return Work2dDetailFragment.onOptimizeClick(work2dDetailFragment9, (View) obj);
            case 9:
                Work2dDetailFragment work2dDetailFragment10 = fragment;
                return Work2dDetailFragment.onActionClick(work2dDetailFragment10, (View) obj);
            case 10:
                Work2dDetailFragment work2dDetailFragment11 = fragment;
                return Work2dDetailFragment.onGenerateProductImageClick(work2dDetailFragment11, (View) obj);
            case 11:
                Work2dDetailFragment work2dDetailFragment12 = fragment;
                // Cases 11, 15 and 19 pass the Integer boxed, so a null value reaches the handler
                // instead of failing in the cast.
                return Work2dDetailFragment.handlePointsEvent(work2dDetailFragment12, (Integer) obj);
            case 12:
                Work2dDetailFragment work2dDetailFragment13 = fragment;
                return Work2dDetailFragment.onPicturePermissionRequest(work2dDetailFragment13, (View) obj);
            case 13:
                Work2dDetailFragment work2dDetailFragment14 = fragment;
                return Work2dDetailFragment.onMoreClick(work2dDetailFragment14, (View) obj);
            case 14:
                Work2dDetailFragment work2dDetailFragment15 = fragment;
                return Work2dDetailFragment.onMoreMenuClick(work2dDetailFragment15, (View) obj);
            case 15:
                Work2dDetailFragment work2dDetailFragment16 = fragment;
                return Work2dDetailFragment.handleDetailPointsEvent(work2dDetailFragment16, (Integer) obj);
            case 16:
                Work2dDetailFragment work2dDetailFragment17 = fragment;
                return Work2dDetailFragment.onGenerateProductImageConfirmed(work2dDetailFragment17, ((Boolean) obj).booleanValue());
            case 17:
                Work2dDetailFragment work2dDetailFragment18 = fragment;
                return Work2dDetailFragment.onPicturePermissionResult(work2dDetailFragment18, ((Boolean) obj).booleanValue());
            case 18:
                Work2dDetailFragment work2dDetailFragment19 = fragment;
                return Work2dDetailFragment.onDeleteWorkConfirmed(work2dDetailFragment19, ((Boolean) obj).booleanValue());
            case 19:
                Work2dDetailFragment work2dDetailFragment20 = fragment;
                return Work2dDetailFragment.onPatentImageConsumeChanged(work2dDetailFragment20, (Integer) obj);
            case 20:
                Work2dDetailFragment work2dDetailFragment21 = fragment;
                return Work2dDetailFragment.onSharePosterReady(work2dDetailFragment21, (String) obj);
            // Catches id 21 and any unmatched value, for example 22 or -1, all of which run the
            // certificate-generation click handler.
            default:
                Work2dDetailFragment work2dDetailFragment22 = fragment;
                return Work2dDetailFragment.onGenerateCertificateClick(work2dDetailFragment22, (View) obj);
        }
    }
}
