/*
 * Routes clicks on child views inside UserCerListFragment's list items to one of two static
 * handlers, chosen by the kind code fixed at construction. The adapter, clicked view and position
 * are passed through unchanged.
 */
package com.quanoto.idnice.module.asset.cer.list;

import android.view.View;

import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter;

public final class UserCerItemChildClickListener implements KLBaseAdapter.OnItemChildClickListener {
    // Selects which item-child click handler is invoked.
    public final int kind;
    public final UserCerListFragment fragment;

    public UserCerItemChildClickListener(UserCerListFragment userCerListFragment, int i) {
        this.kind = i;
        this.fragment = userCerListFragment;
    }

    @Override // com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter.OnItemChildClickListener
    public final void onItemClick(KLBaseAdapter kLBaseAdapter, View view, int i) {
        // Only kind 0 is handled separately; every other value, including 1 and negatives, goes to
        // onSecondaryItemChildClick, so the same class can be registered twice with different
        // codes.
        switch (this.kind) {
            case 0:
                UserCerListFragment.onPrimaryItemChildClick(this.fragment, kLBaseAdapter, view, i);
                return;
            default:
                UserCerListFragment.onSecondaryItemChildClick(this.fragment, kLBaseAdapter, view, i);
                return;
        }
    }
}
