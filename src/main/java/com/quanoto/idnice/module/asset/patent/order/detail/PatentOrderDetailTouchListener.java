/*
 * Forwards every touch on the view it is attached to into
 * PatentOrderDetailFragment.onContentTouch. It returns that method's boolean, which tells Android
 * whether the event was consumed.
 */
package com.quanoto.idnice.module.asset.patent.order.detail;

import android.view.MotionEvent;
import android.view.View;

public final class PatentOrderDetailTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return PatentOrderDetailFragment.onContentTouch(view, motionEvent);
    }
}
