/*
 * Gives typed access to the views of the fragment_work_detail_3d layout, so callers reach them
 * without repeated id lookups. Either inflate overload inflates that layout and hands its root to
 * bind. bind resolves every required id in a fixed order, wraps the two included layouts in their
 * own bindings, and passes all results to the private constructor. An instance holds only these
 * final references, fixed at construction, and getRoot returns the LinearLayout at the top of the
 * tree. Any missing id ends bind with a NullPointerException that names that id, and no binding is
 * returned.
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
 * Final, and its constructor is private, so instances come only from the static inflate and bind
 * factories. Implementing ViewBinding lets generic code get the root through getRoot without
 * knowing the concrete field set.
 */
public final class FragmentWorkDetail3dBinding implements ViewBinding {
    /**
     * Holds the view passed to bind, cast to LinearLayout. It is never looked up by id, so it has
     * no entry in the lookup chain; it is the tree every other field was found under.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The first id that bind checks. If this view is absent, it is the id reported, whatever else
     * is also missing.
     */
    @NonNull
    public final BlurTarget blurTarget3d;

    @NonNull
    public final BlurView blurView3d;

    @NonNull
    public final ConstraintLayout clCertificate2d;

    @NonNull
    public final ConstraintLayout clCertificate3d;

    @NonNull
    public final ConstraintLayout clCertificateAll;

    @NonNull
    public final ConstraintLayout clTitle;

    /**
     * A nested binding rather than a view. bind finds the included layout's root under
     * R.id.include_input_parameters and wraps it with LayoutDetailInputParametersBinding.bind, so
     * the views inside that include are reached through this object, not through fields here.
     */
    @NonNull
    public final LayoutDetailInputParametersBinding includeInputParameters;

    /**
     * Built the same way as includeInputParameters, from the view found under
     * R.id.include_patent_apply, and wrapped by LayoutDetailPatentApplyBinding.bind.
     */
    @NonNull
    public final LayoutDetailPatentApplyBinding includePatentApply;

    /**
     * The field type fixes what the layout must supply. The view with id iv_2d_result must be an
     * AspectRatioImageView or a subclass, or the generic assignment in bind fails with a
     * ClassCastException instead of the missing-id error.
     */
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
    public final LinearLayout ll2d;

    @NonNull
    public final LinearLayout ll3dFileGenerating;

    @NonNull
    public final LinearLayout llCertificate;

    /**
     * The three ll_pdf_* rows each have a matching status container. bind checks each row before
     * its status container and finishes one pair before starting the next.
     */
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
    public final MaterialCardView mcvCertificate2dResult;

    @NonNull
    public final MaterialCardView mcvCertificate3dResult;

    @NonNull
    public final MaterialCardView mcvModel;

    @NonNull
    public final ProgressBar progressGenerating;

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

    /**
     * Held like every other view reference. This class only stores it and sets no adapter or
     * layout manager, so the code that uses the binding has to configure it.
     */
    @NonNull
    public final RecyclerView rv3dFile;

    /**
     * Stored exactly as found. This class calls nothing on the SceneView, so any setup or teardown
     * it needs happens outside this binding.
     */
    @NonNull
    public final SceneView sceneView;

    @NonNull
    public final NestedScrollView scrollContent;

    @NonNull
    public final ShimmerFrameLayout sflCover;

    /**
     * Typed as AppCompatTextView, while other text fields such as tvCertificate2d are plain
     * TextView. Each declared type is the class bind requires for that id, so changing a view's
     * class in the layout may mean changing the field type too.
     */
    @NonNull
    public final AppCompatTextView tv3dFileStatus;

    @NonNull
    public final AppCompatTextView tv3dGestureTips;

    @NonNull
    public final TextView tvCertificate2d;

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
    public final AppCompatTextView tvFileMrStatus;

    @NonNull
    public final AppCompatTextView tvFilePdaStatus;

    @NonNull
    public final AppCompatTextView tvFileTuaStatus;

    @NonNull
    public final AppCompatTextView tvGenerateCertificate2d;

    @NonNull
    public final AppCompatTextView tvGenerateCertificate3d;

    @NonNull
    public final AppCompatTextView tvGenerateCertificateAll;

    @NonNull
    public final TextView tvNoReference;

    @NonNull
    public final AppCompatTextView tvOptimize2d;

    @NonNull
    public final AppCompatTextView tvRegenerate3d;

    @NonNull
    public final AppCompatTextView tvSourceFile;

    @NonNull
    public final AppCompatTextView tvStatusTips;

    @NonNull
    public final TextView tvWorkStatus;

    /**
     * Typed as plain View, so a view of any class with id view_line satisfies bind.
     */
    @NonNull
    public final View viewLine;

    private FragmentWorkDetail3dBinding(@NonNull LinearLayout rootView,
            @NonNull BlurTarget blurTarget3d, @NonNull BlurView blurView3d,
            @NonNull ConstraintLayout clCertificate2d, @NonNull ConstraintLayout clCertificate3d,
            @NonNull ConstraintLayout clCertificateAll, @NonNull ConstraintLayout clTitle,
            @NonNull LayoutDetailInputParametersBinding includeInputParameters,
            @NonNull LayoutDetailPatentApplyBinding includePatentApply,
            @NonNull AspectRatioImageView iv2dResult, @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivFileMrDownload,
            @NonNull AppCompatImageView ivFilePdaDownload,
            @NonNull AppCompatImageView ivFileTuaDownload, @NonNull AppCompatImageView ivMore,
            @NonNull AppCompatImageView ivShare, @NonNull LinearLayout ll2d,
            @NonNull LinearLayout ll3dFileGenerating, @NonNull LinearLayout llCertificate,
            @NonNull LinearLayout llPdfMr, @NonNull LinearLayout llPdfMrStatus,
            @NonNull LinearLayout llPdfPda, @NonNull LinearLayout llPdfPdaStatus,
            @NonNull LinearLayout llPdfTua, @NonNull LinearLayout llPdfTuaStatus,
            @NonNull LinearLayout llReference, @NonNull LinearLayout llStatusTips,
            @NonNull MaterialCardView mcvCertificate2dResult,
            @NonNull MaterialCardView mcvCertificate3dResult, @NonNull MaterialCardView mcvModel,
            @NonNull ProgressBar progressGenerating, @NonNull ProgressBar progressLoading3d,
            @NonNull RoundedImageView riv2dResult,
            @NonNull RoundedImageView rivCertificate2dResult,
            @NonNull RoundedImageView rivCertificate3dResult,
            @NonNull RoundedImageView rivReference, @NonNull RecyclerView rv3dFile,
            @NonNull SceneView sceneView, @NonNull NestedScrollView scrollContent,
            @NonNull ShimmerFrameLayout sflCover, @NonNull AppCompatTextView tv3dFileStatus,
            @NonNull AppCompatTextView tv3dGestureTips, @NonNull TextView tvCertificate2d,
            @NonNull TextView tvCertificate2dPreview, @NonNull TextView tvCertificate2dRemark,
            @NonNull TextView tvCertificate2dTips, @NonNull TextView tvCertificate3d,
            @NonNull TextView tvCertificate3dPreview, @NonNull TextView tvCertificate3dRemark,
            @NonNull TextView tvCertificate3dTips, @NonNull TextView tvCertificateAll,
            @NonNull TextView tvCertificateAllRemark, @NonNull TextView tvCertificateAllTips,
            @NonNull AppCompatTextView tvFileMrStatus,
            @NonNull AppCompatTextView tvFilePdaStatus,
            @NonNull AppCompatTextView tvFileTuaStatus,
            @NonNull AppCompatTextView tvGenerateCertificate2d,
            @NonNull AppCompatTextView tvGenerateCertificate3d,
            @NonNull AppCompatTextView tvGenerateCertificateAll, @NonNull TextView tvNoReference,
            @NonNull AppCompatTextView tvOptimize2d, @NonNull AppCompatTextView tvRegenerate3d,
            @NonNull AppCompatTextView tvSourceFile, @NonNull AppCompatTextView tvStatusTips,
            @NonNull TextView tvWorkStatus, @NonNull View viewLine) {
        // Plain field assignments. No view is read, changed or configured here, so creating a
        // binding has no visible effect on the UI.
        this.rootView = rootView;
        this.blurTarget3d = blurTarget3d;
        this.blurView3d = blurView3d;
        this.clCertificate2d = clCertificate2d;
        this.clCertificate3d = clCertificate3d;
        this.clCertificateAll = clCertificateAll;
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
        this.ll2d = ll2d;
        this.ll3dFileGenerating = ll3dFileGenerating;
        this.llCertificate = llCertificate;
        this.llPdfMr = llPdfMr;
        this.llPdfMrStatus = llPdfMrStatus;
        this.llPdfPda = llPdfPda;
        this.llPdfPdaStatus = llPdfPdaStatus;
        this.llPdfTua = llPdfTua;
        this.llPdfTuaStatus = llPdfTuaStatus;
        this.llReference = llReference;
        this.llStatusTips = llStatusTips;
        this.mcvCertificate2dResult = mcvCertificate2dResult;
        this.mcvCertificate3dResult = mcvCertificate3dResult;
        this.mcvModel = mcvModel;
        this.progressGenerating = progressGenerating;
        this.progressLoading3d = progressLoading3d;
        this.riv2dResult = riv2dResult;
        this.rivCertificate2dResult = rivCertificate2dResult;
        this.rivCertificate3dResult = rivCertificate3dResult;
        this.rivReference = rivReference;
        this.rv3dFile = rv3dFile;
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
        this.tvFileMrStatus = tvFileMrStatus;
        this.tvFilePdaStatus = tvFilePdaStatus;
        this.tvFileTuaStatus = tvFileTuaStatus;
        this.tvGenerateCertificate2d = tvGenerateCertificate2d;
        this.tvGenerateCertificate3d = tvGenerateCertificate3d;
        this.tvGenerateCertificateAll = tvGenerateCertificateAll;
        this.tvNoReference = tvNoReference;
        this.tvOptimize2d = tvOptimize2d;
        this.tvRegenerate3d = tvRegenerate3d;
        this.tvSourceFile = tvSourceFile;
        this.tvStatusTips = tvStatusTips;
        this.tvWorkStatus = tvWorkStatus;
        this.viewLine = viewLine;
    }

    /**
     * Part of the ViewBinding contract, so code that holds only the interface can still get the
     * top view.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same object that bind received, typed as LinearLayout by the cast in bind.
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attach. The root gets no layout params from a
     * parent, and the caller must add it to a view hierarchy itself.
     */
    @NonNull
    public static FragmentWorkDetail3dBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToParent false, the attach branch in the overload below is
        // skipped.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally attaches it to parent, then binds it. The result's getRoot
     * is the inflated root even when attaching, never the parent.
     */
    @NonNull
    public static FragmentWorkDetail3dBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false so that LayoutInflater returns the inflated root rather than the
        // parent. The parent is still given, when present, so it can supply layout params for the
        // root.
        View root = inflater.inflate(R.layout.fragment_work_detail_3d, parent, false);
        // When attachToParent is true, parent must be non-null, because it is dereferenced here.
        // addView with one argument appends the root as the parent's last child.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so the lookups work on the same tree either way. If bind
        // throws, a root that was attached stays in the parent.
        return bind(root);
    }

    @NonNull
    public static FragmentWorkDetail3dBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing; its id is reported after the block.
        int id;
        // Works as a forward jump: each break skips straight past the return to the error code, so
        // the constructor is reached only when no break happened. Every lookup variable is scoped
        // to this block.
        missingId: {
            // Setting id before each lookup is what keeps the error message accurate. If any
            // assignment were moved after its findChildViewById, a failure there would report the
            // previous id instead.
            id = R.id.blurTarget3d;
            // findChildViewById searches the views under rootView. Its generic return type is
            // inferred from the variable, so the cast to BlurTarget happens at this assignment.
            BlurTarget blurTarget3d = ViewBindings.findChildViewById(rootView, id);
            if (blurTarget3d == null) {
                break missingId;
            }

            id = R.id.blurView3d;
            BlurView blurView3d = ViewBindings.findChildViewById(rootView, id);
            if (blurView3d == null) {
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

            id = R.id.cl_title;
            ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
            if (clTitle == null) {
                break missingId;
            }

            // Looked up as a plain View, so a view of any class passes this check. The views
            // inside the include are resolved by the nested bind call that follows.
            id = R.id.include_input_parameters;
            View includeInputParameters = ViewBindings.findChildViewById(rootView, id);
            if (includeInputParameters == null) {
                break missingId;
            }
            // The nested bind runs at once, before the remaining ids are checked. Anything it
            // throws leaves this method right away, and the lookups after it never run.
            LayoutDetailInputParametersBinding binding_includeInputParameters = LayoutDetailInputParametersBinding.bind(includeInputParameters);

            id = R.id.include_patent_apply;
            View includePatentApply = ViewBindings.findChildViewById(rootView, id);
            if (includePatentApply == null) {
                break missingId;
            }
            // Same order as the other include: a found root is wrapped immediately, before the
            // lookups from R.id.iv_2d_result onward.
            LayoutDetailPatentApplyBinding binding_includePatentApply = LayoutDetailPatentApplyBinding.bind(includePatentApply);

            id = R.id.iv_2d_result;
            AspectRatioImageView iv2dResult = ViewBindings.findChildViewById(rootView, id);
            if (iv2dResult == null) {
                break missingId;
            }

            // A missing view breaks out before any later check runs. For example, if both iv_back
            // and iv_share are absent, only iv_back is reported, because it is checked first.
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

            id = R.id.ll_certificate;
            LinearLayout llCertificate = ViewBindings.findChildViewById(rootView, id);
            if (llCertificate == null) {
                break missingId;
            }

            // Example of the pairing: if ll_pdf_mr exists but ll_pdf_mr_status does not, id stops
            // at R.id.ll_pdf_mr_status, and ll_pdf_pda and every later id are never looked up.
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

            // A missing card is reported only if every earlier id, from blurTarget3d through
            // ll_status_tips, was found. The order of these blocks therefore decides which of
            // several missing ids appears in the message.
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

            // The ProgressBar type is checked at the assignment. A view with this id of some other
            // class gives a ClassCastException rather than a break.
            id = R.id.progress_generating;
            ProgressBar progressGenerating = ViewBindings.findChildViewById(rootView, id);
            if (progressGenerating == null) {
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

            id = R.id.rv_3d_file;
            RecyclerView rv3dFile = ViewBindings.findChildViewById(rootView, id);
            if (rv3dFile == null) {
                break missingId;
            }

            // Id names are used exactly as the layout declares them. Renaming an id in the layout
            // means changing the R.id reference here as well as in the lookup order.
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

            // From here the text views alternate between TextView and AppCompatTextView, following
            // their field types. An AppCompatTextView is also a TextView, so it passes any of the
            // TextView checks.
            id = R.id.tv_certificate_2d;
            TextView tvCertificate2d = ViewBindings.findChildViewById(rootView, id);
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

            // The three tv_generate_certificate_* lookups run in the order 2d, 3d, all, matching
            // the field order.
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

            id = R.id.tv_regenerate_3d;
            AppCompatTextView tvRegenerate3d = ViewBindings.findChildViewById(rootView, id);
            if (tvRegenerate3d == null) {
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

            id = R.id.tv_work_status;
            TextView tvWorkStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvWorkStatus == null) {
                break missingId;
            }

            // This is the last check. Reaching the return below means all 65 lookups succeeded and
            // both nested bindings were built.
            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // The cast of the root to LinearLayout is the only check on the root's class, and it
            // runs only after every lookup succeeds, so a wrong root type shows up as a
            // ClassCastException. Arguments are positional and many share a type, so swapping two
            // TextView or LinearLayout arguments would still compile but store each in the wrong
            // field.
            return new FragmentWorkDetail3dBinding((LinearLayout) rootView, blurTarget3d, blurView3d,
                    clCertificate2d, clCertificate3d, clCertificateAll, clTitle,
                    binding_includeInputParameters, binding_includePatentApply, iv2dResult, ivBack,
                    ivFileMrDownload, ivFilePdaDownload, ivFileTuaDownload, ivMore, ivShare, ll2d,
                    ll3dFileGenerating, llCertificate, llPdfMr, llPdfMrStatus, llPdfPda,
                    llPdfPdaStatus, llPdfTua, llPdfTuaStatus, llReference, llStatusTips,
                    mcvCertificate2dResult, mcvCertificate3dResult, mcvModel, progressGenerating,
                    progressLoading3d, riv2dResult, rivCertificate2dResult, rivCertificate3dResult,
                    rivReference, rv3dFile, sceneView, scrollContent, sflCover, tv3dFileStatus,
                    tv3dGestureTips, tvCertificate2d, tvCertificate2dPreview,
                    tvCertificate2dRemark, tvCertificate2dTips, tvCertificate3d,
                    tvCertificate3dPreview, tvCertificate3dRemark, tvCertificate3dTips,
                    tvCertificateAll, tvCertificateAllRemark, tvCertificateAllTips, tvFileMrStatus,
                    tvFilePdaStatus, tvFileTuaStatus, tvGenerateCertificate2d,
                    tvGenerateCertificate3d, tvGenerateCertificateAll, tvNoReference, tvOptimize2d,
                    tvRegenerate3d, tvSourceFile, tvStatusTips, tvWorkStatus, viewLine);
        }
        // getResourceName returns the full "package:type/entry" form. With iv_back missing, the
        // message reads "Missing required view with ID: com.quanoto.idnice:id/iv_back". This assumes
        // the app's package name matches the R class package.
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break, so a missing view never yields a partly built binding. A
        // caller can tell this failure apart from other NullPointerExceptions only by the fixed
        // message prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
