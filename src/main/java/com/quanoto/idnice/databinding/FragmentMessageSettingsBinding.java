/*
 * Binds the message settings layout: a title bar with a back image, one notification row holding a
 * KLSwitch, and title and description texts. inflate builds the tree from the layout resource and
 * passes its root to bind. bind requires all six children and wraps them with the LinearLayout
 * root. Each lookup result is stored with its declared type, so callers get the switch typed
 * without casting.
 */
package com.quanoto.idnice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanoto.idnice.R;
import com.quanoto.idnice.infra.base.ui.components.KLSwitch;

public final class FragmentMessageSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * The view with this id must be a ConstraintLayout. The lookup result is converted to the field
   * type when it is assigned in bind, so any other type throws ClassCastException there.
   */
  @NonNull
  public final ConstraintLayout llLocalNotification;

  @NonNull
  public final KLSwitch switchLocalNotification;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvTitle;

  private FragmentMessageSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTitle, @NonNull AppCompatImageView ivBack,
      @NonNull ConstraintLayout llLocalNotification, @NonNull KLSwitch switchLocalNotification,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.ivBack = ivBack;
    this.llLocalNotification = llLocalNotification;
    this.switchLocalNotification = switchLocalNotification;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // This returns a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next line so that bind gets the layout root; the parent here only
    // shapes layout params.
    View root = inflater.inflate(R.layout.fragment_message__settings, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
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

      id = R.id.ll_local_notification;
      ConstraintLayout llLocalNotification = ViewBindings.findChildViewById(rootView, id);
      if (llLocalNotification == null) {
        break missingId;
      }

      id = R.id.switch_local_notification;
      // A view with this id that is not a KLSwitch throws ClassCastException here, not the
      // missing-view exception.
      KLSwitch switchLocalNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchLocalNotification == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentMessageSettingsBinding((LinearLayout) rootView, clTitle, ivBack,
          llLocalNotification, switchLocalNotification, tvDesc, tvTitle);
    }
    // Example: if tv_desc is absent, the four earlier lookups pass, id is R.id.tv_desc, and only
    // that name appears, even if tv_title is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
