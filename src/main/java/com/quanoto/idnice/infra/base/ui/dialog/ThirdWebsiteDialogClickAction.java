/*
 * Adapts the two ToThirdWebsiteDialog click handlers to a single Kotlin Function1, passing the
 * stored dialog and the clicked view to the handler that is chosen.
 */
package com.quanoto.idnice.infra.base.ui.dialog;

import android.view.View;

import kotlin.jvm.functions.Function1;

// Click callback of ToThirdWebsiteDialog; selector picks which handler runs.
public final class ThirdWebsiteDialogClickAction implements Function1 {
   public final int selector;
   public final ToThirdWebsiteDialog dialog;

   public ThirdWebsiteDialogClickAction(ToThirdWebsiteDialog dialog, int selector) {
      this.selector = selector;
      this.dialog = dialog;
   }

   @Override
   public final Object invoke(Object view) {
      // Only selector 0 reaches the cancel handler; every other value, not just 1, reaches the
      // confirm handler.
      switch (this.selector) {
         case 0:
            return ToThirdWebsiteDialog.onCancelClick(this.dialog, (View)view);
         default:
            return ToThirdWebsiteDialog.onConfirmClick(this.dialog, (View)view);
      }
   }
}
