/*
 * Holds typed references to the views of the invite-friends-for-rewards layout. Either inflate
 * overload builds the view tree and hands its root to bind. bind looks up seven required children
 * by id in a fixed order and wraps them with the root only if every lookup succeeds. A missing
 * child stops binding with an exception naming its id, so a layout edit that drops or renames a
 * view fails at bind time and not later.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanoto.idnice.R;

/**
 * Instances come only from bind, so every public field is non-null and points into the tree
 * returned by getRoot.
 */
public final class FragmentInviteFriendsForRewardsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final TextView tvInviteRules;

  private FragmentInviteFriendsForRewardsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTitle, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivBg, @NonNull LinearLayout llBottom,
      @NonNull NestedScrollView scrollContent, @NonNull TextView tvInvite,
      @NonNull TextView tvInviteRules) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.llBottom = llBottom;
    this.scrollContent = scrollContent;
    this.tvInvite = tvInvite;
    this.tvInviteRules = tvInviteRules;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviteFriendsForRewardsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and carries no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteFriendsForRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A given parent only supplies layout params.
    // Attaching is done by hand below so that bind receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_invite_friends_for_rewards, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteFriendsForRewardsBinding bind(@NonNull View rootView) {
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

      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.tv_invite;
      TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tv_invite_rules;
      TextView tvInviteRules = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteRules == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, even after all child lookups have passed.
      return new FragmentInviteFriendsForRewardsBinding((ConstraintLayout) rootView, clTitle,
          ivBack, ivBg, llBottom, scrollContent, tvInvite, tvInviteRules);
    }
    // Reached only through a break, so id names the first absent view in check order. For example,
    // if iv_bg and tv_invite are both absent, only iv_bg is reported, by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
