/*
 * Wraps the four click handlers of PrivacyPolicyPopup as one Kotlin Function1 type and binds each
 * instance to a single handler through the kind passed at construction.
 */
package com.quanoto.idnice.ui.widdget.dialog;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class PrivacyPolicyPopupFunction1 implements Function1 {
    public final int kind;
    public final PrivacyPolicyPopup popup;

    public PrivacyPolicyPopupFunction1(PrivacyPolicyPopup privacyPolicyPopup, int i) {
        this.kind = i;
        this.popup = privacyPolicyPopup;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kinds 0 to 2 map to the first three handlers. Any other value reaches the fourth. The
        // argument is always cast to View.
        switch (this.kind) {
            case 0:
                return PrivacyPolicyPopup.onFirstViewClick(this.popup, (View) obj);
            case 1:
                return PrivacyPolicyPopup.onSecondViewClick(this.popup, (View) obj);
            case 2:
                return PrivacyPolicyPopup.onThirdViewClick(this.popup, (View) obj);
            default:
                return PrivacyPolicyPopup.onFourthViewClick(this.popup, (View) obj);
        }
    }
}
