/*
 * Runnable that performs one deferred action picked by the selector: a SelectTextHelper's delayed
 * task, or scrolling an EditText to its bottom through TypeWriterUtils.
 */
package com.quanoto.idnice.infra.common.utils;

import android.widget.EditText;

/**
 * 延迟行为可执行体
 */
public final class DelayedActionRunnable implements Runnable {
    public final int selector;
    public final Object target;

    // 0: target 为 SelectTextHelper，其他: target 为 EditText
    public DelayedActionRunnable(Object target, int selector) {

        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void run() {

        switch (this.selector) {

            case 0:
                final SelectTextHelper helper0 = (SelectTextHelper) this.target;
                SelectTextHelper.runDelayedTask(helper0);
                return;
            case 1:
            // Any selector other than 0, not just 1, takes this branch, so the target must then be
            // an EditText or run() throws ClassCastException.
            default:
                final EditText textView = (EditText) this.target;
                TypeWriterUtils.scrollToBottomNow(textView);
        }
    }
}
