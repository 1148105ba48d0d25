/*
 * Binds the splash-screen layout, a LinearLayout root holding a brand image and a slogan text, to
 * typed fields. inflate builds the tree from R.layout.fragment_splash_screen and passes it to
 * bind, which finds both children by id and throws if either is missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanoto.idnice.R;

public final class FragmentSplashScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivBrandLogo;

  @NonNull
  public final TextView tvSlogan;

  private FragmentSplashScreenBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivBrandLogo, @NonNull TextView tvSlogan) {
    this.rootView = rootView;
    this.ivBrandLogo = ivBrandLogo;
    this.tvSlogan = tvSlogan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so parent only supplies layout params. Attaching happens
    // below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashScreenBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which names it in the thrown exception.
    int id;
    missingId: {
      id = R.id.iv_brand_logo;
      AppCompatImageView ivBrandLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivBrandLogo == null) {
        break missingId;
      }

      id = R.id.tv_slogan;
      TextView tvSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvSlogan == null) {
        break missingId;
      }

      // bind requires a LinearLayout root; any other view type fails this cast with
      // ClassCastException.
      return new FragmentSplashScreenBinding((LinearLayout) rootView, ivBrandLogo, tvSlogan);
    }
    // With both children absent, the message names iv_brand_logo, since it is looked up first and
    // the break leaves id on it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
