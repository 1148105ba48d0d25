/*
 * Adapts ShareAndOperationPopup's two item-click handlers to KLBaseAdapter's listener interface
 * and picks one by the kind given at construction.
 */
package com.quanoto.idnice.ui.widdget.dialog.share;

import android.view.View;

import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter;

public final class ShareAndOperationPopupListener implements KLBaseAdapter.OnItemClickListener {
    public final int kind;
    public final ShareAndOperationPopup popup;

    public ShareAndOperationPopupListener(ShareAndOperationPopup shareAndOperationPopup, int i) {
        this.kind = i;
        this.popup = shareAndOperationPopup;
    }

    @Override // com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter.OnItemClickListener
    public final void onClick(KLBaseAdapter kLBaseAdapter, View view, int i) {
        // Kind 0 runs the first handler and every other kind runs the second. The adapter, view
        // and position pass through unchanged.
        switch (this.kind) {
            case 0:
                ShareAndOperationPopup.onFirstItemClick(this.popup, kLBaseAdapter, view, i);
                return;
            default:
                ShareAndOperationPopup.onSecondItemClick(this.popup, kLBaseAdapter, view, i);
                return;
        }
    }
}
