/*
 * Wraps UpdateVersionPopup's two click handlers as a Kotlin Function1 and hands each handler the
 * version string captured at construction.
 */
package com.quanoto.idnice.ui.widdget.dialog;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class UpdateVersionPopupFunction1 implements Function1 {
    public final int kind;
    public final UpdateVersionPopup popup;
    public final String version;

    public UpdateVersionPopupFunction1(UpdateVersionPopup updateVersionPopup, String str, int i) {
        this.kind = i;
        this.popup = updateVersionPopup;
        this.version = str;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        // The cast happens before the switch, so a non-View argument fails for every kind.
        View view = (View) obj;
        switch (i) {
            case 0:
                return UpdateVersionPopup.onFirstViewClick(this.popup, this.version, view);
            default:
                return UpdateVersionPopup.onSecondViewClick(this.popup, this.version, view);
        }
    }
}
