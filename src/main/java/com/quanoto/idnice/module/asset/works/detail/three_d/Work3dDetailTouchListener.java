/*
 * Passes every touch on the attached view to Work3dDetailFragment$loadModel$1$2.onModelTouch, and
 * returns its result as whether the event was consumed.
 */
package com.quanoto.idnice.module.asset.works.detail.three_d;

import android.view.MotionEvent;
import android.view.View;

public final class Work3dDetailTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return Work3dDetailFragment$loadModel$1$2.onModelTouch(view, event);
    }
}
