/*
 * Binds the main tab screen: a blur target, a blur view, a bottom container, a tab layout, a view
 * pager and the root itself. inflate hands the inflated root to bind, which stops at the first
 * missing child or otherwise builds an instance. rootLayout is not looked up; it is the root cast
 * to ConstraintLayout, so rootLayout and getRoot return the same object.
 */
package com.quanoto.idnice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.quanoto.idnice.R;
import com.quanoto.idnice.infra.base.ui.components.InterceptAbleTabLayout;

import eightbitlab.com.blurview.BlurTarget;
import eightbitlab.com.blurview.BlurView;

public final class FragmentMainTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlurTarget blurTarget;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final ConstraintLayout clBottom;

  /**
   * This is the same object as rootView, so this field and getRoot can be used interchangeably.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final InterceptAbleTabLayout tabMain;

  @NonNull
  public final ViewPager2 vpMain;

  private FragmentMainTabBinding(@NonNull ConstraintLayout rootView, @NonNull BlurTarget blurTarget,
      @NonNull BlurView blurView, @NonNull ConstraintLayout clBottom,
      @NonNull ConstraintLayout rootLayout, @NonNull InterceptAbleTabLayout tabMain,
      @NonNull ViewPager2 vpMain) {
    this.rootView = rootView;
    this.blurTarget = blurTarget;
    this.blurView = blurView;
    this.clBottom = clBottom;
    this.rootLayout = rootLayout;
    this.tabMain = tabMain;
    this.vpMain = vpMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives the layout root; attachment, when asked
    // for, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.blurTarget;
      BlurTarget blurTarget = ViewBindings.findChildViewById(rootView, id);
      if (blurTarget == null) {
        break missingId;
      }

      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      // There is no id lookup and no null check here. The root itself fills rootLayout, so this
      // step can fail only by ClassCastException, never by the missing-view exception.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // The tab layout and pager are each required. bind does not connect them; any link between
      // tab selection and pager page has to be made by the caller.
      id = R.id.tab_main;
      InterceptAbleTabLayout tabMain = ViewBindings.findChildViewById(rootView, id);
      if (tabMain == null) {
        break missingId;
      }

      id = R.id.vp_main;
      ViewPager2 vpMain = ViewBindings.findChildViewById(rootView, id);
      if (vpMain == null) {
        break missingId;
      }

      return new FragmentMainTabBinding((ConstraintLayout) rootView, blurTarget, blurView, clBottom,
          rootLayout, tabMain, vpMain);
    }
    // id holds the last id assigned before the break. rootLayout assigns none, so a failure can
    // only name one of the five searched views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
