/*
 * Turns four MainTabFragment result callbacks into one single-argument Kotlin function chosen by
 * kind, each call receiving the fragment captured at construction.
 */
package com.quanoto.idnice.module.main;

import kotlin.jvm.functions.Function1;

public final class MainTabBooleanCallback implements Function1 {
    // Selects which fragment callback this instance forwards to.
    public final int kind;
    public final MainTabFragment fragment;

    public MainTabBooleanCallback(MainTabFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return MainTabFragment$showLoginRewardsDialog$1.onLoginReceiveResult(this.fragment, ((Boolean) obj).booleanValue());
            case 1:
                return MainTabFragment.onDiscontinueDialogResult(this.fragment, ((Boolean) obj).booleanValue());
            case 2:
                // Unlike the other kinds, the Integer stays boxed here, so a null reaches
                // onCheckShowDialogStep instead of failing in this method with a
                // NullPointerException.
                return MainTabFragment.onCheckShowDialogStep(this.fragment, (Integer) obj);
            default:
                return MainTabFragment.onUpdateDialogResult(this.fragment, ((Boolean) obj).booleanValue());
        }
    }
}
