/*
 * Wraps the eight click handlers of LoginReceiveRewardsPopup as one Kotlin Function1 type. Each
 * instance is bound to a single handler by the kind passed at construction, so each clickable view
 * gets its own instance.
 */
package com.quanoto.idnice.ui.widdget.dialog;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class LoginReceiveRewardsPopupFunction1 implements Function1 {
    public final int kind;
    public final LoginReceiveRewardsPopup popup;

    public LoginReceiveRewardsPopupFunction1(LoginReceiveRewardsPopup loginReceiveRewardsPopup, int i) {
        this.kind = i;
        this.popup = loginReceiveRewardsPopup;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kinds 0 to 6 map to the first through seventh handlers in order. Any other value,
        // including 7 or a negative kind, reaches the eighth. The argument is always cast to View.
        switch (this.kind) {
            case 0:
                return LoginReceiveRewardsPopup.onFirstViewClick(this.popup, (View) obj);
            case 1:
                return LoginReceiveRewardsPopup.onSecondViewClick(this.popup, (View) obj);
            case 2:
                return LoginReceiveRewardsPopup.onThirdViewClick(this.popup, (View) obj);
            case 3:
                return LoginReceiveRewardsPopup.onFourthViewClick(this.popup, (View) obj);
            case 4:
                return LoginReceiveRewardsPopup.onFifthViewClick(this.popup, (View) obj);
            case 5:
                return LoginReceiveRewardsPopup.onSixthViewClick(this.popup, (View) obj);
            case 6:
                return LoginReceiveRewardsPopup.onSeventhViewClick(this.popup, (View) obj);
            default:
                return LoginReceiveRewardsPopup.onEighthViewClick(this.popup, (View) obj);
        }
    }
}
