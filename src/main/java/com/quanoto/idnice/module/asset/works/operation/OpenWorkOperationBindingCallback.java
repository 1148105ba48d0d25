/*
 * Relays description text edits and two toggle changes from the open-work operation screen to
 * static handlers of OpenWorkOperationFragment. Each handler receives only the view binding, not
 * the fragment.
 */
package com.quanoto.idnice.module.asset.works.operation;

import android.text.Editable;

import com.quanoto.idnice.databinding.FragmentOpenWorkOperationBinding;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class OpenWorkOperationBindingCallback implements Function1 {
    /**
     * 0 handles description text changes, 1 handles the public toggle, and any other value handles
     * the allow-remake toggle.
     */
    public final /* synthetic */ int kind;
    public final /* synthetic */ FragmentOpenWorkOperationBinding binding;

    public /* synthetic */ OpenWorkOperationBindingCallback(FragmentOpenWorkOperationBinding binding, int kind) {
        this.kind = kind;
        this.binding = binding;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        switch (kind) {
            case 0: return OpenWorkOperationFragment.onDescTextChanged(this.binding, (Editable)obj);
            // Toggle states arrive boxed and are unboxed here, so a null value throws
            // NullPointerException.
            case 1: return OpenWorkOperationFragment.onPublicToggled(this.binding, ((Boolean)obj).booleanValue());
            default: return OpenWorkOperationFragment.onAllowRemakeToggled(this.binding, ((Boolean)obj).booleanValue());
        }
    }
}
