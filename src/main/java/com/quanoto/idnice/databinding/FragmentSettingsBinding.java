/*
 * Gives typed access to the settings screen's views: a title bar with a back button, eleven
 * SettingItemLayout rows and two plain divider views. inflate creates the fragment_settings tree
 * and delegates to bind. bind finds every child by ID in a fixed order and aborts on the first one
 * missing, putting its resource name in the message. Otherwise it passes all sixteen views to the
 * private constructor, and the result holds only these references and the LinearLayout root
 * returned by getRoot.
 */
package com.quanoto.idnice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanoto.idnice.R;
import com.quanoto.idnice.infra.base.ui.components.SettingItemLayout;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * All eleven sl rows are found the same way and are required; removing any of them from the
   * layout makes bind throw.
   */
  @NonNull
  public final SettingItemLayout slCancelAccount;

  @NonNull
  public final SettingItemLayout slCheckUpdate;

  @NonNull
  public final SettingItemLayout slClearCache;

  @NonNull
  public final SettingItemLayout slEditUserInfo;

  @NonNull
  public final SettingItemLayout slFeedback;

  @NonNull
  public final SettingItemLayout slLoginOut;

  @NonNull
  public final SettingItemLayout slPhoneNumber;

  @NonNull
  public final SettingItemLayout slPrivacyPolicy;

  @NonNull
  public final SettingItemLayout slServiceAgreement;

  @NonNull
  public final SettingItemLayout slShareApp;

  @NonNull
  public final SettingItemLayout slWechatBind;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as plain View, so any view type with this ID is accepted; only its presence is
   * checked.
   */
  @NonNull
  public final View viewLinePhoneNumber;

  @NonNull
  public final View viewLineShapeApp;

  /**
   * Reachable only from bind, after every argument has passed its null check.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTitle, @NonNull AppCompatImageView ivBack,
      @NonNull SettingItemLayout slCancelAccount, @NonNull SettingItemLayout slCheckUpdate,
      @NonNull SettingItemLayout slClearCache, @NonNull SettingItemLayout slEditUserInfo,
      @NonNull SettingItemLayout slFeedback, @NonNull SettingItemLayout slLoginOut,
      @NonNull SettingItemLayout slPhoneNumber, @NonNull SettingItemLayout slPrivacyPolicy,
      @NonNull SettingItemLayout slServiceAgreement, @NonNull SettingItemLayout slShareApp,
      @NonNull SettingItemLayout slWechatBind, @NonNull TextView tvTitle,
      @NonNull View viewLinePhoneNumber, @NonNull View viewLineShapeApp) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.ivBack = ivBack;
    this.slCancelAccount = slCancelAccount;
    this.slCheckUpdate = slCheckUpdate;
    this.slClearCache = slClearCache;
    this.slEditUserInfo = slEditUserInfo;
    this.slFeedback = slFeedback;
    this.slLoginOut = slLoginOut;
    this.slPhoneNumber = slPhoneNumber;
    this.slPrivacyPolicy = slPrivacyPolicy;
    this.slServiceAgreement = slServiceAgreement;
    this.slShareApp = slShareApp;
    this.slWechatBind = slWechatBind;
    this.tvTitle = tvTitle;
    this.viewLinePhoneNumber = viewLinePhoneNumber;
    this.viewLineShapeApp = viewLineShapeApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater, so root is the layout's top view even when a parent is
    // given; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // Requires a non-null parent when true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run top to bottom and stop at the first null, so when several views are missing only
   * the earliest in this order is reported. For example, if both sl_feedback and sl_share_app are
   * absent, the message names sl_feedback.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still holds the ID that failed.
    int id;
    missingId: {
      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.sl_cancel_account;
      SettingItemLayout slCancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (slCancelAccount == null) {
        break missingId;
      }

      id = R.id.sl_check_update;
      SettingItemLayout slCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (slCheckUpdate == null) {
        break missingId;
      }

      id = R.id.sl_clear_cache;
      SettingItemLayout slClearCache = ViewBindings.findChildViewById(rootView, id);
      if (slClearCache == null) {
        break missingId;
      }

      id = R.id.sl_edit_user_info;
      SettingItemLayout slEditUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (slEditUserInfo == null) {
        break missingId;
      }

      id = R.id.sl_feedback;
      SettingItemLayout slFeedback = ViewBindings.findChildViewById(rootView, id);
      if (slFeedback == null) {
        break missingId;
      }

      id = R.id.sl_login_out;
      SettingItemLayout slLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (slLoginOut == null) {
        break missingId;
      }

      id = R.id.sl_phone_number;
      SettingItemLayout slPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (slPhoneNumber == null) {
        break missingId;
      }

      id = R.id.sl_privacy_policy;
      SettingItemLayout slPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (slPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.sl_service_agreement;
      SettingItemLayout slServiceAgreement = ViewBindings.findChildViewById(rootView, id);
      if (slServiceAgreement == null) {
        break missingId;
      }

      id = R.id.sl_share_app;
      SettingItemLayout slShareApp = ViewBindings.findChildViewById(rootView, id);
      if (slShareApp == null) {
        break missingId;
      }

      id = R.id.sl_wechat_bind;
      SettingItemLayout slWechatBind = ViewBindings.findChildViewById(rootView, id);
      if (slWechatBind == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line_phone_number;
      // View is the widest type, so unlike the typed lookups above, this one cannot fail with a
      // class cast.
      View viewLinePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (viewLinePhoneNumber == null) {
        break missingId;
      }

      id = R.id.view_line_shape_app;
      View viewLineShapeApp = ViewBindings.findChildViewById(rootView, id);
      if (viewLineShapeApp == null) {
        break missingId;
      }

      // The LinearLayout cast of the root happens only after all sixteen lookups pass; a root of
      // another type throws ClassCastException here.
      return new FragmentSettingsBinding((LinearLayout) rootView, clTitle, ivBack, slCancelAccount,
          slCheckUpdate, slClearCache, slEditUserInfo, slFeedback, slLoginOut, slPhoneNumber,
          slPrivacyPolicy, slServiceAgreement, slShareApp, slWechatBind, tvTitle,
          viewLinePhoneNumber, viewLineShapeApp);
    }
    // Reached only through a break. getResourceName yields the package:type/entry name, which the
    // NullPointerException carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
