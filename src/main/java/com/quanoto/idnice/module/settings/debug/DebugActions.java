/*
 * Routes four debug-screen events through one Kotlin function class. By id it chooses between an
 * environment radio selection, a network toggle state and two click handlers, each called
 * statically with the stored fragment.
 */
package com.quanoto.idnice.module.settings.debug;

public final class DebugActions implements kotlin.jvm.functions.Function1 {
  public DebugActions(DebugFragment fragment, int id) {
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
        return DebugFragment.checkEnvRadio(fragment, (java.lang.String)value);
      case 1:
        // The Boolean stays boxed here, so a null value reaches applyNetworkChuckState instead of
        // failing at the cast.
        return DebugFragment.applyNetworkChuckState(fragment, (java.lang.Boolean)value);
      case 2:
        return DebugFragment.onBackClick(fragment, (android.view.View)value);
      default:
        return DebugFragment.onSwitchEnvClick(fragment, (android.view.View)value);
    }
  }
  private final int id;
  private final com.quanoto.idnice.module.settings.debug.DebugFragment fragment;
}
