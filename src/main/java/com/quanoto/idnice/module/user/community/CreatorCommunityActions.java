/*
 * Gives the creator community fragment two click callbacks as Kotlin functions. Id 0 calls
 * onPrimaryClick and any other id calls onSecondaryClick, each with the stored fragment and the
 * View cast from invoke's argument.
 */
package com.quanoto.idnice.module.user.community;

public final class CreatorCommunityActions implements kotlin.jvm.functions.Function1 {
  public CreatorCommunityActions(CreatorCommunityFragment fragment, int id) {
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
        return CreatorCommunityFragment.onPrimaryClick(fragment, (android.view.View)value);
      default:
        return CreatorCommunityFragment.onSecondaryClick(fragment, (android.view.View)value);
    }
  }
  private final int id;
  private final com.quanoto.idnice.module.user.community.CreatorCommunityFragment fragment;
}
