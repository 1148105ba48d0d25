/*
 * Touch listener that forwards each event to SelectTextHelper: selector 0 uses onTextTouch and any
 * other value uses the handler in SelectTextHelper$init$3; the delegate's return value decides
 * whether the event is consumed.
 */
package com.quanoto.idnice.infra.common.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * 方便写触摸监听器
 */
public final class SelectTouchListener implements View.OnTouchListener {
    public final int selector;
    public final SelectTextHelper helper;

    public SelectTouchListener(SelectTextHelper helper, int selector) {

        this.selector = selector;
        this.helper = helper;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        switch (this.selector) {

            case 0:
                return SelectTextHelper.onTextTouch(this.helper, v, event);
            case 1:
            default:
                return SelectTextHelper$init$3.handleTouch(this.helper, v, event);
        }
    }
}
