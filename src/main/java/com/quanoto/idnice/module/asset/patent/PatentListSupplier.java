/*
 * Zero-argument callback that asks PatentListFragment for a value, with the type code fixed at
 * construction choosing which of three provider methods runs.
 */
package com.quanoto.idnice.module.asset.patent;

import kotlin.jvm.functions.Function0;

public final class PatentListSupplier implements Function0 {
    public final int type;
	public final PatentListFragment fragment;

    public PatentListSupplier(PatentListFragment fragment, int type) {
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public final Object invoke() {
        switch (this.type) {
            case 0:
                return PatentListFragment.provideFirstValue(this.fragment);
            case 1:
                return PatentListFragment.provideSecondValue(this.fragment);
            // Codes other than 0 and 1, such as 2, reach provideThirdValue.
            default:
                return PatentListFragment.provideThirdValue(this.fragment);
        }
    }
}
