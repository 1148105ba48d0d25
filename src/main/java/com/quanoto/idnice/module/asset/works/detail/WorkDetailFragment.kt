/*
 * Shows the detail of one work, either a 2D image or a 3D model. updateDetailUi first picks the
 * branch by mediaType and then by the status string of the 2D image or the 3D model. Each branch
 * hides or shows views, sets texts and enables or disables buttons. Most work happens in
 * base-class helpers such as showInputsAndReference, show2dImage, showModel, showResultSections
 * and bindPdfRow, which get this layout's views as arguments. State is shared through the view
 * model's workInfoDetailResult, the GlobalConstant settings, UserAccountManager.userCenterInfo and
 * qualityTypeAdapter, whose item count decides whether the quality row can open. While a result is
 * pending or generating, every detail update asks the view model to re-check the status.
 */
package com.quanoto.idnice.module.asset.works.detail

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.common.constant.GlobalConstant
import com.quanoto.idnice.databinding.FragmentWorkDetailBinding
import com.quanoto.idnice.deps.service.model.response.QualityType
import com.quanoto.idnice.deps.service.model.response.WorkInfoDetail
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.common.kts.isVisible
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.module.user.member.MemberCenterActivity
import com.quanoto.idnice.ui.widdget.dialog.CertExamplePopup
import com.lxj.xpopup.XPopup

/**
 * Detail of one of the user's works (2D or 3D): result image or model, quality upgrade, source
 * files, input parameters, certificates, PDF files, patent application, share and more menus.
 * The logic lives in [WorkDetailViewModel]; this class shows its results, and what it shares with
 * the 3D detail stands in [WorkDetailBaseFragment].
 */
class WorkDetailFragment : WorkDetailBaseFragment<FragmentWorkDetailBinding>() {

    /**
     * Overrides the base's view model property, so the shared base logic and this class act on one
     * instance scoped to this fragment.
     */
    override val viewModel: WorkDetailViewModel by viewModels()

    /**
     * Each of these getters looks the view up in the current binding on every access, so no view
     * reference is kept in a field.
     */
    override val ivMore get() = binding.ivMore
    override val ivShare get() = binding.ivShare
    override val iv2dResult get() = binding.iv2dResult
    override val resultBlurView get() = binding.blurView
    override val resultBlurTarget get() = binding.blurTarget
    override val patentApply get() = binding.includePatentApply
    override val scrollContent get() = binding.scrollContent
    override val sceneView get() = binding.sceneView
    override val progressLoading3d get() = binding.progressLoading3d
    override val mcvModel get() = binding.mcvModel
    override val tv3dGestureTips get() = binding.tv3dGestureTips

    /**
     * Created once with the fragment instance and attached to the list in initView.
     * updateWorkQualityUi fills it only with the quality levels above the work's current one.
     */
    private val qualityTypeAdapter = WorkQualityTypeRcvAdapter()

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWorkDetailBinding {
        // Passing false means the root is not attached to the container here.
        return FragmentWorkDetailBinding.inflate(layoutInflater, container, false)
    }

    override fun initView() {
        binding.apply {
            // The base gets this layout's title bar and 3D source-file list to set up the parts
            // both detail screens share.
            initCommonViews(clTitle, rv3dFile)

            // The upgrade list opens from the quality row.
            rvUpdateQualityType.gone()
            // The upgrade choices are a plain vertical list.
            rvUpdateQualityType.layoutManager = LinearLayoutManager(requireContext())
            rvUpdateQualityType.adapter = qualityTypeAdapter
            // The position is passed on so the adapter can mark the chosen row. A null item at
            // that position is ignored.
            qualityTypeAdapter.setOnItemClickListener { _, _, position ->
                qualityTypeAdapter.getItem(position)?.let { onQualityTypeSelected(position, it) }
            }
        }
    }

    override fun subData() {
        // super runs first so the base's observers are registered before this one.
        super.subData()
        // The emitted value is ignored and the text is rebuilt from GlobalConstant.idea3DConsume.
        // This observer fills the tip after update2dUi has had to call getCommonSettings(1)
        // because the settings were still null.
        viewModel.idea3DConsume.observe(viewLifecycleOwner) {
            binding.tvGenerateTips.text = "生成3D需消耗${GlobalConstant.idea3DConsume}积分"
        }
    }

    @SuppressLint("SetTextI18n")
    override fun updateDetailUi(detailResult: WorkInfoDetail) {
        binding.apply {
            // The base fills the input parameters and the reference image, or shows the
            // no-reference text, in this layout's views.
            showInputsAndReference(detailResult, includeInputParameters, rivReference, tvNoReference, llReference)

            // 细节优化
            if (detailResult.productDetailOptimization.isNullOrEmpty()) {
                // A null or empty optimisation text hides the whole row, not only the value.
                llDetailOptimization.gone()
            } else {
                inputParameterSetTextAndCopy(tvDetailOptimization, detailResult.productDetailOptimization)
                llDetailOptimization.visible()
            }

            //结果
            if (detailResult.mediaType == 2) {
                update3dUi(detailResult)
            } else {
                update2dUi(detailResult)
            }

            // Runs after either branch because the quality row depends on the same success status
            // that those branches react to.
            updateWorkQualityUi(detailResult)
        }
    }

    /**
     * A 2D work: the image, optimise and generate-3D buttons, and once the image exists the
     * certificate, PDF and patent sections.
     */
    private fun update2dUi(detailResult: WorkInfoDetail) {
        binding.apply {
            // These 3D-only parts are hidden before the status check, so a 2D work never keeps
            // them from an earlier state.
            mcvModel.gone()
            ll2d.gone()
            ll3dSource.gone()
            viewLine.gone()
            // A null or unknown status reaches the empty else branch. Then only the hiding above
            // has taken effect.
            when (detailResult.twoDImageGenerateStatus) {
                //success/pending/generating/failed
                "success" -> {
                    tvOptimize2d.isEnabled = true
                    tvGenerate3d.isEnabled = true
                    tvGenerate3d.visible()
                    show2dImage(detailResult)

                    tvWorkStatus.text = detailResult.productName
                    llStatusTips.gone()
                    sflCover.stopShimmer()
                    sflCover.gone()
                    tvSaveTips.visible()
                    blurView.gone()

                    // When the settings are not loaded yet, the consumption tip is filled later by
                    // the idea3DConsume observer in subData. Otherwise it is set right away.
                    if (GlobalConstant.settings == null) {
                        viewModel.getCommonSettings(1)
                    } else {
                        tvGenerateTips.text = "生成3D需消耗${GlobalConstant.idea3DConsume}积分"
                    }
                    tvGenerateTips.visible()

                    // Passes false where the 3D branch passes true, so the base lays out the
                    // certificate, PDF and patent sections for a 2D result.
                    showResultSections(detailResult, llCertificate, clCertificate2d, clCertificate3d, false)
                }

                "generating", "pending" -> {
                    // The more menu is hidden while the image is generating. The failed branch
                    // brings it back through showMoreEntry.
                    ivMore.gone()
                    tvWorkStatus.text = "创意生成中"
                    tvStatusTips.text = "创意生成中，大概需要2分钟\n返回可继续创作"
                    llStatusTips.visible()
                    sflCover.startShimmer()
                    sflCover.visible()
                    tvOptimize2d.isEnabled = false
                    tvGenerate3d.isEnabled = false
                    showResultBlurView()
                    // Called on every detail update in this state, so the status keeps being
                    // re-checked until it leaves pending or generating.
                    viewModel.checkAndUpdateStatus()
                }

                "failed" -> {
                    tvWorkStatus.text = "创意生成失败"
                    tvStatusTips.text = "创意生成失败，积分退回账户\n您可编辑后重新生成"
                    sflCover.stopShimmer()
                    sflCover.gone()
                    llStatusTips.visible()
                    // On failure the PDA PDF row's status text also shows the failure.
                    tvFilePdaStatus.text = "生成失败"
                    showResultBlurView()
                    tvOptimize2d.isEnabled = true
                    tvOptimize2d.text = "重新生成"
                    // No 3D can be made from a failed image, so the generate button and its tip go
                    // away.
                    tvGenerate3d.gone()
                    tvGenerateTips.gone()
                    showMoreEntry()
                }

                else -> {}
            }
        }
    }

    /**
     * A 3D work: the model in the scene (the 2D image stays one tap away), its source files, and
     * the same certificate, PDF and patent sections once the model exists.
     */
    private fun update3dUi(detailResult: WorkInfoDetail) {
        binding.apply {
            // The 2D-only actions are hidden for every 3D status. show2dImage still runs so the
            // source image stays reachable.
            tvOptimize2d.gone()
            tvGenerate3d.gone()
            tvGenerateTips.gone()
            show2dImage(detailResult)
            ll3dSource.visible()
            viewLine.visible()

            when (detailResult.threeDModelGenerateStatus) {
                "success" -> {
                    tvWorkStatus.text = detailResult.productName
                    llStatusTips.gone()
                    sflCover.stopShimmer()
                    sflCover.gone()
                    tvSaveTips.gone()

                    ll3dFileGenerating.gone()
                    llSourceFile.visible()
                    // Uses threeDModelList when it is present. Otherwise it wraps the single
                    // threeDModel, or gives an empty list when that is null too. A non-null but
                    // empty list stays empty.
                    sourceFileAdapter.submitList(
                        detailResult.threeDModelList ?: listOfNotNull(detailResult.threeDModel)
                    )
                    rv3dFile.visible()

                    // The base gets ll2d and riv2dResult as the entry that leads back to the 2D
                    // image beside the model.
                    showModel(detailResult, ll2d, riv2dResult)
                    showResultSections(detailResult, llCertificate, clCertificate2d, clCertificate3d, true)
                }

                "generating", "pending" -> {
                    ivMore.gone()
                    tvWorkStatus.text = "3D模型生成中"
                    tvStatusTips.text = "3D模型生成中，大概需要5分钟\n返回可继续创作"
                    llStatusTips.visible()
                    // The 3D loading indicator is shown only here. The failed branch hides it
                    // again.
                    progressLoading3d.visible()
                    ll3dFileGenerating.visible()
                    tv3dFileStatus.text = "3D模型生成中..."
                    llSourceFile.gone()
                    rv3dFile.gone()
                    showResultBlurView()
                    // Called on every detail update while generating, like the 2D branch, so the
                    // status keeps being re-read.
                    viewModel.checkAndUpdateStatus()
                }

                "failed" -> {
                    tvWorkStatus.text = "3D模型生成失败"
                    tvStatusTips.text = "3D模型生成失败，积分退回账户\n您可重新生成"
                    llStatusTips.visible()
                    progressLoading3d.gone()
                    ll3dFileGenerating.visible()
                    tv3dFileStatus.text = "生成失败"
                    llSourceFile.gone()
                    rv3dFile.gone()
                    // The relabelled button goes through the tvGenerate3d listener, which sees the
                    // status "failed" and passes regenerate as true.
                    tvGenerate3d.text = "重新生成3D"
                    tvGenerate3d.isEnabled = true
                    tvGenerate3d.visible()
                    showMoreEntry()
                }

                else -> {}
            }
        }
    }

    /**
     * 画质：the current quality of the result and the higher ones a member can upgrade to.
     */
    private fun updateWorkQualityUi(detailResult: WorkInfoDetail) {
        binding.apply {
            // The quality row only applies once the result that matches mediaType has succeeded.
            val success = if (detailResult.mediaType == 2) {
                detailResult.threeDModelGenerateStatus == "success"
            } else {
                detailResult.twoDImageGenerateStatus == "success"
            }
            // Both the row and the upgrade list are hidden so an unfinished work shows no quality
            // at all.
            if (!success) {
                clWorkQuality.gone()
                rvUpdateQualityType.gone()
                return
            }
            // Takes fileAttr from the 3D model or the 2D image to match the branch. A missing file
            // or attribute counts as level 1.
            val fileAttr = (if (detailResult.mediaType == 2) detailResult.threeDModel?.fileAttr else detailResult.twoDImage?.fileAttr) ?: 1
            val current = qualityType(fileAttr)
            layoutWorkQuality.tvType.text = current.type
            layoutWorkQuality.tvQuality.text = current.quality
            clWorkQuality.visible()

            // Lists every level above the current one up to 3. For example, fileAttr 1 gives [2,
            // 3], which is VIP and SVIP. fileAttr 3 gives the empty range 4..3, so there is no
            // upgrade and the arrow is hidden.
            val upgrades = (fileAttr + 1..3).map { qualityType(it) }
            qualityTypeAdapter.submitList(upgrades)
            if (upgrades.isEmpty()) {
                ivArrowQuality.gone()
                rvUpdateQualityType.gone()
            } else {
                ivArrowQuality.visible()
            }
            // The member tip appears only when an upgrade exists and the user is not known to be a
            // member. Missing user info counts as not a member.
            tvVipTips.visibleOrGone(upgrades.isNotEmpty() && UserAccountManager.userCenterInfo?.isMember != true)
        }
    }

    /**
     * Kept private so it only applies to this class's views.
     */
    private fun View.visibleOrGone(visible: Boolean) = if (visible) visible() else gone()

    /**
     * Any fileAttr other than 2 or 3, including 0 or a larger number, maps to the level-1 entry.
     */
    private fun qualityType(fileAttr: Int): QualityType = when (fileAttr) {
        3 -> QualityType(3, "SVIP", "超清画质")
        2 -> QualityType(2, "VIP", "高清画质")
        else -> QualityType(1, "普通", "标准画质")
    }

    /**
     * A member whose level covers the quality upgrades at once; anyone else goes to the member
     * centre, and the view model applies the upgrade when the member purchase comes back.
     */
    private fun onQualityTypeSelected(position: Int, qualityType: QualityType) {
        // The row is marked as chosen before any check, so it shows as selected even when the user
        // is sent to the member centre or nothing happens.
        qualityTypeAdapter.updateSelectedPos(position)
        // Without user info nothing more happens.
        val userInfo = UserAccountManager.userCenterInfo ?: return
        // An upgrade is applied directly only for an effective membership whose level is at least
        // the target. A null level counts as 0. For example, a level-2 member choosing SVIP (3)
        // fails 2 >= 3 and goes to the member centre.
        if (userInfo.isMember && userInfo.memberStatus == "effective" && (userInfo.memberLevelType ?: 0) >= qualityType.targetFileAttr) {
            viewModel.updateWorkQuality(qualityType.targetFileAttr)
        } else {
            // The choice is kept in the view model so it can still be applied when the member
            // purchase returns.
            viewModel.pendingUpdateQualityType = qualityType
            activity?.let { MemberCenterActivity.start(it) }
        }
    }

    /**
     * Cards for the 2D, 3D and combined certificates.
     */
    override fun updateCertificateUi() {
        binding.apply {
            // The first argument picks the certificate kind: 1 for the 2D card and 2 for the 3D
            // card below.
            updateCertificateCard(
                1, tvCertificate2d, tvCertificate2dTips, tvCertificate2dRemark,
                tvGenerateCertificate2d, mcvCertificate2dResult, rivCertificate2dResult, tvCertificate2dPreview
            )
            updateCertificateCard(
                2, tvCertificate3d, tvCertificate3dTips, tvCertificate3dRemark,
                tvGenerateCertificate3d, mcvCertificate3dResult, rivCertificate3dResult, tvCertificate3dPreview
            )
            // The combined certificate card has no preview image, so it takes fewer views.
            updateAllCertificateCard(clCertificateAll, tvCertificateAll, tvCertificateAllTips, tvCertificateAllRemark, tvGenerateCertificateAll)
        }
    }

    override fun checkPDF(detailResult: WorkInfoDetail) {
        binding.apply {
            // The PDF section is always shown. Only its contents and blur depend on the list.
            clPdf.visible()
            val pdfList = detailResult.pdfList
            // With no PDF entries, only the PDA row is shown and the section is blurred. The early
            // return leaves the MR and TUA rows untouched.
            if (pdfList.isNullOrEmpty()) {
                llPdfPda.visible()
                showBlurView(blurViewPdf, blurTargetPdf, clPdf)
                return@apply
            }
            // lastOrNull picks the last entry of each file type when there are several. bindPdfRow
            // receives null when a type is absent.
            bindPdfRow(pdfList.lastOrNull { it.fileType == "PDA" }, llPdfPda, llPdfPdaStatus, tvFilePdaStatus, ivFilePdaDownload)
            bindPdfRow(pdfList.lastOrNull { it.fileType == "MR" }, llPdfMr, llPdfMrStatus, tvFileMrStatus, ivFileMrDownload)
            bindPdfRow(pdfList.lastOrNull { it.fileType == "TUA" }, llPdfTua, llPdfTuaStatus, tvFileTuaStatus, ivFileTuaDownload)

            // The PDF section stays blurred until a 3D model exists.
            if (detailResult.threeDModel == null) {
                showBlurView(blurViewPdf, blurTargetPdf, clPdf)
            } else {
                blurViewPdf.gone()
            }
        }
    }

    private fun showCertExampleDialog() {
        // customHostLifecycle ties the popup to this fragment's lifecycle.
        XPopup.Builder(context)
            .customHostLifecycle(lifecycle)
            .isViewMode(true)
            .asCustom(CertExamplePopup(requireContext()))
            .show()
    }

    override fun initListener() {
        binding.apply {
            // The base wires the back button and the optimise or regenerate button that both
            // screens have.
            initCommonListeners(ivBack, tvOptimize2d)

            ivCertificateExample.clickNoRepeat {
                showCertExampleDialog()
            }

            clWorkQuality.clickNoRepeat {
                // With no upgrade levels the row does not open.
                if (qualityTypeAdapter.itemCount == 0) return@clickNoRepeat
                // Toggles the upgrade list. The arrow turns 180 degrees while the list is open.
                if (rvUpdateQualityType.isVisible) {
                    rvUpdateQualityType.gone()
                    ivArrowQuality.rotation = 0f
                } else {
                    rvUpdateQualityType.visible()
                    ivArrowQuality.rotation = 180f
                }
            }

            //2d生成3d，失败后重新生成
            tvGenerate3d.clickNoRepeat {
                // Generation only starts when checkUserId returns a value.
                if (UserAccountManager.checkUserId() != null) {
                    // regenerate is true only when the current detail's 3D status is "failed". A
                    // missing detail gives false.
                    val regenerate = viewModel.workInfoDetailResult.value?.threeDModelGenerateStatus == "failed"
                    viewModel.generate3d(regenerate) { }
                }
            }
        }
    }
}
