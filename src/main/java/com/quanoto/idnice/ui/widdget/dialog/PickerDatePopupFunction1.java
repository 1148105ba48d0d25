/*
 * Serves PickerDatePopup both as a date callback and as a click callback, depending on the kind
 * given at construction.
 */
package com.quanoto.idnice.ui.widdget.dialog;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class PickerDatePopupFunction1 implements Function1 {
    public final int kind;
    public final PickerDatePopup popup;

    public PickerDatePopupFunction1(PickerDatePopup pickerDatePopup, int i) {
        this.kind = i;
        this.popup = pickerDatePopup;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // For kind 0 the argument must be a non-null Long, because it is unboxed before
                // the call.
                long longValue = ((Long) obj).longValue();
                return PickerDatePopup.onDatePicked(this.popup, longValue);
            default:
                return PickerDatePopup.onViewClick(this.popup, (View) obj);
        }
    }
}
