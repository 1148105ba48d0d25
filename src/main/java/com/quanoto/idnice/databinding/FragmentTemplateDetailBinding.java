/*
 * Binds the template-detail layout to typed fields: a title bar with a back image, a scroll
 * container, an aspect-ratio image, and text views for the template name, style name, description,
 * features, parameters and generate. inflate builds the tree from
 * R.layout.fragment_template_detail, and bind resolves the ten children by id in declaration
 * order. bind constructs the binding only when all ten are found. The first absent id stops the
 * search and is named in the thrown NullPointerException, so an incomplete layout never yields a
 * partly filled instance.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanoto.idnice.R;
import com.quanoto.idnice.infra.base.ui.components.AspectRatioImageView;

public final class FragmentTemplateDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Typed as the app's AspectRatioImageView, so the view at iv_template must be that class or a
   * subclass. Otherwise the assignment from findChildViewById fails with ClassCastException.
   */
  @NonNull
  public final AspectRatioImageView ivTemplate;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvFeatures;

  @NonNull
  public final AppCompatTextView tvGenerate;

  @NonNull
  public final AppCompatTextView tvParameters;

  @NonNull
  public final AppCompatTextView tvStyleName;

  /**
   * Unlike the other text fields, this one is typed as a plain TextView, so only TextView members
   * are available on it without a cast.
   */
  @NonNull
  public final TextView tvTemplateName;

  private FragmentTemplateDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTitle, @NonNull AppCompatImageView ivBack,
      @NonNull AspectRatioImageView ivTemplate, @NonNull NestedScrollView scrollContent,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvFeatures,
      @NonNull AppCompatTextView tvGenerate, @NonNull AppCompatTextView tvParameters,
      @NonNull AppCompatTextView tvStyleName, @NonNull TextView tvTemplateName) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.ivBack = ivBack;
    this.ivTemplate = ivTemplate;
    this.scrollContent = scrollContent;
    this.tvDesc = tvDesc;
    this.tvFeatures = tvFeatures;
    this.tvGenerate = tvGenerate;
    this.tvParameters = tvParameters;
    this.tvStyleName = tvStyleName;
    this.tvTemplateName = tvTemplateName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemplateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the root manually keeps parent's layout
    // params while leaving attachment to the caller's flag. A true flag with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.fragment_template_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplateDetailBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which names it in the thrown exception.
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

      id = R.id.iv_template;
      AspectRatioImageView ivTemplate = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplate == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      // Every lookup searches from rootView, not from scrollContent, so children placed inside the
      // scroll container are still found by id.
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_features;
      AppCompatTextView tvFeatures = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatures == null) {
        break missingId;
      }

      id = R.id.tv_generate;
      AppCompatTextView tvGenerate = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerate == null) {
        break missingId;
      }

      id = R.id.tv_parameters;
      AppCompatTextView tvParameters = ViewBindings.findChildViewById(rootView, id);
      if (tvParameters == null) {
        break missingId;
      }

      id = R.id.tv_style_name;
      AppCompatTextView tvStyleName = ViewBindings.findChildViewById(rootView, id);
      if (tvStyleName == null) {
        break missingId;
      }

      // This is the last lookup. When several views are missing, the message names the earliest in
      // this order; for example, with both tv_desc and tv_template_name absent, it reports
      // tv_desc.
      id = R.id.tv_template_name;
      TextView tvTemplateName = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateName == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; otherwise it throws
      // ClassCastException.
      return new FragmentTemplateDetailBinding((LinearLayout) rootView, clTitle, ivBack, ivTemplate,
          scrollContent, tvDesc, tvFeatures, tvGenerate, tvParameters, tvStyleName, tvTemplateName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
