/*
 * Gives MainTabFragment two no-argument Kotlin functions selected by kind: one passes the fragment
 * to MainTabFragment$showLoginRewardsDialog$1.openMemberCenterOrLogin, and the other builds the
 * tab adapter.
 */
package com.quanoto.idnice.module.main;

import kotlin.jvm.functions.Function0;

public final class MainTabSupplier implements Function0 {
    // Selects which fragment callback this instance forwards to.
    public final int kind;
    public final MainTabFragment fragment;

    public MainTabSupplier(MainTabFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MainTabFragment$showLoginRewardsDialog$1.openMemberCenterOrLogin(this.fragment);
            // Any kind other than 0 builds the tab adapter.
            default:
                return MainTabFragment.createTabAdapter(this.fragment);
        }
    }
}
