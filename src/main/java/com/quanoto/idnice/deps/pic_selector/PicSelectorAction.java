/*
 * Presents one of two callbacks as a single-argument Function1, chosen by which constructor ran.
 * The first constructor feeds PicSelectorUtils.onSelectorResult with a Boolean argument. The
 * second feeds WorkDetailFragment.onUpdateDetailClick with a View argument. The four Object fields
 * are cast back only inside invoke, so the stored types must match the mode.
 */
package com.quanoto.idnice.deps.pic_selector;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.quanoto.idnice.databinding.FragmentWorkDetailBinding;
import com.quanoto.idnice.deps.service.model.response.WorkInfoDetail;
import com.quanoto.idnice.module.asset.works.detail.WorkDetailFragment;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import kotlin.jvm.functions.Function1;

public final class PicSelectorAction implements Function1 {

    // Selects which target the call is forwarded to; set by the constructor used.
    public final int mode;

    public final Object activity;

    public final Object context;

    public final Object listener;

    public final Object secondActivity;

    public PicSelectorAction(Activity activity, Context context, OnResultCallbackListener listener, Activity secondActivity) {
        this.mode = 0;
        this.activity = activity;
        this.context = context;
        this.listener = listener;
        this.secondActivity = secondActivity;
    }

    /**
     * The fields are reused with different contents here: activity holds the fragment,
     * secondActivity the string, context the binding and listener the work detail.
     */
    public PicSelectorAction(WorkDetailFragment activity, String secondActivity, FragmentWorkDetailBinding context, WorkInfoDetail listener) {
        this.mode = 1;
        this.activity = activity;
        this.secondActivity = secondActivity;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object p) {
        switch (this.mode) {
            // Handles mode 1 and any other non-zero value; the argument must be a View.
            default: {
                final View view = (View)p;
                return WorkDetailFragment.onUpdateDetailClick((WorkDetailFragment)this.activity, (String)this.secondActivity, (FragmentWorkDetailBinding)this.context, (WorkInfoDetail)this.listener, view);
            }
            case 0: {
                // The argument is unboxed from a Boolean, so a null argument fails here.
                final boolean b2 = (boolean)p;
                return PicSelectorUtils.onSelectorResult((Activity)this.activity, (Context)this.context, (OnResultCallbackListener)this.listener, (Activity)this.secondActivity, b2);
            }
        }
    }
}
