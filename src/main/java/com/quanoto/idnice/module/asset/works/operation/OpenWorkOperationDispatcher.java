/*
 * Dispatches dialog results, observed values and the back click of the open-work operation screen
 * to OpenWorkOperationFragment handlers. It chooses among seven handlers by the tag set at
 * construction and casts the single argument to the type each one expects.
 */
package com.quanoto.idnice.module.asset.works.operation;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class OpenWorkOperationDispatcher implements Function1 {
    /**
     * Values 0 to 5 pick named cases, and every other value reaches onUpdateWorkResult.
     */
    public final /* synthetic */ int kind;
    public final /* synthetic */ OpenWorkOperationFragment fragment;

    public /* synthetic */ OpenWorkOperationDispatcher(OpenWorkOperationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        switch (kind) {
            // Cases 0 and 4 and the default unbox a Boolean and so fail on null. Cases 1 and 2
            // pass the Integer still boxed, and case 3 passes the String on unchanged.
            case 0: return OpenWorkOperationFragment.onPublicSuccessConfirmed(this.fragment, ((Boolean)obj).booleanValue());
            case 1: return OpenWorkOperationFragment.onIdeaPrettyConsumeChanged(this.fragment, (Integer)obj);
            case 2: return OpenWorkOperationFragment.onDialogErrorCode(this.fragment, (Integer)obj);
            case 3: return OpenWorkOperationFragment.onProductDescLoaded(this.fragment, (String)obj);
            case 4: return OpenWorkOperationFragment.onPolishConsumeResult(this.fragment, ((Boolean)obj).booleanValue());
            case 5: return OpenWorkOperationFragment.onBackClick(this.fragment, (View)obj);
            default: return OpenWorkOperationFragment.onUpdateWorkResult(this.fragment, ((Boolean)obj).booleanValue());
        }
    }
}
