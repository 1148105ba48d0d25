/*
 * Adapts ApplyWorkCerFragment callbacks to Kotlin's one-argument function type, so one class can
 * stand for text, list and view-click handlers. The kind code picks the static handler, the
 * argument is cast to the type that handler expects, and the handler's return value becomes the
 * function result.
 */
package com.quanoto.idnice.module.asset.cer.apply;

import android.view.View;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ApplyWorkCerDispatcher implements Function1 {
    // Selects which fragment callback is invoked.
    public final int kind;
    public final ApplyWorkCerFragment fragment;

    public ApplyWorkCerDispatcher(ApplyWorkCerFragment applyWorkCerFragment, int i) {
        this.kind = i;
        this.fragment = applyWorkCerFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A mismatched argument, such as a String passed with kind 2, throws ClassCastException
        // here. Any kind outside 0 to 3 reaches onTertiaryClick.
        switch (this.kind) {
            case 0:
                return ApplyWorkCerFragment.onTextResult(this.fragment, (String) obj);
            case 1:
                return ApplyWorkCerFragment.onListResult(this.fragment, (List) obj);
            case 2:
                return ApplyWorkCerFragment.onPrimaryClick(this.fragment, (View) obj);
            case 3:
                return ApplyWorkCerFragment.onSecondaryClick(this.fragment, (View) obj);
            default:
                return ApplyWorkCerFragment.onTertiaryClick(this.fragment, (View) obj);
        }
    }
}
