/*
 * Binds a UserCenterInfo value to two points-related click handlers of the personal center
 * fragment. invoke passes the fragment, that captured info and the clicked View to
 * openPointsUsageRecords for id 0, or to openPointsUsageFromInfo for any other id.
 */
package com.quanoto.idnice.module.user;

public final class PersonalCenterInfoActions implements kotlin.jvm.functions.Function1 {
  public PersonalCenterInfoActions(PersonalCenterFragment fragment, com.quanoto.idnice.deps.service.model.response.UserCenterInfo info, int id) {
    this.id = id;
    switch (id) {
      case 0:
        this.fragment = fragment;
        this.info = info;
        break;
      default:
        this.fragment = fragment;
        this.info = info;
        break;
    }
  }
  @Override
  public final java.lang.Object invoke(java.lang.Object value) {
    switch (this.id) {
      case 0:
        return PersonalCenterFragment.openPointsUsageRecords(fragment, info, (android.view.View)value);
      default:
        return PersonalCenterFragment.openPointsUsageFromInfo(fragment, info, (android.view.View)value);
    }
  }
  private final int id;
  private final com.quanoto.idnice.module.user.PersonalCenterFragment fragment;
  /**
   * Held for the life of the instance; a later UserCenterInfo reaches these handlers only through
   * a new instance.
   */
  private final com.quanoto.idnice.deps.service.model.response.UserCenterInfo info;
}
