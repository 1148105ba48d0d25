/*
 * Wraps the three click handlers of UploadPatentProductImageMethodPopup as one Kotlin Function1
 * type and binds each instance to a single handler through the kind passed at construction.
 */
package com.quanoto.idnice.ui.widdget.dialog;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class UploadPatentProductImageMethodPopupFunction1 implements Function1 {
    public final int kind;
    public final UploadPatentProductImageMethodPopup popup;

    public UploadPatentProductImageMethodPopupFunction1(UploadPatentProductImageMethodPopup uploadPatentProductImageMethodPopup, int i) {
        this.kind = i;
        this.popup = uploadPatentProductImageMethodPopup;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kinds 0 and 1 map to the first two handlers. Any other value reaches the third. The
        // argument is always cast to View.
        switch (this.kind) {
            case 0:
                return UploadPatentProductImageMethodPopup.onFirstViewClick(this.popup, (View) obj);
            case 1:
                return UploadPatentProductImageMethodPopup.onSecondViewClick(this.popup, (View) obj);
            default:
                return UploadPatentProductImageMethodPopup.onThirdViewClick(this.popup, (View) obj);
        }
    }
}
