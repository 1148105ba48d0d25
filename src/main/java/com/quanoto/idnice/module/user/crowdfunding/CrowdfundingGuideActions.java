/*
 * Gives the crowdfunding guide fragment two click callbacks as Kotlin functions. Id 0 calls
 * onPrimaryClick and any other id calls onSecondaryClick, each with the stored fragment and the
 * View cast from invoke's argument.
 */
package com.quanoto.idnice.module.user.crowdfunding;

public final class CrowdfundingGuideActions implements kotlin.jvm.functions.Function1 {
  public CrowdfundingGuideActions(CrowdfundingGuideFragment fragment, int id) {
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
        return CrowdfundingGuideFragment.onPrimaryClick(fragment, (android.view.View)value);
      default:
        return CrowdfundingGuideFragment.onSecondaryClick(fragment, (android.view.View)value);
    }
  }
  private final int id;
  private final com.quanoto.idnice.module.user.crowdfunding.CrowdfundingGuideFragment fragment;
}
