/*
 * Shows the detail of a work as a 3D model, always taking the 3D path whatever its mediaType. The
 * base fragment supplies the shared helpers; this class gives them this layout's views, including
 * the blur views named for 3D. updateDetailUi fills inputs and reference, then switches on
 * threeDModelGenerateStatus, polling the view model while the model is pending or generating.
 * Compared with WorkDetailFragment, it has no quality row and no PDF blur, and it has a separate
 * regenerate button that always asks for regeneration.
 */
package com.quanoto.idnice.module.asset.works.detail.three_d

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.databinding.FragmentWorkDetail3dBinding
import com.quanoto.idnice.deps.service.model.response.WorkInfoDetail
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.module.asset.works.detail.WorkDetailBaseFragment

/**
 * Detail of a 3D work: the model in the scene (the 2D image it was made from one tap away), its
 * source files, input parameters, certificates, PDF files, patent application, share and more
 * menus. The logic stands in [Work3dDetailViewModel]; what this screen shares with the work detail
 * screen stands in [WorkDetailBaseFragment].
 */
class Work3dDetailFragment : WorkDetailBaseFragment<FragmentWorkDetail3dBinding>() {

    /**
     * A subclass of WorkDetailViewModel, so the base logic runs unchanged on this screen's own
     * instance.
     */
    override val viewModel: Work3dDetailViewModel by viewModels()

    override val ivMore get() = binding.ivMore
    override val ivShare get() = binding.ivShare
    override val iv2dResult get() = binding.iv2dResult
    /**
     * This layout's result blur views carry 3D names, but they fill the same base slots as the
     * blur views in the work detail layout.
     */
    override val resultBlurView get() = binding.blurView3d
    override val resultBlurTarget get() = binding.blurTarget3d
    override val patentApply get() = binding.includePatentApply
    override val scrollContent get() = binding.scrollContent
    override val sceneView get() = binding.sceneView
    override val progressLoading3d get() = binding.progressLoading3d
    override val mcvModel get() = binding.mcvModel
    override val tv3dGestureTips get() = binding.tv3dGestureTips
    /**
     * 2 is the same number WorkDetailFragment tests mediaType against to choose its 3D branch.
     */
    override val workProductType = 2

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWorkDetail3dBinding {
        return FragmentWorkDetail3dBinding.inflate(layoutInflater, container, false)
    }

    override fun initView() {
        // Only the shared views are set up. This screen has no quality upgrade list.
        initCommonViews(binding.clTitle, binding.rv3dFile)
    }

    @SuppressLint("SetTextI18n")
    override fun updateDetailUi(detailResult: WorkInfoDetail) {
        binding.apply {
            // Same base helper as the work detail screen, with this layout's input and reference
            // views.
            showInputsAndReference(detailResult, includeInputParameters, rivReference, tvNoReference, llReference)

            //结果
            update3dUi(detailResult)
        }
    }

    /**
     * A 3D work: the model in the scene (the 2D image stays one tap away), its source files, and
     * the same certificate, PDF and patent sections once the model exists.
     */
    private fun update3dUi(detailResult: WorkInfoDetail) {
        binding.apply {
            // The 2D image is set before the status check, so the entry to it exists in every
            // state.
            show2dImage(detailResult)
            viewLine.visible()
            tvSourceFile.visible()

            // A null or unknown status reaches the empty else branch and changes nothing more.
            when (detailResult.threeDModelGenerateStatus) {
                "success" -> {
                    tvWorkStatus.text = detailResult.productName
                    llStatusTips.gone()
                    sflCover.stopShimmer()
                    sflCover.gone()
                    progressGenerating.gone()
                    // Regeneration stays allowed after a success, not only after a failure.
                    tvRegenerate3d.isEnabled = true

                    ll3dFileGenerating.gone()
                    // Uses threeDModelList when present. Otherwise it wraps threeDModel, or gives
                    // an empty list when both are null.
                    sourceFileAdapter.submitList(
                        detailResult.threeDModelList ?: listOfNotNull(detailResult.threeDModel)
                    )
                    rv3dFile.visible()

                    showModel(detailResult, ll2d, riv2dResult)
                    // true marks the sections as those of a 3D result, as in the 3D branch of
                    // WorkDetailFragment.
                    showResultSections(detailResult, llCertificate, clCertificate2d, clCertificate3d, true)
                }

                "generating", "pending" -> {
                    ivMore.gone()
                    tvWorkStatus.text = "3D模型生成中"
                    tvStatusTips.text = "3D模型生成中，大概需要5分钟\n返回可继续创作"
                    llStatusTips.visible()
                    progressGenerating.visible()
                    sflCover.startShimmer()
                    sflCover.visible()
                    // Disabled while generating, so no second generation can start until the
                    // status changes.
                    tvRegenerate3d.isEnabled = false
                    ll3dFileGenerating.visible()
                    tv3dFileStatus.text = "3D模型生成中..."
                    rv3dFile.gone()
                    showResultBlurView()
                    // Runs on each detail update in this state, so the status is re-read until it
                    // leaves pending or generating.
                    viewModel.checkAndUpdateStatus()
                }

                "failed" -> {
                    tvWorkStatus.text = "3D模型生成失败"
                    tvStatusTips.text = "3D模型生成失败，积分退回账户\n您可重新生成"
                    llStatusTips.visible()
                    progressGenerating.gone()
                    sflCover.stopShimmer()
                    sflCover.gone()
                    ll3dFileGenerating.visible()
                    tv3dFileStatus.text = "生成失败"
                    rv3dFile.gone()
                    // Enabled again so the failed model can be generated anew through the listener
                    // below.
                    tvRegenerate3d.isEnabled = true
                    showMoreEntry()
                }

                else -> {}
            }
        }
    }

    /**
     * Cards for the 2D, 3D and combined certificates.
     */
    override fun updateCertificateUi() {
        binding.apply {
            // 1 selects the 2D certificate card and 2 the 3D one, as on the work detail screen.
            updateCertificateCard(
                1, tvCertificate2d, tvCertificate2dTips, tvCertificate2dRemark,
                tvGenerateCertificate2d, mcvCertificate2dResult, rivCertificate2dResult, tvCertificate2dPreview
            )
            updateCertificateCard(
                2, tvCertificate3d, tvCertificate3dTips, tvCertificate3dRemark,
                tvGenerateCertificate3d, mcvCertificate3dResult, rivCertificate3dResult, tvCertificate3dPreview
            )
            updateAllCertificateCard(clCertificateAll, tvCertificateAll, tvCertificateAllTips, tvCertificateAllRemark, tvGenerateCertificateAll)
        }
    }

    override fun checkPDF(detailResult: WorkInfoDetail) {
        binding.apply {
            // A null list becomes empty, so every row is still bound, with null. There is no early
            // return and no blur here.
            val pdfList = detailResult.pdfList.orEmpty()
            // When a type occurs more than once, the last entry of that type is used.
            bindPdfRow(pdfList.lastOrNull { it.fileType == "PDA" }, llPdfPda, llPdfPdaStatus, tvFilePdaStatus, ivFilePdaDownload)
            bindPdfRow(pdfList.lastOrNull { it.fileType == "MR" }, llPdfMr, llPdfMrStatus, tvFileMrStatus, ivFileMrDownload)
            bindPdfRow(pdfList.lastOrNull { it.fileType == "TUA" }, llPdfTua, llPdfTuaStatus, tvFileTuaStatus, ivFileTuaDownload)
        }
    }

    override fun initListener() {
        binding.apply {
            initCommonListeners(ivBack, tvOptimize2d)

            //重新生成3D
            tvRegenerate3d.clickNoRepeat {
                if (UserAccountManager.checkUserId() != null) {
                    // Always asks for regeneration, without checking the current status.
                    viewModel.generate3d(true) { }
                }
            }
        }
    }
}
