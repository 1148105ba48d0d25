/*
 * Adapts three static value providers of RecognizeWorksFragment to Kotlin's no-argument Function0
 * and picks one by the kind fixed at construction.
 */
package com.quanoto.idnice.module.user.recognize;

import kotlin.jvm.functions.Function0;

public final class RecognizeWorksFunction0 implements Function0 {
    public final int kind;
    public final RecognizeWorksFragment fragment;

    public RecognizeWorksFunction0(RecognizeWorksFragment recognizeWorksFragment, int i) {
        this.kind = i;
        this.fragment = recognizeWorksFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0 and 1 pick the first two providers; any other value, not only 2, falls to the
        // third.
        switch (this.kind) {
            case 0:
                return RecognizeWorksFragment.provideFirstValue(this.fragment);
            case 1:
                return RecognizeWorksFragment.provideSecondValue(this.fragment);
            default:
                return RecognizeWorksFragment.provideThirdValue(this.fragment);
        }
    }
}
