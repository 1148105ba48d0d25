/*
 * Holds typed references to the views of the fragment_real_name_auth layout: the name and
 * ID-number inputs, two ID-card image areas, the title bar, the scroll container and the commit
 * text. Either inflate overload builds the view tree and hands it to bind. bind looks up all
 * fourteen child IDs in a fixed order and calls the private constructor only when every one is
 * found. A caller that already has the inflated tree can call bind directly, and the instance then
 * only stores and returns those references.
 */
package com.quanoto.idnice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanoto.idnice.R;
import com.quanoto.idnice.infra.base.ui.components.roundedimageview.RoundedImageView;

public final class FragmentRealNameAuthBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clIdCardBack;

  @NonNull
  public final ConstraintLayout clIdCardFront;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final AppCompatEditText etIdNumber;

  @NonNull
  public final AppCompatEditText etRealName;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RoundedImageView rivIdCardBack;

  @NonNull
  public final RoundedImageView rivIdCardFront;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final AppCompatTextView tvCommitAuth;

  @NonNull
  public final AppCompatTextView tvExample;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUploadTips;

  @NonNull
  public final AppCompatTextView tvUploadTips1;

  /**
   * Private, so an instance can only come from bind, which has already null-checked every
   * argument; the constructor itself checks nothing.
   */
  private FragmentRealNameAuthBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clIdCardBack, @NonNull ConstraintLayout clIdCardFront,
      @NonNull ConstraintLayout clTitle, @NonNull AppCompatEditText etIdNumber,
      @NonNull AppCompatEditText etRealName, @NonNull AppCompatImageView ivBack,
      @NonNull RoundedImageView rivIdCardBack, @NonNull RoundedImageView rivIdCardFront,
      @NonNull NestedScrollView scrollContent, @NonNull AppCompatTextView tvCommitAuth,
      @NonNull AppCompatTextView tvExample, @NonNull TextView tvTitle,
      @NonNull AppCompatTextView tvUploadTips, @NonNull AppCompatTextView tvUploadTips1) {
    this.rootView = rootView;
    this.clIdCardBack = clIdCardBack;
    this.clIdCardFront = clIdCardFront;
    this.clTitle = clTitle;
    this.etIdNumber = etIdNumber;
    this.etRealName = etRealName;
    this.ivBack = ivBack;
    this.rivIdCardBack = rivIdCardBack;
    this.rivIdCardFront = rivIdCardFront;
    this.scrollContent = scrollContent;
    this.tvCommitAuth = tvCommitAuth;
    this.tvExample = tvExample;
    this.tvTitle = tvTitle;
    this.tvUploadTips = tvUploadTips;
    this.tvUploadTips1 = tvUploadTips1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRealNameAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRealNameAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // through the inflater would make it return the parent instead of the layout's top view, so
    // attaching is refused here and done by hand below.
    View root = inflater.inflate(R.layout.fragment_real_name_auth, parent, false);
    // When this is true the parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child in the order of the checks below. A view of the wrong class fails
   * with ClassCastException at the assignment, because findChildViewById's generic result is cast
   * to the local's declared type.
   */
  @NonNull
  public static FragmentRealNameAuthBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID that failed.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return and falling
    // through to the exception. For example, if et_real_name is absent, the three IDs before it
    // are found, id is left at R.id.et_real_name, and that name is reported.
    missingId: {
      id = R.id.cl_id_card_back;
      // Searches the views below rootView for the ID; null means the layout has no such view.
      ConstraintLayout clIdCardBack = ViewBindings.findChildViewById(rootView, id);
      if (clIdCardBack == null) {
        break missingId;
      }

      id = R.id.cl_id_card_front;
      ConstraintLayout clIdCardFront = ViewBindings.findChildViewById(rootView, id);
      if (clIdCardFront == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.et_id_number;
      AppCompatEditText etIdNumber = ViewBindings.findChildViewById(rootView, id);
      if (etIdNumber == null) {
        break missingId;
      }

      id = R.id.et_real_name;
      AppCompatEditText etRealName = ViewBindings.findChildViewById(rootView, id);
      if (etRealName == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.riv_id_card_back;
      RoundedImageView rivIdCardBack = ViewBindings.findChildViewById(rootView, id);
      if (rivIdCardBack == null) {
        break missingId;
      }

      id = R.id.riv_id_card_front;
      RoundedImageView rivIdCardFront = ViewBindings.findChildViewById(rootView, id);
      if (rivIdCardFront == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.tv_commit_auth;
      AppCompatTextView tvCommitAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvCommitAuth == null) {
        break missingId;
      }

      id = R.id.tv_example;
      AppCompatTextView tvExample = ViewBindings.findChildViewById(rootView, id);
      if (tvExample == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_upload_tips;
      AppCompatTextView tvUploadTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadTips == null) {
        break missingId;
      }

      id = R.id.tv_upload_tips1;
      AppCompatTextView tvUploadTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadTips1 == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, so a root that is not a
      // LinearLayout surfaces as ClassCastException, not a missing-ID error.
      return new FragmentRealNameAuthBinding((LinearLayout) rootView, clIdCardBack, clIdCardFront,
          clTitle, etIdNumber, etRealName, ivBack, rivIdCardBack, rivIdCardFront, scrollContent,
          tvCommitAuth, tvExample, tvTitle, tvUploadTips, tvUploadTips1);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
