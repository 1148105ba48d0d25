/*
 * Wraps GuideExperMemberPopup's two click handlers as one Kotlin Function1 and selects the handler
 * by the kind given at construction.
 */
package com.quanoto.idnice.ui.widdget.dialog;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class GuideExperMemberPopupFunction1 implements Function1 {
    public final int kind;
    public final GuideExperMemberPopup popup;

    public GuideExperMemberPopupFunction1(GuideExperMemberPopup guideExperMemberPopup, int i) {
        this.kind = i;
        this.popup = guideExperMemberPopup;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kind 0 runs the first handler; any other kind runs the second, and the argument must be
        // a View.
        switch (this.kind) {
            case 0:
                return GuideExperMemberPopup.onFirstViewClick(this.popup, (View) obj);
            default:
                return GuideExperMemberPopup.onSecondViewClick(this.popup, (View) obj);
        }
    }
}
