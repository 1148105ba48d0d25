/*
 * Touch listener with no state that passes each touch event on its view to
 * OpenWorkDetailFragment$loadModel$1$2.onModelTouch and returns that result as the consumed flag.
 */
package com.quanoto.idnice.module.inspiration.open.detail;

import android.view.MotionEvent;
import android.view.View;

public final class OpenWorkDetailTouchListener implements View.OnTouchListener {
    public OpenWorkDetailTouchListener() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return OpenWorkDetailFragment$loadModel$1$2.onModelTouch(view, motionEvent);
    }
}
