/*
 * Binds the inspiration-tab layout, a title bar, a TabLayout and a ViewPager2 beneath a
 * LinearLayout root, to typed fields. inflate turns R.layout.fragment_tab_inspiration into a
 * detached or attached tree, and bind resolves the three children by id. The search fails at the
 * first absent child, and the root itself is also published as rootLayout.
 */
package com.quanoto.idnice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.quanoto.idnice.R;

public final class FragmentTabInspirationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  /**
   * Refers to the same object as rootView; the root layout is simply exposed here under a public
   * name as well.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TabLayout tabInspiration;

  @NonNull
  public final ViewPager2 vpInspiration;

  private FragmentTabInspirationBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTitle, @NonNull LinearLayout rootLayout,
      @NonNull TabLayout tabInspiration, @NonNull ViewPager2 vpInspiration) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.rootLayout = rootLayout;
    this.tabInspiration = tabInspiration;
    this.vpInspiration = vpInspiration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabInspirationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabInspirationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own, so layout params still come from parent; attaching is
    // done explicitly, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tab_inspiration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabInspirationBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which names it in the thrown exception.
    int id;
    missingId: {
      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      // No lookup is done here because rootLayout is the root view itself. So id is left unchanged
      // and this step cannot break out, though a non-LinearLayout root throws ClassCastException.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tab_inspiration;
      TabLayout tabInspiration = ViewBindings.findChildViewById(rootView, id);
      if (tabInspiration == null) {
        break missingId;
      }

      id = R.id.vp_inspiration;
      ViewPager2 vpInspiration = ViewBindings.findChildViewById(rootView, id);
      if (vpInspiration == null) {
        break missingId;
      }

      return new FragmentTabInspirationBinding((LinearLayout) rootView, clTitle, rootLayout,
          tabInspiration, vpInspiration);
    }
    // If tab_inspiration and vp_inspiration are both missing, id still holds R.id.tab_inspiration
    // when the break runs, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
