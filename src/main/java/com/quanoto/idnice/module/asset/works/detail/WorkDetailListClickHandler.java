/*
 * Binds the work detail layout binding and a list into a click function. It forwards both,
 * together with the clicked View, to a static WorkDetailFragment handler.
 */
package com.quanoto.idnice.module.asset.works.detail;

import android.view.View;

import com.quanoto.idnice.databinding.FragmentWorkDetailBinding;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class WorkDetailListClickHandler implements Function1 {
    public final int caseIndex;
    public final FragmentWorkDetailBinding binding;
    /**
     * Held by reference as a raw ArrayList; the handler that reads it decides the element type.
     */
    public final ArrayList list;

    public WorkDetailListClickHandler(FragmentWorkDetailBinding fragmentWorkDetailBinding, ArrayList arrayList, int i) {
        caseIndex = i;
        binding = fragmentWorkDetailBinding;
        list = arrayList;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-zero index passes the list to onThumbnailClick; 0 passes it to onImageListClick.
        if (this.caseIndex != 0) {
            ArrayList thumbnails = this.list;
            View view = (View) obj;
            return WorkDetailFragment.onThumbnailClick(binding, thumbnails, view);
        } else {
            ArrayList imgList = this.list;
            View view2 = (View) obj;
            return WorkDetailFragment.onImageListClick(binding, imgList, view2);
        }
    }
}
