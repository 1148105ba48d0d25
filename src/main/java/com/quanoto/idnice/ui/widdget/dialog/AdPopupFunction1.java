/*
 * Wraps AdPopup's two click handlers as one Function1 and picks the handler by the kind given at
 * construction.
 */
package com.quanoto.idnice.ui.widdget.dialog;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class AdPopupFunction1 implements Function1 {
    public final int kind;
    public final AdPopup popup;

    public AdPopupFunction1(AdPopup adPopup, int i) {
        this.kind = i;
        this.popup = adPopup;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kind 0 calls the first handler; every other value calls the second.
        switch (this.kind) {
            case 0:
                return AdPopup.onFirstViewClick(this.popup, (View) obj);
            default:
                return AdPopup.onSecondViewClick(this.popup, (View) obj);
        }
    }
}
