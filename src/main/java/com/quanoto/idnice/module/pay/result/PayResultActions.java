/*
 * Adapts three click handlers of a pay result fragment to Kotlin's one-argument function type, so
 * one class can serve as each listener. The id fixed at construction chooses, in invoke, which
 * static fragment method gets the stored fragment and the argument cast to View.
 */
package com.quanoto.idnice.module.pay.result;

public final class PayResultActions implements kotlin.jvm.functions.Function1 {
  public PayResultActions(PayResultFragment fragment, int id) {
    this.id = id;
    switch (id) {
      case 0:
        this.fragment = fragment;
        break;
      case 1:
        this.fragment = fragment;
        break;
      default:
        this.fragment = fragment;
        break;
    }
  }
  @Override
  public final java.lang.Object invoke(java.lang.Object value) {
    switch (this.id) {
      case 0:
        return PayResultFragment.onGoDetailClick(fragment, (android.view.View)value);
      case 1:
        return PayResultFragment.onBackPageClick(fragment, (android.view.View)value);
      default:
        return PayResultFragment.onCloseClick(fragment, (android.view.View)value);
    }
  }
  private final int id;
  private final com.quanoto.idnice.module.pay.result.PayResultFragment fragment;
}
