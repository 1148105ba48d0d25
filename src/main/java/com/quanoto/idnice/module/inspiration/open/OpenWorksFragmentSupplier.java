/*
 * Adapts one of three OpenWorksFragment static callbacks to a no-argument Kotlin function, so the
 * fragment can hand one object to code that expects a Function0.
 */
package com.quanoto.idnice.module.inspiration.open;

import kotlin.jvm.functions.Function0;

public final class OpenWorksFragmentSupplier implements Function0 {
    // Selects which fragment callback this instance forwards to.
    public final int kind;
    public final OpenWorksFragment fragment;

    public OpenWorksFragmentSupplier(OpenWorksFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return OpenWorksFragment.isNotRefreshing(this.fragment);
            case 1:
                return OpenWorksFragment.loadNextPage(this.fragment);
            // Any kind other than 0 or 1, including negative values, falls through to building the
            // load-more adapter.
            default:
                return OpenWorksFragment.createLoadMoreAdapter(this.fragment);
        }
    }
}
