/*
 * Binds a 2D image, the layout binding and the host activity into a click function. It forwards
 * all three, plus the clicked View, to a WorkDetailFragment handler.
 */
package com.quanoto.idnice.module.asset.works.detail;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.quanoto.idnice.databinding.FragmentWorkDetailBinding;
import com.quanoto.idnice.deps.service.model.response.TwoDImage;

import kotlin.jvm.functions.Function1;

public final class WorkDetailTwoDImageListener implements Function1 {
    public final int caseIndex;
    public final TwoDImage image;
    public final FragmentWorkDetailBinding binding;
    /**
     * Lets the handler use the activity without looking it up from the view. The reference is held
     * for as long as this listener lives.
     */
    public final FragmentActivity activity;

    public WorkDetailTwoDImageListener(TwoDImage twoDImage, FragmentWorkDetailBinding fragmentWorkDetailBinding, FragmentActivity fragmentActivity, int i) {
        caseIndex = i;
        image = twoDImage;
        binding = fragmentWorkDetailBinding;
        activity = fragmentActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-zero index runs onTwoDImageSaveClick and 0 runs onTwoDImageClick, both with the
        // same captured image, binding and activity.
        if (this.caseIndex != 0) {
            FragmentActivity activity = this.activity;
            View view = (View) obj;
            return WorkDetailFragment.onTwoDImageSaveClick(image, binding, activity, view);
        } else {
            FragmentActivity activity2 = this.activity;
            View view2 = (View) obj;
            return WorkDetailFragment.onTwoDImageClick(image, binding, activity2, view2);
        }
    }
}
