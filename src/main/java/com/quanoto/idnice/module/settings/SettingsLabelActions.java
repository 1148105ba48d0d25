/*
 * Builds settings callbacks that need a label as well as the fragment. Id 0 forwards a Boolean
 * result to changeBindPhoneResult, and any other id forwards a clicked View to shareAppClick; both
 * receive the label captured at construction.
 */
package com.quanoto.idnice.module.settings;

public final class SettingsLabelActions implements kotlin.jvm.functions.Function1 {
  public SettingsLabelActions(SettingsFragment fragment, java.lang.String label, int id) {
    this.id = id;
    switch (id) {
      case 0:
        this.fragment = fragment;
        this.label = label;
        break;
      default:
        this.fragment = fragment;
        this.label = label;
        break;
    }
  }
  @Override
  public final java.lang.Object invoke(java.lang.Object value) {
    switch (this.id) {
      case 0:
        // Unboxing throws NullPointerException if a null reaches this branch.
        boolean booleanValue = ((Boolean)value).booleanValue();
        return SettingsFragment.changeBindPhoneResult(fragment, label, booleanValue);
      default:
        return SettingsFragment.shareAppClick(fragment, label, (android.view.View)value);
    }
  }
  private final int id;
  private final com.quanoto.idnice.module.settings.SettingsFragment fragment;
  private final java.lang.String label;
}
