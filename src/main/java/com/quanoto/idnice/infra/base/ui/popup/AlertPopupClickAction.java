/*
 * Adapts the AlertPopup cancel and confirm handlers to a Kotlin Function1, forwarding the stored
 * popup and the clicked view along with the handler's return value.
 */
package com.quanoto.idnice.infra.base.ui.popup;

import android.view.View;

import kotlin.jvm.functions.Function1;

// Click callback of AlertPopup; selector picks which handler runs.
public final class AlertPopupClickAction implements Function1 {
   public final int selector;
   public final AlertPopup popup;

   public AlertPopupClickAction(AlertPopup popup, int selector) {
      this.selector = selector;
      this.popup = popup;
   }

   @Override
   public final Object invoke(Object view) {
      // Selector 0 means cancel, and any other integer falls through to confirm.
      switch (this.selector) {
         case 0:
            return AlertPopup.onCancelClick(this.popup, (View)view);
         default:
            return AlertPopup.onConfirmClick(this.popup, (View)view);
      }
   }
}
