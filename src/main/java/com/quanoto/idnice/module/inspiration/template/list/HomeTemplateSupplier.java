/*
 * Exposes three HomeTemplateFragment operations as no-argument Kotlin functions selected by kind:
 * building the load-more adapter, asking whether more items can load, and fetching the next page.
 */
package com.quanoto.idnice.module.inspiration.template.list;

import kotlin.jvm.functions.Function0;

public final class HomeTemplateSupplier implements Function0 {
    // Selects which fragment callback this instance forwards to.
    public final int kind;
    public final HomeTemplateFragment fragment;

    public HomeTemplateSupplier(HomeTemplateFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return HomeTemplateFragment.createLoadMoreAdapter(this.fragment);
            case 1:
                return HomeTemplateFragment.canLoadMore(this.fragment);
            // Kind 2 and every unlisted kind trigger the next-page load.
            default:
                return HomeTemplateFragment.loadNextPage(this.fragment);
        }
    }
}
