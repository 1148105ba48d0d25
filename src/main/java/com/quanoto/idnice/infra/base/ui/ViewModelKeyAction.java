/*
 * Wraps a keyed call on a KLBaseViewModel as a no-argument Function0. invoke passes the stored
 * view model and key to createKeyedValue in mode 0, and to createKeyedState for any other mode.
 */
package com.quanoto.idnice.infra.base.ui;

import kotlin.jvm.functions.Function0;

public final class ViewModelKeyAction implements Function0 {

    // Selects which view model call is made with the key.
    public final int mode;

    public final KLBaseViewModel viewModel;

    public final String key;

    public ViewModelKeyAction(KLBaseViewModel viewModel, String key, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        // The key is fixed at construction, and every invoke reuses it with the same view model.
        this.key = key;
    }

    @Override
    public final Object invoke() {
        Object o;
        switch (this.mode) {
            default: {
                o = KLBaseViewModel.createKeyedState(this.viewModel, this.key);
                break;
            }
            case 0: {
                o = KLBaseViewModel.createKeyedValue(this.viewModel, this.key);
                break;
            }
        }
        return o;
    }
}
