/*
 * Maps eleven user-screen callbacks onto one Kotlin function class selected by id. Ten of them
 * treat the argument as a clicked View and forward it, with the stored fragment, to a static
 * UserFragment handler. Id 3 instead takes a UserCenterInfo, which suits an observer of user data.
 * The handler's return value is returned unchanged.
 */
package com.quanoto.idnice.module.user;

public final class UserActions implements kotlin.jvm.functions.Function1 {
  /**
   * All branches store the same fragment, so only invoke depends on the id.
   */
  public UserActions(UserFragment fragment, int id) {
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
      case 3:
        this.fragment = fragment;
        break;
      case 4:
        this.fragment = fragment;
        break;
      case 5:
        this.fragment = fragment;
        break;
      case 6:
        this.fragment = fragment;
        break;
      case 7:
        this.fragment = fragment;
        break;
      case 8:
        this.fragment = fragment;
        break;
      case 9:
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
        return UserFragment.onPatentRecordsClick(fragment, (android.view.View)value);
      case 1:
        return UserFragment.onMemberCenterClick(fragment, (android.view.View)value);
      case 2:
        return UserFragment.onPointsClick(fragment, (android.view.View)value);
      case 3:
        // Passing a View to an id 3 instance, or user info to a click instance, fails with
        // ClassCastException.
        return UserFragment.onUserInfoChanged(fragment, (com.quanoto.idnice.deps.service.model.response.UserCenterInfo)value);
      case 4:
        return UserFragment.onOpenMemberClick(fragment, (android.view.View)value);
      case 5:
        return UserFragment.onBackClick(fragment, (android.view.View)value);
      case 6:
        return UserFragment.onProfileClick(fragment, (android.view.View)value);
      case 7:
        return UserFragment.onHonorLevelClick(fragment, (android.view.View)value);
      case 8:
        return UserFragment.onInviteClick(fragment, (android.view.View)value);
      case 9:
        return UserFragment.onSettingsClick(fragment, (android.view.View)value);
      // Id 10 and every id outside 0 to 9 reach onPatentApplyClick.
      default:
        return UserFragment.onPatentApplyClick(fragment, (android.view.View)value);
    }
  }
  private final int id;
  private final com.quanoto.idnice.module.user.UserFragment fragment;
}
