/*
 * Connects a honor levels fragment to two callbacks. Id 0 observes a level list and passes it to
 * onLevelsChanged, and any other id treats the argument as a clicked View for onBackClick.
 */
package com.quanoto.idnice.module.user.honor.level;

public final class HonorLevelsActions implements kotlin.jvm.functions.Function1 {
  public HonorLevelsActions(HonorLevelsFragment fragment, int id) {
    this.id = id;
    switch (id) {
      case 0:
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
        // This is a raw List cast, so the element type is not checked.
        return HonorLevelsFragment.onLevelsChanged(fragment, (java.util.List)value);
      default:
        return HonorLevelsFragment.onBackClick(fragment, (android.view.View)value);
    }
  }
  private final int id;
  private final com.quanoto.idnice.module.user.honor.level.HonorLevelsFragment fragment;
}
