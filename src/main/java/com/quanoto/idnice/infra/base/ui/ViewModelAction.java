/*
 * Wraps a call on a KLBaseViewModel as a no-argument Function0. Mode 0 returns
 * KLBaseViewModel.createLazyValue and any other mode returns createLazyState, each applied to the
 * stored view model when invoke runs.
 */
package com.quanoto.idnice.infra.base.ui;

import kotlin.jvm.functions.Function0;

public final class ViewModelAction implements Function0 {

    // Selects which view model call is made.
    public final int mode;

    public final KLBaseViewModel viewModel;

    public ViewModelAction(KLBaseViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        Object o;
        switch (this.mode) {
            default: {
                o = KLBaseViewModel.createLazyState(this.viewModel);
                break;
            }
            case 0: {
                o = KLBaseViewModel.createLazyValue(this.viewModel);
                break;
            }
        }
        return o;
    }
}
