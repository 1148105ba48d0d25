/*
 * Serves four real-name authentication clicks through one Kotlin function class: back, example,
 * and the front and back ID card handlers. The constructor keeps the fragment and the id. invoke
 * casts the argument to View and calls the matching static RealNameAuthFragment method, returning
 * its result.
 */
package com.quanoto.idnice.module.user.auth;

public final class RealNameAuthActions implements kotlin.jvm.functions.Function1 {
  public RealNameAuthActions(RealNameAuthFragment fragment, int id) {
    this.id = id;
    switch (id) {
      case 0:
        this.fragment = fragment;
        break;
      case 1:
        this.fragment = fragment;
        break;
      case 2:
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
        return RealNameAuthFragment.onBackClick(fragment, (android.view.View)value);
      case 1:
        return RealNameAuthFragment.onExampleClick(fragment, (android.view.View)value);
      case 2:
        return RealNameAuthFragment.onIdCardFrontClick(fragment, (android.view.View)value);
      // The default covers id 3 and any other value outside 0 to 2.
      default:
        return RealNameAuthFragment.onIdCardBackClick(fragment, (android.view.View)value);
    }
  }
  private final int id;
  private final com.quanoto.idnice.module.user.auth.RealNameAuthFragment fragment;
}
