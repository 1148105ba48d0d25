/*
 * Binds the fragment_site_messages2 layout: a title bar with a back button above a TabLayout and a
 * ViewPager2, inside a LinearLayout root. inflate builds the tree and calls bind. bind looks up
 * four children in order and throws with the name of the first missing ID.
 */
package com.quanoto.idnice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.quanoto.idnice.R;

public final class FragmentSiteMessages2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Refers to the same LinearLayout that getRoot returns, not to a child of it.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TabLayout tabSiteMessage;

  @NonNull
  public final ViewPager2 vpSiteMessage;

  private FragmentSiteMessages2Binding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTitle, @NonNull AppCompatImageView ivBack,
      @NonNull LinearLayout rootLayout, @NonNull TabLayout tabSiteMessage,
      @NonNull ViewPager2 vpSiteMessage) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.ivBack = ivBack;
    this.rootLayout = rootLayout;
    this.tabSiteMessage = tabSiteMessage;
    this.vpSiteMessage = vpSiteMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSiteMessages2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSiteMessages2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root stays the layout's own top view; attaching is done by
    // addView below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_site_messages2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSiteMessages2Binding bind(@NonNull View rootView) {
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

      // The root itself, cast here between lookups: a root that is not a LinearLayout throws
      // ClassCastException after cl_title and iv_back are found but before the tab and pager are
      // checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tab_site_message;
      TabLayout tabSiteMessage = ViewBindings.findChildViewById(rootView, id);
      if (tabSiteMessage == null) {
        break missingId;
      }

      id = R.id.vp_site_message;
      ViewPager2 vpSiteMessage = ViewBindings.findChildViewById(rootView, id);
      if (vpSiteMessage == null) {
        break missingId;
      }

      return new FragmentSiteMessages2Binding((LinearLayout) rootView, clTitle, ivBack, rootLayout,
          tabSiteMessage, vpSiteMessage);
    }
    // Only reached through a break, so id holds the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
