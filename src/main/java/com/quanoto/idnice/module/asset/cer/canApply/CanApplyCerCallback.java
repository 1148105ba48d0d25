/*
 * Wraps five one-argument callbacks for certificate packages, patent apply screens, product
 * features and feedback attachments, each bound to two stored objects and a position. The kind
 * code chooses the handler and also fixes what types first and second must have. For kinds 0 to 2
 * the invoke argument is unboxed to a boolean; for the rest it is cast to a View.
 */
package com.quanoto.idnice.module.asset.cer.canApply;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.quanoto.idnice.deps.service.model.response.CertificatePackage;
import com.quanoto.idnice.deps.service.model.response.WorkFeature;
import com.quanoto.idnice.module.asset.patent.entrance.PatentApplyEntranceFragment;
import com.quanoto.idnice.module.asset.patent.guidance.PatentApplyGuidanceFragment;
import com.quanoto.idnice.module.asset.works.generate.ProductFeaturesRcvAdapter;
import com.quanoto.idnice.module.settings.feedback.FeedbackAttachmentsAdapter;
import com.luck.picture.lib.entity.LocalMedia;

import kotlin.jvm.functions.Function1;

public final class CanApplyCerCallback implements Function1 {
    // Selects which callback is invoked; the meaning of first/second depends on it.
    public final int kind;
    /**
     * Held as Object and cast per kind: a CanApplyCerWorkListFragment for kind 0, a
     * FragmentActivity for kinds 1 and 2, a WorkFeature for kind 3, and a
     * FeedbackAttachmentsAdapter otherwise.
     */
    public final Object first;
    public final int position;
    /**
     * Cast per kind, in order from 0 to 4: CertificatePackage, PatentApplyEntranceFragment,
     * PatentApplyGuidanceFragment, ProductFeaturesRcvAdapter or LocalMedia.
     */
    public final Object second;

    public CanApplyCerCallback(Object obj, int i, Object obj2, int i2) {
        this.kind = i2;
        this.first = obj;
        this.position = i;
        this.second = obj2;
    }

    /**
     * Stores exactly the same state as the first constructor; only the parameter order differs,
     * with both objects placed before the position.
     */
    public CanApplyCerCallback(Object obj, Object obj2, int i, int i2) {
        this.kind = i2;
        this.first = obj;
        this.position = i;
        this.second = obj2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Unboxing with booleanValue throws NullPointerException if the argument is null,
                // and this holds for kinds 1 and 2 as well.
                return CanApplyCerWorkListFragment.onCertificatePackageChecked((CanApplyCerWorkListFragment) this.first, (CertificatePackage) this.second, this.position, ((Boolean) obj).booleanValue());
            case 1:
                return PatentApplyEntranceFragment.onCheckResult((FragmentActivity) this.first, this.position, (PatentApplyEntranceFragment) this.second, ((Boolean) obj).booleanValue());
            case 2:
                return PatentApplyGuidanceFragment.onCheckResult((FragmentActivity) this.first, this.position, (PatentApplyGuidanceFragment) this.second, ((Boolean) obj).booleanValue());
            case 3:
                return ProductFeaturesRcvAdapter.onFeatureClick((WorkFeature) this.first, (ProductFeaturesRcvAdapter) this.second, this.position, (View) obj);
            default:
                return FeedbackAttachmentsAdapter.onAttachmentClick((FeedbackAttachmentsAdapter) this.first, this.position, (LocalMedia) this.second, (View) obj);
        }
    }
}
