/*
 * Passes every touch on the view it is attached to on to
 * WorkDetailFragment$loadModel$1$2.onModelTouch, and returns that call's result as the consumed
 * flag.
 */
package com.quanoto.idnice.module.asset.works.detail;

import android.view.MotionEvent;
import android.view.View;

public final class WorkDetailTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return WorkDetailFragment$loadModel$1$2.onModelTouch(view, event);
    }
}
