/*
 * Provides no-argument callbacks for paging the user works list. Depending on the tag, invoke
 * builds the load-more adapter or calls canLoadMore or loadNextPage on UserWorksFragment.
 */
package com.quanoto.idnice.module.asset.works.user;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class UserWorksSupplier implements Function0 {
    /**
     * 0 builds the adapter, 1 calls canLoadMore, and any other value calls loadNextPage. Results
     * are returned as they are, and nothing is cached.
     */
    public final /* synthetic */ int kind;
    public final /* synthetic */ UserWorksFragment fragment;

    public /* synthetic */ UserWorksSupplier(UserWorksFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        switch (kind) {
            case 0: return UserWorksFragment.createLoadMoreAdapter(this.fragment);
            case 1: return UserWorksFragment.canLoadMore(this.fragment);
            default: return UserWorksFragment.loadNextPage(this.fragment);
        }
    }
}
