/*
 * Routes either a create-button click or a loaded work-list Resource to UserWorksFragment,
 * depending on the tag set at construction.
 */
package com.quanoto.idnice.module.asset.works.user;

import android.view.View;

import com.quanoto.idnice.deps.service.model.Resource;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class UserWorksResourceCallback implements Function1 {
    /**
     * 0 handles the click through handleCreateClick. Any other value treats the argument as a
     * Resource and calls onWorkListResult.
     */
    public final /* synthetic */ int kind;
    public final /* synthetic */ UserWorksFragment fragment;

    public /* synthetic */ UserWorksResourceCallback(UserWorksFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        switch (kind) {
            // The argument must match the tag: passing a Resource under tag 0, or a View under any
            // other tag, fails the cast.
            case 0: return UserWorksFragment.handleCreateClick(this.fragment, (View)obj);
            default: return UserWorksFragment.onWorkListResult(this.fragment, (Resource)obj);
        }
    }
}
