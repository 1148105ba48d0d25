/*
 * A single Function1 that routes to one of two fragment callbacks by kind: a Resource update
 * handler or a view click handler.
 */
package com.quanoto.idnice.module.user.recognize;

import android.view.View;

import com.quanoto.idnice.deps.service.model.Resource;

import kotlin.jvm.functions.Function1;

public final class RecognizeWorksFunction1 implements Function1 {
    public final int kind;
    public final RecognizeWorksFragment fragment;

    public RecognizeWorksFunction1(RecognizeWorksFragment recognizeWorksFragment, int i) {
        this.kind = i;
        this.fragment = recognizeWorksFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument is cast without a check, so kind 0 must receive a Resource and every other
        // kind a View, or invoke throws ClassCastException.
        switch (this.kind) {
            case 0:
                return RecognizeWorksFragment.onResourceChanged(this.fragment, (Resource) obj);
            default:
                return RecognizeWorksFragment.onViewClick(this.fragment, (View) obj);
        }
    }
}
