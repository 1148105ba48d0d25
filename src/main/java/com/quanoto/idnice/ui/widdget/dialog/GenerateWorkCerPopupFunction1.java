/*
 * Wraps GenerateWorkCerPopup's two click handlers as one Kotlin Function1 and selects the handler
 * by the kind given at construction.
 */
package com.quanoto.idnice.ui.widdget.dialog;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class GenerateWorkCerPopupFunction1 implements Function1 {
    public final int kind;
    public final GenerateWorkCerPopup popup;

    public GenerateWorkCerPopupFunction1(GenerateWorkCerPopup generateWorkCerPopup, int i) {
        this.kind = i;
        this.popup = generateWorkCerPopup;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kind 0 runs the first handler; any other kind runs the second, and the argument must be
        // a View.
        switch (this.kind) {
            case 0:
                return GenerateWorkCerPopup.onFirstViewClick(this.popup, (View) obj);
            default:
                return GenerateWorkCerPopup.onSecondViewClick(this.popup, (View) obj);
        }
    }
}
