/*
 * Maps the views of the fragment_work_detail_2d layout onto typed final fields, so callers reach
 * each view directly instead of looking it up by id. Control runs from either inflate overload to
 * bind, and bind calls the private constructor only after every required id has been found under
 * the root. Two included sub-layouts are exposed as their own binding objects rather than as raw
 * views. A failed lookup throws a NullPointerException that names the first missing id. Once
 * built, an instance holds fixed references and has no further state.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.quanoto.idnice.R;
import com.quanoto.idnice.infra.base.ui.components.AspectRatioImageView;
import com.quanoto.idnice.infra.base.ui.components.roundedimageview.RoundedImageView;
import com.quanoto.idnice.infra.base.ui.components.shimmer.ShimmerFrameLayout;

import eightbitlab.com.blurview.BlurTarget;
import eightbitlab.com.blurview.BlurView;

/**
 * Implements ViewBinding, so getRoot exposes the layout root. Every public field is final and
 * assigned once in the constructor. The fields follow the same order in which bind looks up their
 * ids.
 */
public final class FragmentWorkDetail2dBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. bind casts the view it is given to LinearLayout, so
   * a layout whose root is another view type fails with a ClassCastException in bind rather than
   * here.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every other view field, this is never null on an instance returned by bind, because bind
   * throws before construction if its id is absent.
   */
  @NonNull
  public final BlurTarget blurTarget2d;

  @NonNull
  public final BlurTarget blurTargetPdf;

  @NonNull
  public final BlurView blurView2d;

  @NonNull
  public final BlurView blurViewPdf;

  @NonNull
  public final ConstraintLayout clCertificate2d;

  @NonNull
  public final ConstraintLayout clPdf;

  @NonNull
  public final ConstraintLayout clTitle;

  /**
   * Holds a nested binding, not a view. Code reaches the included layout's children through this
   * object, and its own root through that binding's getRoot.
   */
  @NonNull
  public final LayoutDetailInputParametersBinding includeInputParameters;

  /**
   * Built the same way as includeInputParameters, from the view found under
   * R.id.include_patent_apply.
   */
  @NonNull
  public final LayoutDetailPatentApplyBinding includePatentApply;

  @NonNull
  public final AspectRatioImageView iv2dResult;

  @NonNull
  public final AppCompatImageView ivBack;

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
  public final LinearLayout llStatusTips;

  @NonNull
  public final LinearLayout llUnlockFile;

  @NonNull
  public final MaterialCardView mcvCertificate2dResult;

  @NonNull
  public final ProgressBar progressGenerating;

  @NonNull
  public final RoundedImageView rivCertificate2dResult;

  @NonNull
  public final RoundedImageView rivReference;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final ShimmerFrameLayout sflCover;

  @NonNull
  public final TextView tvCertificate2d;

  @NonNull
  public final TextView tvCertificate2dRemark;

  @NonNull
  public final TextView tvCertificate2dTips;

  @NonNull
  public final TextView tvCertificatePreview;

  @NonNull
  public final TextView tvCertificateTitle;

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
  public final AppCompatTextView tvOptimize;

  @NonNull
  public final TextView tvSaveTips;

  @NonNull
  public final AppCompatTextView tvStatusTips;

  @NonNull
  public final TextView tvVipTips;

  @NonNull
  public final TextView tvWorkStatus;

  /**
   * Private, so the only path shown here that constructs an instance is bind. That path passes a
   * value for every argument only after each null check has passed. The constructor itself only
   * stores references and performs no checks.
   */
  private FragmentWorkDetail2dBinding(@NonNull LinearLayout rootView, @NonNull BlurTarget blurTarget2d,
      @NonNull BlurTarget blurTargetPdf, @NonNull BlurView blurView2d, @NonNull BlurView blurViewPdf,
      @NonNull ConstraintLayout clCertificate2d, @NonNull ConstraintLayout clPdf,
      @NonNull ConstraintLayout clTitle, @NonNull LayoutDetailInputParametersBinding includeInputParameters,
      @NonNull LayoutDetailPatentApplyBinding includePatentApply,
      @NonNull AspectRatioImageView iv2dResult, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivFileMrDownload, @NonNull AppCompatImageView ivFilePdaDownload,
      @NonNull AppCompatImageView ivFileTuaDownload, @NonNull AppCompatImageView ivMore,
      @NonNull AppCompatImageView ivShare, @NonNull LinearLayout llPdfMr,
      @NonNull LinearLayout llPdfMrStatus, @NonNull LinearLayout llPdfPda,
      @NonNull LinearLayout llPdfPdaStatus, @NonNull LinearLayout llPdfTua,
      @NonNull LinearLayout llPdfTuaStatus, @NonNull LinearLayout llReference,
      @NonNull LinearLayout llStatusTips, @NonNull LinearLayout llUnlockFile,
      @NonNull MaterialCardView mcvCertificate2dResult, @NonNull ProgressBar progressGenerating,
      @NonNull RoundedImageView rivCertificate2dResult, @NonNull RoundedImageView rivReference,
      @NonNull NestedScrollView scrollContent, @NonNull ShimmerFrameLayout sflCover,
      @NonNull TextView tvCertificate2d, @NonNull TextView tvCertificate2dRemark,
      @NonNull TextView tvCertificate2dTips, @NonNull TextView tvCertificatePreview,
      @NonNull TextView tvCertificateTitle, @NonNull AppCompatTextView tvFileMrStatus,
      @NonNull AppCompatTextView tvFilePdaStatus, @NonNull AppCompatTextView tvFileTuaStatus,
      @NonNull AppCompatTextView tvGenerate3d, @NonNull AppCompatTextView tvGenerateCertificate2d,
      @NonNull AppCompatTextView tvOptimize, @NonNull TextView tvSaveTips,
      @NonNull AppCompatTextView tvStatusTips, @NonNull TextView tvVipTips,
      @NonNull TextView tvWorkStatus) {
    this.rootView = rootView;
    this.blurTarget2d = blurTarget2d;
    this.blurTargetPdf = blurTargetPdf;
    this.blurView2d = blurView2d;
    this.blurViewPdf = blurViewPdf;
    this.clCertificate2d = clCertificate2d;
    this.clPdf = clPdf;
    this.clTitle = clTitle;
    this.includeInputParameters = includeInputParameters;
    this.includePatentApply = includePatentApply;
    this.iv2dResult = iv2dResult;
    this.ivBack = ivBack;
    this.ivFileMrDownload = ivFileMrDownload;
    this.ivFilePdaDownload = ivFilePdaDownload;
    this.ivFileTuaDownload = ivFileTuaDownload;
    this.ivMore = ivMore;
    this.ivShare = ivShare;
    this.llPdfMr = llPdfMr;
    this.llPdfMrStatus = llPdfMrStatus;
    this.llPdfPda = llPdfPda;
    this.llPdfPdaStatus = llPdfPdaStatus;
    this.llPdfTua = llPdfTua;
    this.llPdfTuaStatus = llPdfTuaStatus;
    this.llReference = llReference;
    this.llStatusTips = llStatusTips;
    this.llUnlockFile = llUnlockFile;
    this.mcvCertificate2dResult = mcvCertificate2dResult;
    this.progressGenerating = progressGenerating;
    this.rivCertificate2dResult = rivCertificate2dResult;
    this.rivReference = rivReference;
    this.scrollContent = scrollContent;
    this.sflCover = sflCover;
    this.tvCertificate2d = tvCertificate2d;
    this.tvCertificate2dRemark = tvCertificate2dRemark;
    this.tvCertificate2dTips = tvCertificate2dTips;
    this.tvCertificatePreview = tvCertificatePreview;
    this.tvCertificateTitle = tvCertificateTitle;
    this.tvFileMrStatus = tvFileMrStatus;
    this.tvFilePdaStatus = tvFilePdaStatus;
    this.tvFileTuaStatus = tvFileTuaStatus;
    this.tvGenerate3d = tvGenerate3d;
    this.tvGenerateCertificate2d = tvGenerateCertificate2d;
    this.tvOptimize = tvOptimize;
    this.tvSaveTips = tvSaveTips;
    this.tvStatusTips = tvStatusTips;
    this.tvVipTips = tvVipTips;
    this.tvWorkStatus = tvWorkStatus;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no parent from which to create layout params for
   * the new root, and the root is not attached anywhere.
   */
  @NonNull
  public static FragmentWorkDetail2dBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, whatever attachToParent says. Attaching is then
   * done by hand. If attachToParent is true and parent is null, addView throws a
   * NullPointerException.
   */
  @NonNull
  public static FragmentWorkDetail2dBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while requesting no attachment lets the inflater create layout params suited
    // to the parent's type. It also makes the call return the layout's own root, not the parent,
    // which is the view bind expects.
    View root = inflater.inflate(R.layout.fragment_work_detail_2d, parent, false);
    // Adds the view after inflation, so root still refers to the layout root that bind needs.
    // Passing attach=true to the inflater would instead have returned the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens whether or not the view was attached. A missing view therefore throws after
    // the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Expects rootView to be the root of this layout. findChildViewById searches the descendants of
   * rootView for each id in turn. Only the first missing id is reported. For example, if
   * tv_optimize and tv_save_tips are both absent but all earlier ids are present, id holds
   * R.id.tv_optimize when the block is left, so the error names tv_optimize, and tv_save_tips is
   * never checked.
   */
  @NonNull
  public static FragmentWorkDetail2dBinding bind(@NonNull View rootView) {
    // The first required view that is missing leaves the block with its id for the error below.
    int id;
    // The labelled block returns from inside itself on success. Code after the closing brace
    // therefore runs only after a break, with id set to the lookup that failed.
    missingId: {
      // id is assigned before each lookup so that a break always carries the id just searched for.
      id = R.id.blurTarget2d;
      BlurTarget blurTarget2d = ViewBindings.findChildViewById(rootView, id);
      if (blurTarget2d == null) {
        break missingId;
      }

      id = R.id.blurTargetPdf;
      BlurTarget blurTargetPdf = ViewBindings.findChildViewById(rootView, id);
      if (blurTargetPdf == null) {
        break missingId;
      }

      id = R.id.blurView2d;
      BlurView blurView2d = ViewBindings.findChildViewById(rootView, id);
      if (blurView2d == null) {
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

      // An included layout is found as a plain View, because its root type belongs to the included
      // layout, not to this one.
      id = R.id.include_input_parameters;
      View includeInputParameters = ViewBindings.findChildViewById(rootView, id);
      if (includeInputParameters == null) {
        break missingId;
      }
      // The nested bind runs immediately, so the included layout's own required views are checked
      // before lookups continue here. What a failure in it does depends on that binding's bind.
      // Only the wrapping binding is kept, not the raw view.
      LayoutDetailInputParametersBinding binding_includeInputParameters = LayoutDetailInputParametersBinding.bind(includeInputParameters);

      id = R.id.include_patent_apply;
      View includePatentApply = ViewBindings.findChildViewById(rootView, id);
      if (includePatentApply == null) {
        break missingId;
      }
      // Same pattern as the first include. Lookups resume at iv_2d_result only after this nested
      // bind returns.
      LayoutDetailPatentApplyBinding binding_includePatentApply = LayoutDetailPatentApplyBinding.bind(includePatentApply);

      // Looked up with the AspectRatioImageView type. findChildViewById is generic over the result
      // type, so a view with this id but of another type fails with a ClassCastException on
      // assignment, not through the missing-id path.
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

      id = R.id.progress_generating;
      ProgressBar progressGenerating = ViewBindings.findChildViewById(rootView, id);
      if (progressGenerating == null) {
        break missingId;
      }

      id = R.id.riv_certificate_2d_result;
      RoundedImageView rivCertificate2dResult = ViewBindings.findChildViewById(rootView, id);
      if (rivCertificate2dResult == null) {
        break missingId;
      }

      id = R.id.riv_reference;
      RoundedImageView rivReference = ViewBindings.findChildViewById(rootView, id);
      if (rivReference == null) {
        break missingId;
      }

      // The scroll container is found the same way as any other view. Its children are reached
      // through the same descendant search of rootView, not through scrollContent.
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

      id = R.id.tv_certificate_2d;
      TextView tvCertificate2d = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificate2d == null) {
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

      id = R.id.tv_certificate_preview;
      TextView tvCertificatePreview = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificatePreview == null) {
        break missingId;
      }

      id = R.id.tv_certificate_title;
      TextView tvCertificateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificateTitle == null) {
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

      id = R.id.tv_optimize;
      AppCompatTextView tvOptimize = ViewBindings.findChildViewById(rootView, id);
      if (tvOptimize == null) {
        break missingId;
      }

      id = R.id.tv_save_tips;
      TextView tvSaveTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveTips == null) {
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

      // The last required lookup. When it succeeds, every local passed to the constructor below
      // has been checked against null.
      id = R.id.tv_work_status;
      TextView tvWorkStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkStatus == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout is the only type check on the root itself. The two
      // include fields receive their binding objects, not the views found under their ids.
      return new FragmentWorkDetail2dBinding((LinearLayout) rootView, blurTarget2d, blurTargetPdf,
          blurView2d, blurViewPdf, clCertificate2d, clPdf, clTitle, binding_includeInputParameters,
          binding_includePatentApply, iv2dResult, ivBack, ivFileMrDownload, ivFilePdaDownload,
          ivFileTuaDownload, ivMore, ivShare, llPdfMr, llPdfMrStatus, llPdfPda, llPdfPdaStatus,
          llPdfTua, llPdfTuaStatus, llReference, llStatusTips, llUnlockFile, mcvCertificate2dResult,
          progressGenerating, rivCertificate2dResult, rivReference, scrollContent, sflCover,
          tvCertificate2d, tvCertificate2dRemark, tvCertificate2dTips, tvCertificatePreview,
          tvCertificateTitle, tvFileMrStatus, tvFilePdaStatus, tvFileTuaStatus, tvGenerate3d,
          tvGenerateCertificate2d, tvOptimize, tvSaveTips, tvStatusTips, tvVipTips, tvWorkStatus);
    }
    // Converts the integer id into its full resource name, so the message shows the id's name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps bind's @NonNull return: a caller never receives a binding with absent
    // views, only this exception naming the first id that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
