/*
 * Binds the views of the layout_share_product_work_poster resource. The root ConstraintLayout and
 * eleven descendants are looked up once and kept in final fields, so callers reach them without
 * searching again. Both inflate overloads end in bind. bind finds each child by id in a fixed
 * order and reaches the private constructor only when every child is present. A missing child
 * makes bind throw at the first gap, so a layout change that drops or renames one of these ids
 * shows up at inflation time rather than as a later null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanoto.idnice.R;
import com.quanoto.idnice.infra.base.ui.components.roundedimageview.RoundedImageView;

/**
 * Instances are immutable and hold the root plus its child views. Each field has the Java type
 * that bind expects the layout to declare for that id.
 */
public final class LayoutShareProductWorkPosterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivTextIcon;

  @NonNull
  public final ConstraintLayout layoutShareCustomPoster;

  @NonNull
  public final LinearLayout llProduct;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final RoundedImageView rivProductCer;

  @NonNull
  public final RoundedImageView rivProductImage;

  @NonNull
  public final RoundedImageView rivQrCode;

  @NonNull
  public final AppCompatTextView tvCertificateStatus;

  @NonNull
  public final TextView tvGuideTips;

  @NonNull
  public final AppCompatTextView tvProductStatus;

  private LayoutShareProductWorkPosterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivTextIcon,
      @NonNull ConstraintLayout layoutShareCustomPoster, @NonNull LinearLayout llProduct,
      @NonNull LinearLayout llStatus, @NonNull RoundedImageView rivProductCer,
      @NonNull RoundedImageView rivProductImage, @NonNull RoundedImageView rivQrCode,
      @NonNull AppCompatTextView tvCertificateStatus, @NonNull TextView tvGuideTips,
      @NonNull AppCompatTextView tvProductStatus) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivTextIcon = ivTextIcon;
    this.layoutShareCustomPoster = layoutShareCustomPoster;
    this.llProduct = llProduct;
    this.llStatus = llStatus;
    this.rivProductCer = rivProductCer;
    this.rivProductImage = rivProductImage;
    this.rivQrCode = rivQrCode;
    this.tvCertificateStatus = tvCertificateStatus;
    this.tvGuideTips = tvGuideTips;
    this.tvProductStatus = tvProductStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareProductWorkPosterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareProductWorkPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params. Attaching
    // is done explicitly below so that bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.layout_share_product_work_poster, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareProductWorkPosterBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_text_icon;
      AppCompatImageView ivTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTextIcon == null) {
        break missingId;
      }

      id = R.id.layout_share_custom_poster;
      ConstraintLayout layoutShareCustomPoster = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareCustomPoster == null) {
        break missingId;
      }

      id = R.id.ll_product;
      LinearLayout llProduct = ViewBindings.findChildViewById(rootView, id);
      if (llProduct == null) {
        break missingId;
      }

      id = R.id.ll_status;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.riv_product_cer;
      RoundedImageView rivProductCer = ViewBindings.findChildViewById(rootView, id);
      if (rivProductCer == null) {
        break missingId;
      }

      id = R.id.riv_product_image;
      RoundedImageView rivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (rivProductImage == null) {
        break missingId;
      }

      id = R.id.riv_qr_code;
      RoundedImageView rivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (rivQrCode == null) {
        break missingId;
      }

      id = R.id.tv_certificate_status;
      AppCompatTextView tvCertificateStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificateStatus == null) {
        break missingId;
      }

      id = R.id.tv_guide_tips;
      TextView tvGuideTips = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTips == null) {
        break missingId;
      }

      id = R.id.tv_product_status;
      AppCompatTextView tvProductStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvProductStatus == null) {
        break missingId;
      }

      // Reaching here means all eleven lookups succeeded. The cast requires the layout's root
      // element to be a ConstraintLayout; otherwise a ClassCastException is thrown.
      return new LayoutShareProductWorkPosterBinding((ConstraintLayout) rootView, ivBg, ivTextIcon,
          layoutShareCustomPoster, llProduct, llStatus, rivProductCer, rivProductImage, rivQrCode,
          tvCertificateStatus, tvGuideTips, tvProductStatus);
    }
    // id still holds the first id whose lookup failed. For example, if iv_bg is found but
    // iv_text_icon is absent, id was already reassigned to iv_text_icon, so the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
