/*
 * Packs eighteen settings-screen callbacks into one Kotlin one-argument function class, each
 * instance built with a fragment and an id. Click listeners, dialog and result callbacks, and data
 * observers all go through invoke. invoke casts the argument to the type its target expects and
 * forwards it, with the fragment, to a static SettingsFragment method. The id is read only in
 * invoke, so a wrong id reaches a different handler instead of failing at construction.
 */
package com.quanoto.idnice.module.settings;

public final class SettingsActions implements kotlin.jvm.functions.Function1 {
  /**
   * Every branch stores the same fragment, so the id affects only which handler invoke later
   * calls, not what is built here.
   */
  public SettingsActions(SettingsFragment fragment, int id) {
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
      case 13:
        this.fragment = fragment;
        break;
      case 14:
        this.fragment = fragment;
        break;
      case 15:
        this.fragment = fragment;
        break;
      case 16:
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
      // Ids 0 and 10 through 13 expect a Boolean; unboxing throws NullPointerException on null,
      // and the cast throws ClassCastException on any other type, before the fragment is called.
      case 0: {
        boolean booleanValue = ((Boolean)value).booleanValue();
        return SettingsFragment.cancelAccountSuccessResult(fragment, booleanValue);
      }
      case 1:
        return SettingsFragment.changePhoneClick(fragment, (android.view.View)value);
      case 2:
        return SettingsFragment.clearCacheClick(fragment, (android.view.View)value);
      case 3:
        return SettingsFragment.profileClick(fragment, (android.view.View)value);
      case 4:
        return SettingsFragment.backClick(fragment, (android.view.View)value);
      case 5:
        return SettingsFragment.cancelAccountClick(fragment, (android.view.View)value);
      case 6:
        return SettingsFragment.logoutClick(fragment, (android.view.View)value);
      case 7:
        // Ids 7 and 8 take a String and id 9 an AppVersionInfo, so these instances suit observers
        // of those values rather than click listeners.
        return SettingsFragment.cacheSizeChanged(fragment, (java.lang.String)value);
      case 8:
        return SettingsFragment.shareAppDataChanged(fragment, (java.lang.String)value);
      case 9:
        return SettingsFragment.versionInfoChanged(fragment, (com.quanoto.idnice.deps.service.model.response.AppVersionInfo)value);
      case 10: {
        boolean booleanValue = ((Boolean)value).booleanValue();
        return SettingsFragment.clearCacheResult(fragment, booleanValue);
      }
      case 11: {
        boolean booleanValue = ((Boolean)value).booleanValue();
        return SettingsFragment.againConfirmResult(fragment, booleanValue);
      }
      case 12: {
        boolean booleanValue = ((Boolean)value).booleanValue();
        return SettingsFragment.accountClearedResult(fragment, booleanValue);
      }
      case 13: {
        boolean booleanValue = ((Boolean)value).booleanValue();
        return SettingsFragment.confirmDialogResult(fragment, booleanValue);
      }
      case 14:
        return SettingsFragment.userAgreementClick(fragment, (android.view.View)value);
      case 15:
        return SettingsFragment.privacyPolicyClick(fragment, (android.view.View)value);
      case 16:
        return SettingsFragment.feedbackClick(fragment, (android.view.View)value);
      // Any id of 17 or more, or a negative one, ends here at checkUpdateClick.
      default:
        return SettingsFragment.checkUpdateClick(fragment, (android.view.View)value);
    }
  }
  /**
   * Chosen once at construction and read on every invoke call.
   */
  private final int id;
  private final com.quanoto.idnice.module.settings.SettingsFragment fragment;
}
