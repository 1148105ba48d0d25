/*
 * Binds the fragment_open_work_detail layout to typed, final references, one for each of the 41
 * child views this class looks up by ID, plus the LinearLayout at the layout's root. Data flows
 * one way: either inflate overload builds the view tree, bind looks up every ID under that root,
 * and the private constructor stores the results. bind checks each lookup before moving on, so an
 * instance exists only when every view was found; otherwise it throws and names the first missing
 * ID. Nothing here changes the views after binding; callers read the public fields and place
 * getRoot() on screen.
 */
package com.quanoto.idnice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.quanoto.idnice.R;
import com.quanoto.idnice.infra.base.ui.components.AspectRatioImageView;
import com.quanoto.idnice.infra.base.ui.components.roundedimageview.RoundedImageView;

import eightbitlab.com.blurview.BlurTarget;
import eightbitlab.com.blurview.BlurView;

import io.github.sceneview.SceneView;

/**
 * Immutable holder: the constructor is private, so instances come only from bind (directly or
 * through inflate), and every field is set exactly once.
 */
public final class FragmentOpenWorkDetailBinding implements ViewBinding {

  /**
   * Typed as LinearLayout because bind casts the view it is given to LinearLayout; getRoot exposes
   * it.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final BlurTarget blurTarget3d;

  @NonNull public final BlurView blurView3d;

  @NonNull public final ConstraintLayout clTitle;

  @NonNull public final AspectRatioImageView iv2dResult;

  @NonNull public final AppCompatImageView ivBack;

  @NonNull public final AppCompatImageView ivMore;

  @NonNull public final LinearLayout ll2d;

  @NonNull public final LinearLayout ll3d;

  @NonNull public final LinearLayout llBottom;

  @NonNull public final LinearLayout llLoading3d;

  @NonNull public final LinearLayout llWorkResult;

  @NonNull public final MaterialCardView mcvModel;

  @NonNull public final ProgressBar progressLoading3d;

  @NonNull public final RoundedImageView riv2dResult;

  @NonNull public final RoundedImageView riv3dResult;

  @NonNull public final RoundedImageView rivUserAvatar;

  @NonNull public final RecyclerView rvFeatures;

  /**
   * Holds only the reference; nothing in this class starts, pauses or destroys the scene, so its
   * lifecycle belongs to whoever uses the binding.
   */
  @NonNull public final SceneView sceneView;

  @NonNull public final NestedScrollView scrollContent;

  @NonNull public final AppCompatTextView tv2d;

  @NonNull public final AppCompatTextView tv2dCerNo;

  @NonNull public final AppCompatTextView tv3d;

  @NonNull public final AppCompatTextView tv3dCerNo;

  @NonNull public final AppCompatTextView tv3dGestureTips;

  @NonNull public final AppCompatTextView tvCategory;

  @NonNull public final AppCompatTextView tvCollectCount;

  @NonNull public final AppCompatTextView tvConfirm;

  @NonNull public final AppCompatTextView tvExperience;

  @NonNull public final AppCompatTextView tvExperienceTag;

  @NonNull public final AppCompatTextView tvFollowStatus;

  @NonNull public final AppCompatTextView tvLikeCount;

  @NonNull public final AppCompatTextView tvLoading3dTips;

  @NonNull public final AppCompatTextView tvParameters;

  @NonNull public final AppCompatTextView tvShareCount;

  @NonNull public final AppCompatTextView tvStyleName;

  @NonNull public final AppCompatTextView tvUsageCount;

  /**
   * Declared as plain TextView, unlike its AppCompatTextView neighbours; the type here must match
   * what the layout inflates into, or the assignment in bind fails with ClassCastException.
   */
  @NonNull public final TextView tvUseLimitTips;

  @NonNull public final AppCompatTextView tvUserName;

  @NonNull public final AppCompatTextView tvWorkName;

  /**
   * Typed as plain View, so any view class in the layout with this ID binds without a cast
   * problem.
   */
  @NonNull public final View viewLine;

  @NonNull public final View viewLineResult;

  /**
   * Parameters arrive in the exact order bind passes them; many share a type (over twenty
   * AppCompatTextView), so swapping two in either place would still compile but bind the wrong
   * widgets to the fields.
   */
  private FragmentOpenWorkDetailBinding(@NonNull LinearLayout rootView,
      @NonNull BlurTarget blurTarget3d, @NonNull BlurView blurView3d,
      @NonNull ConstraintLayout clTitle, @NonNull AspectRatioImageView iv2dResult,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivMore,
      @NonNull LinearLayout ll2d, @NonNull LinearLayout ll3d, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llLoading3d, @NonNull LinearLayout llWorkResult,
      @NonNull MaterialCardView mcvModel, @NonNull ProgressBar progressLoading3d,
      @NonNull RoundedImageView riv2dResult, @NonNull RoundedImageView riv3dResult,
      @NonNull RoundedImageView rivUserAvatar, @NonNull RecyclerView rvFeatures,
      @NonNull SceneView sceneView, @NonNull NestedScrollView scrollContent,
      @NonNull AppCompatTextView tv2d, @NonNull AppCompatTextView tv2dCerNo,
      @NonNull AppCompatTextView tv3d, @NonNull AppCompatTextView tv3dCerNo,
      @NonNull AppCompatTextView tv3dGestureTips, @NonNull AppCompatTextView tvCategory,
      @NonNull AppCompatTextView tvCollectCount, @NonNull AppCompatTextView tvConfirm,
      @NonNull AppCompatTextView tvExperience, @NonNull AppCompatTextView tvExperienceTag,
      @NonNull AppCompatTextView tvFollowStatus, @NonNull AppCompatTextView tvLikeCount,
      @NonNull AppCompatTextView tvLoading3dTips, @NonNull AppCompatTextView tvParameters,
      @NonNull AppCompatTextView tvShareCount, @NonNull AppCompatTextView tvStyleName,
      @NonNull AppCompatTextView tvUsageCount, @NonNull TextView tvUseLimitTips,
      @NonNull AppCompatTextView tvUserName, @NonNull AppCompatTextView tvWorkName,
      @NonNull View viewLine, @NonNull View viewLineResult) {
    this.rootView = rootView;
    this.blurTarget3d = blurTarget3d;
    this.blurView3d = blurView3d;
    this.clTitle = clTitle;
    this.iv2dResult = iv2dResult;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.ll2d = ll2d;
    this.ll3d = ll3d;
    this.llBottom = llBottom;
    this.llLoading3d = llLoading3d;
    this.llWorkResult = llWorkResult;
    this.mcvModel = mcvModel;
    this.progressLoading3d = progressLoading3d;
    this.riv2dResult = riv2dResult;
    this.riv3dResult = riv3dResult;
    this.rivUserAvatar = rivUserAvatar;
    this.rvFeatures = rvFeatures;
    this.sceneView = sceneView;
    this.scrollContent = scrollContent;
    this.tv2d = tv2d;
    this.tv2dCerNo = tv2dCerNo;
    this.tv3d = tv3d;
    this.tv3dCerNo = tv3dCerNo;
    this.tv3dGestureTips = tv3dGestureTips;
    this.tvCategory = tvCategory;
    this.tvCollectCount = tvCollectCount;
    this.tvConfirm = tvConfirm;
    this.tvExperience = tvExperience;
    this.tvExperienceTag = tvExperienceTag;
    this.tvFollowStatus = tvFollowStatus;
    this.tvLikeCount = tvLikeCount;
    this.tvLoading3dTips = tvLoading3dTips;
    this.tvParameters = tvParameters;
    this.tvShareCount = tvShareCount;
    this.tvStyleName = tvStyleName;
    this.tvUsageCount = tvUsageCount;
    this.tvUseLimitTips = tvUseLimitTips;
    this.tvUserName = tvUserName;
    this.tvWorkName = tvWorkName;
    this.viewLine = viewLine;
    this.viewLineResult = viewLineResult;
  }

  /**
   * Returns the same view object that was passed to bind, now typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the inflated root gets no layout params from a
   * parent; the caller must supply them or attach it later.
   */
  @NonNull
  public static FragmentOpenWorkDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is used only so the inflater can build layout params for the root;
   * attaching is done separately below.
   */
  @NonNull
  public static FragmentOpenWorkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so attachment can be done by hand; with true the
    // inflater would return the parent instead of the new root, and bind would search the wrong
    // tree.
    View root = inflater.inflate(R.layout.fragment_open_work_detail, parent, false);
    // If attachToParent is true while parent is null, addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      // The view is added before bind runs, so if bind then throws for a missing view, the root
      // stays attached to the parent.
      parent.addView(root);
    }
    // Every view the binding holds is looked up under this freshly inflated root.
    return bind(root);
  }

  /**
   * Can also bind a tree inflated elsewhere, as long as its root is a LinearLayout and all 41 IDs
   * exist beneath it; lookups search the root's descendants by ID.
   */
  @NonNull
  public static FragmentOpenWorkDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // Labeled block: each break jumps straight past the return to the error code after the block,
    // so reaching the return proves all 41 lookups succeeded.
    missingId: {
      // id is updated before each lookup, not after, so when a lookup fails and breaks out, id
      // still names the view that was not found.
      id = R.id.blurTarget3d;
      // The generic lookup has its result type inferred from the variable, so a view of another
      // class under this ID fails here with ClassCastException rather than returning null.
      BlurTarget blurTarget3d = ViewBindings.findChildViewById(rootView, id);
      if (blurTarget3d == null) {
        break missingId;
      }

      id = R.id.blurView3d;
      BlurView blurView3d = ViewBindings.findChildViewById(rootView, id);
      if (blurView3d == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.iv_2d_result;
      AspectRatioImageView iv2dResult = ViewBindings.findChildViewById(rootView, id);
      if (iv2dResult == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_more;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ll_2d;
      LinearLayout ll2d = ViewBindings.findChildViewById(rootView, id);
      if (ll2d == null) {
        break missingId;
      }

      id = R.id.ll_3d;
      LinearLayout ll3d = ViewBindings.findChildViewById(rootView, id);
      if (ll3d == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_loading_3d;
      LinearLayout llLoading3d = ViewBindings.findChildViewById(rootView, id);
      if (llLoading3d == null) {
        break missingId;
      }

      id = R.id.ll_work_result;
      LinearLayout llWorkResult = ViewBindings.findChildViewById(rootView, id);
      if (llWorkResult == null) {
        break missingId;
      }

      id = R.id.mcv_model;
      MaterialCardView mcvModel = ViewBindings.findChildViewById(rootView, id);
      if (mcvModel == null) {
        break missingId;
      }

      id = R.id.progress_loading_3d;
      ProgressBar progressLoading3d = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading3d == null) {
        break missingId;
      }

      id = R.id.riv_2d_result;
      RoundedImageView riv2dResult = ViewBindings.findChildViewById(rootView, id);
      if (riv2dResult == null) {
        break missingId;
      }

      id = R.id.riv_3d_result;
      RoundedImageView riv3dResult = ViewBindings.findChildViewById(rootView, id);
      if (riv3dResult == null) {
        break missingId;
      }

      id = R.id.riv_user_avatar;
      RoundedImageView rivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivUserAvatar == null) {
        break missingId;
      }

      id = R.id.rv_features;
      RecyclerView rvFeatures = ViewBindings.findChildViewById(rootView, id);
      if (rvFeatures == null) {
        break missingId;
      }

      // The lookup order here fixes which ID is reported when several are missing: only the first
      // failure counts, e.g. with both cl_title and tv_confirm absent the message names cl_title,
      // since it is checked earlier.
      id = R.id.sceneView;
      SceneView sceneView = ViewBindings.findChildViewById(rootView, id);
      if (sceneView == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.tv_2d;
      AppCompatTextView tv2d = ViewBindings.findChildViewById(rootView, id);
      if (tv2d == null) {
        break missingId;
      }

      id = R.id.tv_2d_cer_no;
      AppCompatTextView tv2dCerNo = ViewBindings.findChildViewById(rootView, id);
      if (tv2dCerNo == null) {
        break missingId;
      }

      id = R.id.tv_3d;
      AppCompatTextView tv3d = ViewBindings.findChildViewById(rootView, id);
      if (tv3d == null) {
        break missingId;
      }

      id = R.id.tv_3d_cer_no;
      AppCompatTextView tv3dCerNo = ViewBindings.findChildViewById(rootView, id);
      if (tv3dCerNo == null) {
        break missingId;
      }

      id = R.id.tv_3d_gesture_tips;
      AppCompatTextView tv3dGestureTips = ViewBindings.findChildViewById(rootView, id);
      if (tv3dGestureTips == null) {
        break missingId;
      }

      id = R.id.tv_category;
      AppCompatTextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_collect_count;
      AppCompatTextView tvCollectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectCount == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_experience;
      AppCompatTextView tvExperience = ViewBindings.findChildViewById(rootView, id);
      if (tvExperience == null) {
        break missingId;
      }

      id = R.id.tv_experience_tag;
      AppCompatTextView tvExperienceTag = ViewBindings.findChildViewById(rootView, id);
      if (tvExperienceTag == null) {
        break missingId;
      }

      id = R.id.tv_follow_status;
      AppCompatTextView tvFollowStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowStatus == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      AppCompatTextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_loading_3d_tips;
      AppCompatTextView tvLoading3dTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading3dTips == null) {
        break missingId;
      }

      id = R.id.tv_parameters;
      AppCompatTextView tvParameters = ViewBindings.findChildViewById(rootView, id);
      if (tvParameters == null) {
        break missingId;
      }

      id = R.id.tv_share_count;
      AppCompatTextView tvShareCount = ViewBindings.findChildViewById(rootView, id);
      if (tvShareCount == null) {
        break missingId;
      }

      id = R.id.tv_style_name;
      AppCompatTextView tvStyleName = ViewBindings.findChildViewById(rootView, id);
      if (tvStyleName == null) {
        break missingId;
      }

      id = R.id.tv_usage_count;
      AppCompatTextView tvUsageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageCount == null) {
        break missingId;
      }

      // Same lookup pattern, but the result is assigned to a TextView, matching the field's
      // declared type.
      id = R.id.tv_use_limit_tips;
      TextView tvUseLimitTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUseLimitTips == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_work_name;
      AppCompatTextView tvWorkName = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkName == null) {
        break missingId;
      }

      // Assigned to a plain View, so any widget with this ID passes the lookup.
      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Last of the 41 checks; past this point every local holds a non-null view.
      id = R.id.view_line_result;
      View viewLineResult = ViewBindings.findChildViewById(rootView, id);
      if (viewLineResult == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of any other class throws ClassCastException here
      // even though every child lookup succeeded. The argument order mirrors the constructor's
      // parameter list one for one.
      return new FragmentOpenWorkDetailBinding((LinearLayout) rootView, blurTarget3d, blurView3d,
          clTitle, iv2dResult, ivBack, ivMore, ll2d, ll3d, llBottom, llLoading3d, llWorkResult,
          mcvModel, progressLoading3d, riv2dResult, riv3dResult, rivUserAvatar, rvFeatures,
          sceneView, scrollContent, tv2d, tv2dCerNo, tv3d, tv3dCerNo, tv3dGestureTips, tvCategory,
          tvCollectCount, tvConfirm, tvExperience, tvExperienceTag, tvFollowStatus, tvLikeCount,
          tvLoading3dTips, tvParameters, tvShareCount, tvStyleName, tvUsageCount, tvUseLimitTips,
          tvUserName, tvWorkName, viewLine, viewLineResult);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name, in the form package:id/entry, e.g. com.quanoto.idnice:id/tv_confirm, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers of bind or inflate never receive a partly
    // bound instance; the failure surfaces at inflation time instead of at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
