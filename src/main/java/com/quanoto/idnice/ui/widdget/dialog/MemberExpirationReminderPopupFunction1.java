/*
 * Wraps MemberExpirationReminderPopup's two click handlers as one Kotlin Function1 and selects the
 * handler by the kind given at construction.
 */
package com.quanoto.idnice.ui.widdget.dialog;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class MemberExpirationReminderPopupFunction1 implements Function1 {
    public final int kind;
    public final MemberExpirationReminderPopup popup;

    public MemberExpirationReminderPopupFunction1(MemberExpirationReminderPopup memberExpirationReminderPopup, int i) {
        this.kind = i;
        this.popup = memberExpirationReminderPopup;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kind 0 runs the first handler; any other kind runs the second, and both cast the
        // argument to View.
        switch (this.kind) {
            case 0:
                return MemberExpirationReminderPopup.onFirstViewClick(this.popup, (View) obj);
            default:
                return MemberExpirationReminderPopup.onSecondViewClick(this.popup, (View) obj);
        }
    }
}
