/*
 * Gives typed access to the views of the fragment_work_detail layout, so callers do not need
 * findViewById and casts. Both inflate overloads build the view tree and then pass its root to
 * bind. bind finds every required descendant by id and wraps the three sub-layouts in their own
 * binding objects. It then either builds one instance through the private constructor or throws a
 * NullPointerException naming the first id it could not find. After construction the instance only
 * holds final references, and getRoot hands back the root LinearLayout for the caller to display.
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
import com.quanoto.idnice.infra.base.ui.components.shimmer.ShimmerFrameLayout;

import eightbitlab.com.blurview.BlurTarget;
import eightbitlab.com.blurview.BlurView;

import io.github.sceneview.SceneView;

/**
 * Implements ViewBinding so code that works with any binding can ask for the root view. The class
 * is final and its constructor is private, so the static inflate and bind methods are the only way
 * to get an instance, and every instance has already passed the lookup of all required ids.
 */
public final class FragmentWorkDetailBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot. In bind it comes from a cast of the view passed in,
   * so the layout's root must be a LinearLayout or binding fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, this one is final and never null: bind returns only after each
   * lookup has found a view, so a binding can't exist with a missing view. The BlurTarget and
   * BlurView pairs come from the blurview library; this class just stores them, and any link
   * between a BlurView and a target must be made by the caller.
   */
  @NonNull
  public final BlurTarget blurTarget;

  @NonNull
  public final BlurTarget blurTargetPdf;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final BlurView blurViewPdf;

  @NonNull
  public final ConstraintLayout clCertificate2d;

  @NonNull
  public final ConstraintLayout clCertificate3d;

  @NonNull
  public final ConstraintLayout clCertificateAll;

  @NonNull
  public final ConstraintLayout clPdf;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ConstraintLayout clWorkQuality;

  /**
   * A nested binding object rather than a View. bind finds the included view by id and passes it
   * to LayoutDetailInputParametersBinding.bind, so callers reach that sub-layout's views through
   * this field's own fields.
   */
  @NonNull
  public final LayoutDetailInputParametersBinding includeInputParameters;

  /**
   * Also a nested binding, built from the view found under include_patent_apply in the same way as
   * includeInputParameters.
   */
  @NonNull
  public final LayoutDetailPatentApplyBinding includePatentApply;

  @NonNull
  public final AspectRatioImageView iv2dResult;

  @NonNull
  public final AppCompatImageView ivArrowQuality;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivCertificateExample;

  @NonNull
  public final AppCompatImageView ivFileMrDownload;

  @NonNull
  public final AppCompatImageView ivFilePdaDownload;

  @NonNull
  public final AppCompatImageView ivFileTuaDownload;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatImageView ivShare;

  /**
   * Nested binding for the layout_work_quality view, built by ItemWorkQualityTypeBinding.bind
   * during this class's bind call.
   */
  @NonNull
  public final ItemWorkQualityTypeBinding layoutWorkQuality;

  @NonNull
  public final LinearLayout ll2d;

  @NonNull
  public final LinearLayout ll3dFileGenerating;

  @NonNull
  public final LinearLayout ll3dSource;

  @NonNull
  public final LinearLayout llCertificate;

  @NonNull
  public final LinearLayout llDetailOptimization;

  @NonNull
  public final LinearLayout llPdfMr;

  @NonNull
  public final LinearLayout llPdfMrStatus;

  @NonNull
  public final LinearLayout llPdfPda;

  @NonNull
  public final LinearLayout llPdfPdaStatus;

  @NonNull
  public final LinearLayout llPdfTua;

  @NonNull
  public final LinearLayout llPdfTuaStatus;

  @NonNull
  public final LinearLayout llReference;

  @NonNull
  public final LinearLayout llReference2;

  /**
   * Its type is ConstraintLayout, matching the class that bind assigns from the lookup. If the
   * layout ever used another view class under this id, the assignment in bind would throw
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llSourceFile;

  @NonNull
  public final LinearLayout llStatusTips;

  @NonNull
  public final LinearLayout llUnlockFile;

  @NonNull
  public final MaterialCardView mcvCertificate2dResult;

  @NonNull
  public final MaterialCardView mcvCertificate3dResult;

  @NonNull
  public final MaterialCardView mcvModel;

  @NonNull
  public final ProgressBar progressLoading3d;

  @NonNull
  public final RoundedImageView riv2dResult;

  @NonNull
  public final RoundedImageView rivCertificate2dResult;

  @NonNull
  public final RoundedImageView rivCertificate3dResult;

  @NonNull
  public final RoundedImageView rivReference;

  @NonNull
  public final RoundedImageView rivReference2;

  @NonNull
  public final RecyclerView rv3dFile;

  @NonNull
  public final RecyclerView rvUpdateQualityType;

  /**
   * Holds the SceneView from the sceneview library. This class only stores the reference; setting
   * up and tearing down the view's content is left to the code that uses the binding.
   */
  @NonNull
  public final SceneView sceneView;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final ShimmerFrameLayout sflCover;

  @NonNull
  public final AppCompatTextView tv3dFileStatus;

  @NonNull
  public final AppCompatTextView tv3dGestureTips;

  @NonNull
  public final AppCompatTextView tvCertificate2d;

  @NonNull
  public final TextView tvCertificate2dPreview;

  @NonNull
  public final TextView tvCertificate2dRemark;

  @NonNull
  public final TextView tvCertificate2dTips;

  @NonNull
  public final TextView tvCertificate3d;

  @NonNull
  public final TextView tvCertificate3dPreview;

  @NonNull
  public final TextView tvCertificate3dRemark;

  @NonNull
  public final TextView tvCertificate3dTips;

  @NonNull
  public final TextView tvCertificateAll;

  @NonNull
  public final TextView tvCertificateAllRemark;

  @NonNull
  public final TextView tvCertificateAllTips;

  @NonNull
  public final AppCompatTextView tvDetailOptimization;

  @NonNull
  public final AppCompatTextView tvFileMrStatus;

  @NonNull
  public final AppCompatTextView tvFilePdaStatus;

  @NonNull
  public final AppCompatTextView tvFileTuaStatus;

  @NonNull
  public final AppCompatTextView tvGenerate3d;

  @NonNull
  public final AppCompatTextView tvGenerateCertificate2d;

  @NonNull
  public final AppCompatTextView tvGenerateCertificate3d;

  @NonNull
  public final AppCompatTextView tvGenerateCertificateAll;

  @NonNull
  public final TextView tvGenerateTips;

  @NonNull
  public final TextView tvNoReference;

  @NonNull
  public final AppCompatTextView tvOptimize2d;

  @NonNull
  public final TextView tvSaveTips;

  @NonNull
  public final AppCompatTextView tvSourceFile;

  @NonNull
  public final AppCompatTextView tvStatusTips;

  @NonNull
  public final TextView tvVipTips;

  @NonNull
  public final TextView tvWorkStatus;

  /**
   * Declared as plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View viewLine;

  private FragmentWorkDetailBinding(@NonNull LinearLayout rootView, @NonNull BlurTarget blurTarget,
      @NonNull BlurTarget blurTargetPdf, @NonNull BlurView blurView, @NonNull BlurView blurViewPdf,
      @NonNull ConstraintLayout clCertificate2d, @NonNull ConstraintLayout clCertificate3d,
      @NonNull ConstraintLayout clCertificateAll, @NonNull ConstraintLayout clPdf,
      @NonNull ConstraintLayout clTitle, @NonNull ConstraintLayout clWorkQuality,
      @NonNull LayoutDetailInputParametersBinding includeInputParameters,
      @NonNull LayoutDetailPatentApplyBinding includePatentApply,
      @NonNull AspectRatioImageView iv2dResult, @NonNull AppCompatImageView ivArrowQuality,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivCertificateExample,
      @NonNull AppCompatImageView ivFileMrDownload,
      @NonNull AppCompatImageView ivFilePdaDownload,
      @NonNull AppCompatImageView ivFileTuaDownload, @NonNull AppCompatImageView ivMore,
      @NonNull AppCompatImageView ivShare,
      @NonNull ItemWorkQualityTypeBinding layoutWorkQuality, @NonNull LinearLayout ll2d,
      @NonNull LinearLayout ll3dFileGenerating, @NonNull LinearLayout ll3dSource,
      @NonNull LinearLayout llCertificate, @NonNull LinearLayout llDetailOptimization,
      @NonNull LinearLayout llPdfMr, @NonNull LinearLayout llPdfMrStatus,
      @NonNull LinearLayout llPdfPda, @NonNull LinearLayout llPdfPdaStatus,
      @NonNull LinearLayout llPdfTua, @NonNull LinearLayout llPdfTuaStatus,
      @NonNull LinearLayout llReference, @NonNull LinearLayout llReference2,
      @NonNull ConstraintLayout llSourceFile, @NonNull LinearLayout llStatusTips,
      @NonNull LinearLayout llUnlockFile, @NonNull MaterialCardView mcvCertificate2dResult,
      @NonNull MaterialCardView mcvCertificate3dResult, @NonNull MaterialCardView mcvModel,
      @NonNull ProgressBar progressLoading3d, @NonNull RoundedImageView riv2dResult,
      @NonNull RoundedImageView rivCertificate2dResult,
      @NonNull RoundedImageView rivCertificate3dResult,
      @NonNull RoundedImageView rivReference, @NonNull RoundedImageView rivReference2,
      @NonNull RecyclerView rv3dFile, @NonNull RecyclerView rvUpdateQualityType,
      @NonNull SceneView sceneView, @NonNull NestedScrollView scrollContent,
      @NonNull ShimmerFrameLayout sflCover, @NonNull AppCompatTextView tv3dFileStatus,
      @NonNull AppCompatTextView tv3dGestureTips, @NonNull AppCompatTextView tvCertificate2d,
      @NonNull TextView tvCertificate2dPreview, @NonNull TextView tvCertificate2dRemark,
      @NonNull TextView tvCertificate2dTips, @NonNull TextView tvCertificate3d,
      @NonNull TextView tvCertificate3dPreview, @NonNull TextView tvCertificate3dRemark,
      @NonNull TextView tvCertificate3dTips, @NonNull TextView tvCertificateAll,
      @NonNull TextView tvCertificateAllRemark, @NonNull TextView tvCertificateAllTips,
      @NonNull AppCompatTextView tvDetailOptimization, @NonNull AppCompatTextView tvFileMrStatus,
      @NonNull AppCompatTextView tvFilePdaStatus, @NonNull AppCompatTextView tvFileTuaStatus,
      @NonNull AppCompatTextView tvGenerate3d, @NonNull AppCompatTextView tvGenerateCertificate2d,
      @NonNull AppCompatTextView tvGenerateCertificate3d,
      @NonNull AppCompatTextView tvGenerateCertificateAll, @NonNull TextView tvGenerateTips,
      @NonNull TextView tvNoReference, @NonNull AppCompatTextView tvOptimize2d,
      @NonNull TextView tvSaveTips, @NonNull AppCompatTextView tvSourceFile,
      @NonNull AppCompatTextView tvStatusTips, @NonNull TextView tvVipTips,
      @NonNull TextView tvWorkStatus, @NonNull View viewLine) {
    this.rootView = rootView;
    this.blurTarget = blurTarget;
    this.blurTargetPdf = blurTargetPdf;
    this.blurView = blurView;
    this.blurViewPdf = blurViewPdf;
    this.clCertificate2d = clCertificate2d;
    this.clCertificate3d = clCertificate3d;
    this.clCertificateAll = clCertificateAll;
    this.clPdf = clPdf;
    this.clTitle = clTitle;
    this.clWorkQuality = clWorkQuality;
    this.includeInputParameters = includeInputParameters;
    this.includePatentApply = includePatentApply;
    this.iv2dResult = iv2dResult;
    this.ivArrowQuality = ivArrowQuality;
    this.ivBack = ivBack;
    this.ivCertificateExample = ivCertificateExample;
    this.ivFileMrDownload = ivFileMrDownload;
    this.ivFilePdaDownload = ivFilePdaDownload;
    this.ivFileTuaDownload = ivFileTuaDownload;
    this.ivMore = ivMore;
    this.ivShare = ivShare;
    this.layoutWorkQuality = layoutWorkQuality;
    this.ll2d = ll2d;
    this.ll3dFileGenerating = ll3dFileGenerating;
    this.ll3dSource = ll3dSource;
    this.llCertificate = llCertificate;
    this.llDetailOptimization = llDetailOptimization;
    this.llPdfMr = llPdfMr;
    this.llPdfMrStatus = llPdfMrStatus;
    this.llPdfPda = llPdfPda;
    this.llPdfPdaStatus = llPdfPdaStatus;
    this.llPdfTua = llPdfTua;
    this.llPdfTuaStatus = llPdfTuaStatus;
    this.llReference = llReference;
    this.llReference2 = llReference2;
    this.llSourceFile = llSourceFile;
    this.llStatusTips = llStatusTips;
    this.llUnlockFile = llUnlockFile;
    this.mcvCertificate2dResult = mcvCertificate2dResult;
    this.mcvCertificate3dResult = mcvCertificate3dResult;
    this.mcvModel = mcvModel;
    this.progressLoading3d = progressLoading3d;
    this.riv2dResult = riv2dResult;
    this.rivCertificate2dResult = rivCertificate2dResult;
    this.rivCertificate3dResult = rivCertificate3dResult;
    this.rivReference = rivReference;
    this.rivReference2 = rivReference2;
    this.rv3dFile = rv3dFile;
    this.rvUpdateQualityType = rvUpdateQualityType;
    this.sceneView = sceneView;
    this.scrollContent = scrollContent;
    this.sflCover = sflCover;
    this.tv3dFileStatus = tv3dFileStatus;
    this.tv3dGestureTips = tv3dGestureTips;
    this.tvCertificate2d = tvCertificate2d;
    this.tvCertificate2dPreview = tvCertificate2dPreview;
    this.tvCertificate2dRemark = tvCertificate2dRemark;
    this.tvCertificate2dTips = tvCertificate2dTips;
    this.tvCertificate3d = tvCertificate3d;
    this.tvCertificate3dPreview = tvCertificate3dPreview;
    this.tvCertificate3dRemark = tvCertificate3dRemark;
    this.tvCertificate3dTips = tvCertificate3dTips;
    this.tvCertificateAll = tvCertificateAll;
    this.tvCertificateAllRemark = tvCertificateAllRemark;
    this.tvCertificateAllTips = tvCertificateAllTips;
    this.tvDetailOptimization = tvDetailOptimization;
    this.tvFileMrStatus = tvFileMrStatus;
    this.tvFilePdaStatus = tvFilePdaStatus;
    this.tvFileTuaStatus = tvFileTuaStatus;
    this.tvGenerate3d = tvGenerate3d;
    this.tvGenerateCertificate2d = tvGenerateCertificate2d;
    this.tvGenerateCertificate3d = tvGenerateCertificate3d;
    this.tvGenerateCertificateAll = tvGenerateCertificateAll;
    this.tvGenerateTips = tvGenerateTips;
    this.tvNoReference = tvNoReference;
    this.tvOptimize2d = tvOptimize2d;
    this.tvSaveTips = tvSaveTips;
    this.tvSourceFile = tvSourceFile;
    this.tvStatusTips = tvStatusTips;
    this.tvVipTips = tvVipTips;
    this.tvWorkStatus = tvWorkStatus;
    this.viewLine = viewLine;
  }

  /**
   * Returns the same LinearLayout instance bind received. The return type is narrowed from
   * ViewBinding's View, so callers can use LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false for attaching. The root is then inflated without a parent to
   * resolve its layout_* attributes against, and the caller must add it to a container (or return
   * it from a fragment) themselves.
   */
  @NonNull
  public static FragmentWorkDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with the given parent but never lets the inflater attach; attaching, if asked for, is
   * done here by an explicit addView. When attachToParent is true, parent must not be null, or the
   * addView call throws NullPointerException.
   */
  @NonNull
  public static FragmentWorkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent together with attachToRoot false lets the inflater build layout params
    // from the parent while still returning the layout's own root. bind needs that root, which it
    // would not get if the inflater had attached the view and returned the parent.
    View root = inflater.inflate(R.layout.fragment_work_detail, parent, false);
    // The view is added before bind runs. If a required view turns out to be missing, the
    // exception is thrown after the root has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends in bind, so inflating and binding an existing view both apply the
    // same check that all required ids are present.
    return bind(root);
  }

  /**
   * Works on any view tree already inflated from this layout, not only on one that inflate
   * created. The lookups sit inside a labeled block. On the success path the block ends in a
   * return, so control reaches the statements after the block only through a break, which means
   * some id was not found.
   */
  @NonNull
  public static FragmentWorkDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing ends the lookup
    // and its ID is reported in the exception below.
    int id;
    // A labeled block rather than a loop. break missingId jumps straight to the error-reporting
    // code after the block, while id still holds the id of the lookup that failed.
    missingId: {
      id = R.id.blurTarget;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself, and gives null when nothing matches. The result is assigned to the
      // declared type without a check, so a view of another class under this id would throw
      // ClassCastException here instead of reaching the missing-id path.
      BlurTarget blurTarget = ViewBindings.findChildViewById(rootView, id);
      if (blurTarget == null) {
        break missingId;
      }

      id = R.id.blurTargetPdf;
      BlurTarget blurTargetPdf = ViewBindings.findChildViewById(rootView, id);
      if (blurTargetPdf == null) {
        break missingId;
      }

      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.blurViewPdf;
      BlurView blurViewPdf = ViewBindings.findChildViewById(rootView, id);
      if (blurViewPdf == null) {
        break missingId;
      }

      id = R.id.cl_certificate_2d;
      ConstraintLayout clCertificate2d = ViewBindings.findChildViewById(rootView, id);
      if (clCertificate2d == null) {
        break missingId;
      }

      id = R.id.cl_certificate_3d;
      ConstraintLayout clCertificate3d = ViewBindings.findChildViewById(rootView, id);
      if (clCertificate3d == null) {
        break missingId;
      }

      id = R.id.cl_certificate_all;
      ConstraintLayout clCertificateAll = ViewBindings.findChildViewById(rootView, id);
      if (clCertificateAll == null) {
        break missingId;
      }

      id = R.id.cl_pdf;
      ConstraintLayout clPdf = ViewBindings.findChildViewById(rootView, id);
      if (clPdf == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.cl_work_quality;
      ConstraintLayout clWorkQuality = ViewBindings.findChildViewById(rootView, id);
      if (clWorkQuality == null) {
        break missingId;
      }

      id = R.id.include_input_parameters;
      // Fetched as a plain View because only its own binding needs its concrete class. The null
      // check covers only this view; the lookups inside it happen in the nested bind call below.
      View includeInputParameters = ViewBindings.findChildViewById(rootView, id);
      if (includeInputParameters == null) {
        break missingId;
      }
      // The nested bind runs right away, before the ids after this one are checked. Nothing here
      // catches its exceptions, so any failure inside it propagates out of this method, ahead of
      // any later missing id of the outer layout.
      LayoutDetailInputParametersBinding binding_includeInputParameters = LayoutDetailInputParametersBinding.bind(includeInputParameters);

      id = R.id.include_patent_apply;
      View includePatentApply = ViewBindings.findChildViewById(rootView, id);
      if (includePatentApply == null) {
        break missingId;
      }
      // Built the same way as the input-parameters binding, and at the same point in the sequence,
      // so its own checks run before the image views below are looked up.
      LayoutDetailPatentApplyBinding binding_includePatentApply = LayoutDetailPatentApplyBinding.bind(includePatentApply);

      id = R.id.iv_2d_result;
      AspectRatioImageView iv2dResult = ViewBindings.findChildViewById(rootView, id);
      if (iv2dResult == null) {
        break missingId;
      }

      id = R.id.iv_arrow_quality;
      AppCompatImageView ivArrowQuality = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowQuality == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_certificate_example;
      AppCompatImageView ivCertificateExample = ViewBindings.findChildViewById(rootView, id);
      if (ivCertificateExample == null) {
        break missingId;
      }

      id = R.id.iv_file_mr_download;
      AppCompatImageView ivFileMrDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivFileMrDownload == null) {
        break missingId;
      }

      id = R.id.iv_file_pda_download;
      AppCompatImageView ivFilePdaDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivFilePdaDownload == null) {
        break missingId;
      }

      id = R.id.iv_file_tua_download;
      AppCompatImageView ivFileTuaDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivFileTuaDownload == null) {
        break missingId;
      }

      id = R.id.iv_more;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_share;
      AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      // The third and last included layout. Like the other two, it must exist under this id and is
      // then handed to its own binding class.
      id = R.id.layout_work_quality;
      View layoutWorkQuality = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorkQuality == null) {
        break missingId;
      }
      // After this line, all three nested bindings exist, whatever happens in the remaining
      // lookups. If a later id is missing, they are simply dropped along with the partly gathered
      // locals.
      ItemWorkQualityTypeBinding binding_layoutWorkQuality = ItemWorkQualityTypeBinding.bind(layoutWorkQuality);

      id = R.id.ll_2d;
      LinearLayout ll2d = ViewBindings.findChildViewById(rootView, id);
      if (ll2d == null) {
        break missingId;
      }

      id = R.id.ll_3d_file_generating;
      LinearLayout ll3dFileGenerating = ViewBindings.findChildViewById(rootView, id);
      if (ll3dFileGenerating == null) {
        break missingId;
      }

      id = R.id.ll_3d_source;
      LinearLayout ll3dSource = ViewBindings.findChildViewById(rootView, id);
      if (ll3dSource == null) {
        break missingId;
      }

      id = R.id.ll_certificate;
      LinearLayout llCertificate = ViewBindings.findChildViewById(rootView, id);
      if (llCertificate == null) {
        break missingId;
      }

      id = R.id.ll_detail_optimization;
      LinearLayout llDetailOptimization = ViewBindings.findChildViewById(rootView, id);
      if (llDetailOptimization == null) {
        break missingId;
      }

      id = R.id.ll_pdf_mr;
      LinearLayout llPdfMr = ViewBindings.findChildViewById(rootView, id);
      if (llPdfMr == null) {
        break missingId;
      }

      id = R.id.ll_pdf_mr_status;
      LinearLayout llPdfMrStatus = ViewBindings.findChildViewById(rootView, id);
      if (llPdfMrStatus == null) {
        break missingId;
      }

      id = R.id.ll_pdf_pda;
      LinearLayout llPdfPda = ViewBindings.findChildViewById(rootView, id);
      if (llPdfPda == null) {
        break missingId;
      }

      id = R.id.ll_pdf_pda_status;
      LinearLayout llPdfPdaStatus = ViewBindings.findChildViewById(rootView, id);
      if (llPdfPdaStatus == null) {
        break missingId;
      }

      id = R.id.ll_pdf_tua;
      LinearLayout llPdfTua = ViewBindings.findChildViewById(rootView, id);
      if (llPdfTua == null) {
        break missingId;
      }

      id = R.id.ll_pdf_tua_status;
      LinearLayout llPdfTuaStatus = ViewBindings.findChildViewById(rootView, id);
      if (llPdfTuaStatus == null) {
        break missingId;
      }

      id = R.id.ll_reference;
      LinearLayout llReference = ViewBindings.findChildViewById(rootView, id);
      if (llReference == null) {
        break missingId;
      }

      id = R.id.ll_reference2;
      LinearLayout llReference2 = ViewBindings.findChildViewById(rootView, id);
      if (llReference2 == null) {
        break missingId;
      }

      // The expected class here is ConstraintLayout, in line with the field declaration; changing
      // the view class in the layout means changing this local and the field together.
      id = R.id.ll_source_file;
      ConstraintLayout llSourceFile = ViewBindings.findChildViewById(rootView, id);
      if (llSourceFile == null) {
        break missingId;
      }

      id = R.id.ll_status_tips;
      LinearLayout llStatusTips = ViewBindings.findChildViewById(rootView, id);
      if (llStatusTips == null) {
        break missingId;
      }

      id = R.id.ll_unlock_file;
      LinearLayout llUnlockFile = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockFile == null) {
        break missingId;
      }

      id = R.id.mcv_certificate_2d_result;
      MaterialCardView mcvCertificate2dResult = ViewBindings.findChildViewById(rootView, id);
      if (mcvCertificate2dResult == null) {
        break missingId;
      }

      id = R.id.mcv_certificate_3d_result;
      MaterialCardView mcvCertificate3dResult = ViewBindings.findChildViewById(rootView, id);
      if (mcvCertificate3dResult == null) {
        break missingId;
      }

      id = R.id.mcv_model;
      MaterialCardView mcvModel = ViewBindings.findChildViewById(rootView, id);
      if (mcvModel == null) {
        break missingId;
      }

      // The progress bar is required like every other view. A layout variant without it would stop
      // binding at this lookup and report progress_loading_3d as the missing id.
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

      id = R.id.riv_certificate_2d_result;
      RoundedImageView rivCertificate2dResult = ViewBindings.findChildViewById(rootView, id);
      if (rivCertificate2dResult == null) {
        break missingId;
      }

      id = R.id.riv_certificate_3d_result;
      RoundedImageView rivCertificate3dResult = ViewBindings.findChildViewById(rootView, id);
      if (rivCertificate3dResult == null) {
        break missingId;
      }

      id = R.id.riv_reference;
      RoundedImageView rivReference = ViewBindings.findChildViewById(rootView, id);
      if (rivReference == null) {
        break missingId;
      }

      id = R.id.riv_reference2;
      RoundedImageView rivReference2 = ViewBindings.findChildViewById(rootView, id);
      if (rivReference2 == null) {
        break missingId;
      }

      id = R.id.rv_3d_file;
      RecyclerView rv3dFile = ViewBindings.findChildViewById(rootView, id);
      if (rv3dFile == null) {
        break missingId;
      }

      id = R.id.rv_update_quality_type;
      RecyclerView rvUpdateQualityType = ViewBindings.findChildViewById(rootView, id);
      if (rvUpdateQualityType == null) {
        break missingId;
      }

      // The scene view is found like any other child. Finding it only gets a reference; it does no
      // setup of the view.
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

      id = R.id.sfl_cover;
      ShimmerFrameLayout sflCover = ViewBindings.findChildViewById(rootView, id);
      if (sflCover == null) {
        break missingId;
      }

      id = R.id.tv_3d_file_status;
      AppCompatTextView tv3dFileStatus = ViewBindings.findChildViewById(rootView, id);
      if (tv3dFileStatus == null) {
        break missingId;
      }

      id = R.id.tv_3d_gesture_tips;
      AppCompatTextView tv3dGestureTips = ViewBindings.findChildViewById(rootView, id);
      if (tv3dGestureTips == null) {
        break missingId;
      }

      id = R.id.tv_certificate_2d;
      AppCompatTextView tvCertificate2d = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificate2d == null) {
        break missingId;
      }

      id = R.id.tv_certificate_2d_preview;
      TextView tvCertificate2dPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificate2dPreview == null) {
        break missingId;
      }

      id = R.id.tv_certificate_2d_remark;
      TextView tvCertificate2dRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificate2dRemark == null) {
        break missingId;
      }

      id = R.id.tv_certificate_2d_tips;
      TextView tvCertificate2dTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificate2dTips == null) {
        break missingId;
      }

      id = R.id.tv_certificate_3d;
      TextView tvCertificate3d = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificate3d == null) {
        break missingId;
      }

      id = R.id.tv_certificate_3d_preview;
      TextView tvCertificate3dPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificate3dPreview == null) {
        break missingId;
      }

      id = R.id.tv_certificate_3d_remark;
      TextView tvCertificate3dRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificate3dRemark == null) {
        break missingId;
      }

      id = R.id.tv_certificate_3d_tips;
      TextView tvCertificate3dTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificate3dTips == null) {
        break missingId;
      }

      id = R.id.tv_certificate_all;
      TextView tvCertificateAll = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificateAll == null) {
        break missingId;
      }

      id = R.id.tv_certificate_all_remark;
      TextView tvCertificateAllRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificateAllRemark == null) {
        break missingId;
      }

      id = R.id.tv_certificate_all_tips;
      TextView tvCertificateAllTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificateAllTips == null) {
        break missingId;
      }

      id = R.id.tv_detail_optimization;
      AppCompatTextView tvDetailOptimization = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailOptimization == null) {
        break missingId;
      }

      id = R.id.tv_file_mr_status;
      AppCompatTextView tvFileMrStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvFileMrStatus == null) {
        break missingId;
      }

      id = R.id.tv_file_pda_status;
      AppCompatTextView tvFilePdaStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvFilePdaStatus == null) {
        break missingId;
      }

      id = R.id.tv_file_tua_status;
      AppCompatTextView tvFileTuaStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvFileTuaStatus == null) {
        break missingId;
      }

      id = R.id.tv_generate_3d;
      AppCompatTextView tvGenerate3d = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerate3d == null) {
        break missingId;
      }

      id = R.id.tv_generate_certificate_2d;
      AppCompatTextView tvGenerateCertificate2d = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerateCertificate2d == null) {
        break missingId;
      }

      id = R.id.tv_generate_certificate_3d;
      AppCompatTextView tvGenerateCertificate3d = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerateCertificate3d == null) {
        break missingId;
      }

      id = R.id.tv_generate_certificate_all;
      AppCompatTextView tvGenerateCertificateAll = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerateCertificateAll == null) {
        break missingId;
      }

      id = R.id.tv_generate_tips;
      TextView tvGenerateTips = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerateTips == null) {
        break missingId;
      }

      id = R.id.tv_no_reference;
      TextView tvNoReference = ViewBindings.findChildViewById(rootView, id);
      if (tvNoReference == null) {
        break missingId;
      }

      id = R.id.tv_optimize_2d;
      AppCompatTextView tvOptimize2d = ViewBindings.findChildViewById(rootView, id);
      if (tvOptimize2d == null) {
        break missingId;
      }

      id = R.id.tv_save_tips;
      TextView tvSaveTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveTips == null) {
        break missingId;
      }

      id = R.id.tv_source_file;
      AppCompatTextView tvSourceFile = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceFile == null) {
        break missingId;
      }

      id = R.id.tv_status_tips;
      AppCompatTextView tvStatusTips = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTips == null) {
        break missingId;
      }

      id = R.id.tv_vip_tips;
      TextView tvVipTips = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTips == null) {
        break missingId;
      }

      id = R.id.tv_work_status;
      TextView tvWorkStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkStatus == null) {
        break missingId;
      }

      id = R.id.view_line;
      // The last lookup. Getting past its null check means each id in the sequence resolved, so
      // the block ends in the return below and never falls through to the throw.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast assumes the view given to bind is a LinearLayout, as the layout root is. Because
      // all arguments are positional and many neighbours share a type (for example the long run of
      // TextView and AppCompatTextView arguments), swapping two of them would still compile but
      // put views into the wrong fields. The order must match the constructor exactly.
      return new FragmentWorkDetailBinding((LinearLayout) rootView, blurTarget, blurTargetPdf,
          blurView, blurViewPdf, clCertificate2d, clCertificate3d, clCertificateAll, clPdf, clTitle,
          clWorkQuality, binding_includeInputParameters, binding_includePatentApply, iv2dResult,
          ivArrowQuality, ivBack, ivCertificateExample, ivFileMrDownload, ivFilePdaDownload,
          ivFileTuaDownload, ivMore, ivShare, binding_layoutWorkQuality, ll2d, ll3dFileGenerating,
          ll3dSource, llCertificate, llDetailOptimization, llPdfMr, llPdfMrStatus, llPdfPda,
          llPdfPdaStatus, llPdfTua, llPdfTuaStatus, llReference, llReference2, llSourceFile,
          llStatusTips, llUnlockFile, mcvCertificate2dResult, mcvCertificate3dResult, mcvModel,
          progressLoading3d, riv2dResult, rivCertificate2dResult, rivCertificate3dResult,
          rivReference, rivReference2, rv3dFile, rvUpdateQualityType, sceneView, scrollContent,
          sflCover, tv3dFileStatus, tv3dGestureTips, tvCertificate2d, tvCertificate2dPreview,
          tvCertificate2dRemark, tvCertificate2dTips, tvCertificate3d, tvCertificate3dPreview,
          tvCertificate3dRemark, tvCertificate3dTips, tvCertificateAll, tvCertificateAllRemark,
          tvCertificateAllTips, tvDetailOptimization, tvFileMrStatus, tvFilePdaStatus,
          tvFileTuaStatus, tvGenerate3d, tvGenerateCertificate2d, tvGenerateCertificate3d,
          tvGenerateCertificateAll, tvGenerateTips, tvNoReference, tvOptimize2d, tvSaveTips,
          tvSourceFile, tvStatusTips, tvVipTips, tvWorkStatus, viewLine);
    }
    // Reached only through a break, so id is the first id that was not found. getResourceName
    // gives the full name in package:id/entry form, such as package:id/iv_back when the back icon
    // is missing, which is more useful in a crash report than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException. Callers that want to handle a layout lacking a required view
    // must catch that type, and the message names only the first missing id, even if later ones
    // are missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
