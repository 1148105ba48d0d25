package com.quanoto.idnice.ui.widdget.dialog;

import android.view.View;

import com.quanoto.idnice.databinding.DialogRealNameAuthBinding;

import kotlin.jvm.functions.Function1;

/**
 * Wraps RealNameAuthPopup's two click handlers, each of which needs both the dialog's binding and
 * the popup, as a Kotlin Function1.
 */
public final class RealNameAuthPopupFunction1 implements Function1 {
    public final int kind;
    public final DialogRealNameAuthBinding binding;
    public final RealNameAuthPopup popup;

    /**
     * The order of the constructor arguments chooses the handler. Binding first sets kind 0, and
     * popup first (the next constructor) sets kind 1, so swapping the arguments swaps the handler.
     */
    public RealNameAuthPopupFunction1(DialogRealNameAuthBinding dialogRealNameAuthBinding, RealNameAuthPopup realNameAuthPopup) {
        this.kind = 0;
        this.binding = dialogRealNameAuthBinding;
        this.popup = realNameAuthPopup;
    }

    public RealNameAuthPopupFunction1(RealNameAuthPopup realNameAuthPopup, DialogRealNameAuthBinding dialogRealNameAuthBinding) {
        this.kind = 1;
        this.popup = realNameAuthPopup;
        this.binding = dialogRealNameAuthBinding;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                RealNameAuthPopup realNameAuthPopup = this.popup;
                // Both handlers receive the binding and the popup in the same order, followed by
                // the clicked View.
                return RealNameAuthPopup.onFirstViewClick(this.binding, realNameAuthPopup, (View) obj);
            default:
                DialogRealNameAuthBinding dialogRealNameAuthBinding = this.binding;
                return RealNameAuthPopup.onSecondViewClick(dialogRealNameAuthBinding, this.popup, (View) obj);
        }
    }
}
