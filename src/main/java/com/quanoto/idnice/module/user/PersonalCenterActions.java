/*
 * Gathers fourteen personal center callbacks into one Kotlin function class keyed by an int id.
 * Most ids map a clicked View to a static PersonalCenterFragment handler, such as the invite,
 * settings, profile and three main tab handlers. Id 12 instead receives a UserCenterInfo update.
 * The fragment passed in is kept for every call, and the handler's return value becomes invoke's
 * result.
 */
package com.quanoto.idnice.module.user;

public final class PersonalCenterActions implements kotlin.jvm.functions.Function1 {
  /**
   * The id is stored first, and every branch of the switch then assigns the same fragment, so all
   * ids build identical state apart from the id itself.
   */
  public PersonalCenterActions(PersonalCenterFragment fragment, int id) {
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
      case 10:
        this.fragment = fragment;
        break;
      case 11:
        this.fragment = fragment;
        break;
      case 12:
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
        return PersonalCenterFragment.onInviteClick(fragment, (android.view.View)value);
      case 1:
        return PersonalCenterFragment.onCrowdfundingClick(fragment, (android.view.View)value);
      case 2:
        return PersonalCenterFragment.onCreatorCommunityClick(fragment, (android.view.View)value);
      case 3:
        return PersonalCenterFragment.onSiteMessagesClick(fragment, (android.view.View)value);
      case 4:
        return PersonalCenterFragment.onSettingsClick(fragment, (android.view.View)value);
      case 5:
        return PersonalCenterFragment.onProfileClick(fragment, (android.view.View)value);
      case 6:
        return PersonalCenterFragment.onHonorLevelsClick(fragment, (android.view.View)value);
      case 7:
        return PersonalCenterFragment.openMainTabZero(fragment, (android.view.View)value);
      case 8:
        return PersonalCenterFragment.openMainTabOne(fragment, (android.view.View)value);
      case 9:
        return PersonalCenterFragment.openMainTabTwo(fragment, (android.view.View)value);
      case 10:
        return PersonalCenterFragment.onUpgradeClick(fragment, (android.view.View)value);
      case 11:
        return PersonalCenterFragment.onMemberCenterClick(fragment, (android.view.View)value);
      case 12:
        // Id 12 is the only data observer here: it casts to UserCenterInfo, so a View passed in
        // would throw ClassCastException.
        return PersonalCenterFragment.onUserCenterInfoChanged(fragment, (com.quanoto.idnice.deps.service.model.response.UserCenterInfo)value);
      // Id 13, and any id outside 0 to 12, calls the member status handler.
      default:
        return PersonalCenterFragment.onMemberStatusClick(fragment, (android.view.View)value);
    }
  }
  private final int id;
  private final com.quanoto.idnice.module.user.PersonalCenterFragment fragment;
}
