/*
 * Shows one generated 2D work and what depends on it: its input parameters, the result image and
 * its generation state, the notarization certificate, the PDF documents, the patent application
 * section, and the share, edit, delete and download actions. onViewCreated sends a logged-out user
 * to the login screen and returns. Otherwise it runs initView, subData and initListener in that
 * order, so observers and click handlers exist only for logged-in sessions. Data flows one way:
 * subData observes the ViewModel's LiveData, and each emission redraws a section through
 * updateDetailUi, showPatentApplyView or the certificate card, while user actions call back into
 * the ViewModel or open popups and other screens. The only fragment-level state is
 * waitingForShareQrCode, which links the share menu to the QR code observer;
 * UserAccountManager.userCenterInfo is read in several places to choose between points, membership
 * and real-name prompts.
 */
package com.quanoto.idnice.module.asset.works.detail.two_d

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Outline
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.quanoto.idnice.R
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.common.constant.GlobalConstant
import com.quanoto.idnice.common.kts.handleInsufficientPointsAction
import com.quanoto.idnice.databinding.FragmentWorkDetail2dBinding
import com.quanoto.idnice.deps.pic_selector.PicSelectorUtils
import com.quanoto.idnice.deps.service.model.response.Certificate
import com.quanoto.idnice.deps.service.model.response.CertificatePackage
import com.quanoto.idnice.deps.service.model.response.UserCenterInfo
import com.quanoto.idnice.deps.service.model.response.WorkInfoDetail
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.components.roundedimageview.RoundedImageView
import com.quanoto.idnice.infra.base.ui.popup.AlertPopup
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.copyToClipboard
import com.quanoto.idnice.infra.common.kts.expand
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.common.kts.isVisible
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.infra.common.utils.DownloadManagerUtil
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.event.bus.postEvent
import com.quanoto.idnice.infra.glide.ImageLoadUtil
import com.quanoto.idnice.infra.permissions.RequestPermission
import com.quanoto.idnice.module.account.login.DefaultLoginActivity
import com.quanoto.idnice.module.asset.patent.guidance.PatentApplyGuidanceActivity
import com.quanoto.idnice.module.asset.patent.order.detail.PatentOrderDetailActivity
import com.quanoto.idnice.module.asset.works.detail.SharePosterViewListener
import com.quanoto.idnice.module.asset.works.operation.OpenWorkOperationActivity
import com.quanoto.idnice.module.main.MainActivity
import com.quanoto.idnice.module.preview.file.PreviewFileActivity
import com.quanoto.idnice.module.preview.img.PreviewImagesActivity
import com.quanoto.idnice.module.settings.feedback.HelpFeedbackActivity
import com.quanoto.idnice.module.user.member.MemberCenterActivity
import com.quanoto.idnice.ui.widdget.dialog.GenerateWorkCerPopup
import com.quanoto.idnice.ui.widdget.dialog.GuideExperMemberPopup
import com.quanoto.idnice.ui.widdget.dialog.RealNameAuthPopup
import com.quanoto.idnice.ui.widdget.dialog.UploadPatentProductImageMethodPopup
import com.quanoto.idnice.ui.widdget.dialog.share.ShareHelper
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Views are reached only through binding, which is built by createViewBinding. Popups are opened
 * either with XPopup builders or with the showAlertDialog, showAttachOperationDialog and
 * showOperationDialog calls used below.
 */
class Work2dDetailFragment : KLBaseVBFragment<FragmentWorkDetail2dBinding>() {

    /**
     * viewModels() scopes the ViewModel to this fragment, so it outlives view recreation. Its
     * LiveData hands the last value to each new observer registered in subData, which redraws the
     * screen without a new request.
     */
    override val viewModel: Work2dDetailViewModel by viewModels()
    /**
     * This is true only between a share-menu request for a QR code that is not cached yet and the
     * next shareQrCode emission. Because it starts false, a value replayed to a fresh observer
     * after view recreation does not pop the poster open by itself.
     */
    private var waitingForShareQrCode = false

    /**
     * attachToRoot is false because the fragment machinery adds the returned root to the container
     * itself; attaching here as well would add the view twice.
     */
    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWorkDetail2dBinding {
        return FragmentWorkDetail2dBinding.inflate(layoutInflater, container, false)
    }

    /**
     * This only adjusts layout and preloads data; the LiveData-driven parts are wired later in
     * subData.
     */
    fun initView() {
        binding.apply {
            // When this reports 0, the title bar keeps its XML padding and height.
            val statusBarHeight = statusBarHeight()
            if (statusBarHeight > 0) {
                // Worked example: with a 24 px status bar, the title bar gets 24 px of top padding
                // and a height of 41 dp in pixels plus 24, so its content sits below the status
                // bar. The side padding is 10 dp on both sides.
                val statusBarTopPadding = 10.dp2px()
                val titleBarHeight = 41.dp2px() + statusBarHeight

                clTitle.setPadding(statusBarTopPadding, statusBarHeight, statusBarTopPadding, 0)
                val rootLayoutParams = clTitle.layoutParams
                rootLayoutParams.height = titleBarHeight
            }
        }

        // showGuideExperMemberDialog can show the guide only if exMemberPackage is already loaded;
        // otherwise it falls back to the activate-member dialog. The package is therefore fetched
        // up front for the users who may be shown that guide.
        if (UserAccountManager.userCenterInfo == null || UserAccountManager.isNewUser()) {
            viewModel.loadExMemberPackage()
        }

    }

    /**
     * statusBarTransparent runs first so that the content draws under the status bar, which is the
     * space the padding in initView makes room for.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusBarTransparent()

        //未登录不必进行后续操作
        if (!UserAccountManager.isLogin()) {
            showToast("未获取到用户信息，请先登录")
            // When the fragment has no activity, only the toast appears. Otherwise the activity is
            // finished after the login screen starts, so pressing Back does not return to an empty
            // detail screen.
            activity?.let {
                DefaultLoginActivity.start(it)
                it.finish()
            }
            // Returning here skips initView, subData and initListener, so no observer or click
            // handler is registered for a logged-out user.
            return
        }

        // The order matters: observers in subData may fire at once with values the ViewModel
        // already holds, and the handlers in initListener read those same values.
        initView()
        subData()
        initListener()
    }

    /**
     * Every observer uses viewLifecycleOwner, so observers are dropped when the view is destroyed
     * and registered again with the next view, instead of piling up on the fragment.
     */
    fun subData() {
        viewModel.apply {
            // Each detail emission redraws the whole detail area. Parameters, result image,
            // status, PDFs and patent section are all recomputed from the one WorkInfoDetail.
            workInfoDetailResult.observe(viewLifecycleOwner) { result ->
                updateDetailUi(result!!)
            }

            // This fires on certificate changes only. It reads the package from
            // twoDCertificatePackage at that moment, so the package texts are filled only if the
            // package has already arrived when the certificate emits.
            twoDCertificate.observe(viewLifecycleOwner) { result: Certificate? ->
                binding.apply {
                    val certificatePackage = viewModel.twoDCertificatePackage.value
                    if (certificatePackage != null) {
                        tvCertificate2d.text = certificatePackage.productName
                        tvCertificate2dTips.text = certificatePackage.productDesc
                        tvCertificate2dRemark.text = certificatePackage.productRemark
                    }

                    // No certificate yet: the generate button is shown, and the result card is
                    // hidden. If the package is also missing, a generic title is shown and the
                    // packages are requested.
                    if (result == null) {
                        tvGenerateCertificate2d.visible()
                        // checkBuyCertificate runs the user-info and real-name checks before any
                        // purchase is attempted.
                        tvGenerateCertificate2d.clickNoRepeat {
                            checkBuyCertificate()
                        }
                        mcvCertificate2dResult.gone()

                        if (viewModel.twoDCertificatePackage.value == null) {
                            tvCertificate2d.text = getString(R.string.generate_certificate_2d_title)
                            viewModel.getCertificatePackages()
                        }

                    } else {
                        // A certificate exists: the generate button is swapped for the result
                        // card, and the title changes to the result wording whatever the status.
                        mcvCertificate2dResult.visible()
                        tvGenerateCertificate2d.gone()

                        tvCertificate2d.text = getString(R.string.generate_certificate_2d_title_result)

                        // Only status 2 loads the preview image and makes the card open the
                        // certificate file, previewed from callbackFilePath with previewImage as
                        // its cover. Any other status just shows the "生成中" label on the card.
                        if (result.status == 2) {
                            ImageLoadUtil.loadImage(result.previewImage, rivCertificate2dResult)
                            binding.tvCertificatePreview.text = "查看证书"
                            mcvCertificate2dResult.clickNoRepeat {
                                activity?.let {
                                    PreviewFileActivity.start(
                                        it,
                                        "Certificate",
                                        result.callbackFilePath,
                                        result.previewImage
                                    )
                                }
                            }
                        } else {
                            binding.tvCertificatePreview.text = "生成中"
                        }

                    }

                }
            }

            // Error codes from 3D generation. 6666 and 6667 both send new users to the
            // experience-member guide. For 6666, other users get the points dialog with
            // businessType 2, which formats the required points into its text. If user info is
            // gone, the user is sent to login, and this screen stays open. For 6667, other users
            // get the activate-membership dialog. Any other code is ignored.
            generate3DErrorCode.observe(viewLifecycleOwner) { code ->
                when (code) {
                    //积分不足
                    6666 -> {
                        if (UserAccountManager.isNewUser()) {
                            showGuideExperMemberDialog()
                        } else {
                            // userCenterInfo is a shared global, so it is checked right here
                            // before the !! below instead of being assumed from the earlier login
                            // check.
                            if (UserAccountManager.userCenterInfo != null) {
                                showInsufficientPointsPromptDialog(
                                    2,
                                    UserAccountManager.userCenterInfo!!,
                                    GlobalConstant.idea3DConsume
                                )
                            } else {
                                //登录已过期
                                showToast("用户信息已过期，请重新登录")
                                activity?.let {
                                    DefaultLoginActivity.start(it)
                                }
                            }
                        }
                    }

                    //非会员指引
                    6667 -> {
                        if (UserAccountManager.isNewUser()) {
                            showGuideExperMemberDialog()
                        } else {
                            showActivateMemberDialog()
                        }
                    }

                    else -> {}
                }
            }

            // Same branching as the 3D error observer, but businessType 1 makes
            // showInsufficientPointsPromptDialog use its fixed text. That text has no format
            // placeholder, so the points argument does not show up in the dialog.
            generatePatentImageErrorCode.observe(viewLifecycleOwner) { code ->
                when (code) {
                    //积分不足
                    6666 -> {
                        if (UserAccountManager.isNewUser()) {
                            showGuideExperMemberDialog()
                        } else {
                            if (UserAccountManager.userCenterInfo != null) {
                                showInsufficientPointsPromptDialog(
                                    1,
                                    UserAccountManager.userCenterInfo!!,
                                    GlobalConstant.idea3DConsume
                                )
                            } else {
                                //登录已过期
                                showToast("用户信息已过期，请重新登录")
                                activity?.let {
                                    DefaultLoginActivity.start(it)
                                }
                            }
                        }
                    }

                    //非会员指引
                    6667 -> {
                        if (UserAccountManager.isNewUser()) {
                            showGuideExperMemberDialog()
                        } else {
                            showActivateMemberDialog()
                        }
                    }

                    else -> {}
                }
            }

            // The emitted value is ignored; the label is formatted from
            // GlobalConstant.patentImageConsume. That global must already hold the new price when
            // this LiveData fires, or the old price is shown.
            patentImageConsume.observe(viewLifecycleOwner) {
                binding.includePatentApply.tvGeneratePatentProductImage.text =
                    getString(R.string.switch_generate_patent_product_image_points).format(
                        GlobalConstant.patentImageConsume
                    )
            }

            // Opens the poster when a QR code the share menu asked for arrives, after it calls
            // requestShareQrCode() with no cached code. A missing 2D image becomes an empty URL,
            // and a null certificate preview hides the icon.
            shareQrCode.observe(viewLifecycleOwner) { shareQrCodeInfo ->
                if (!waitingForShareQrCode) return@observe
                // The flag is cleared before the dialog opens, so a later emission, such as a
                // refreshed code, does not open a second poster.
                waitingForShareQrCode = false
                val twoDImageUrl = viewModel.workInfoDetailResult.value?.twoDImage?.fileUrl.orEmpty()
                val previewImage = viewModel.twoDCertificate.value?.previewImage
                showSharePosterDialog(twoDImageUrl, previewImage, shareQrCodeInfo!!)
            }
        }
    }

    /**
     * The long-press handler reads view.text when the press happens, not the argument, so it
     * copies whatever the view shows at that moment. A null argument leaves the view empty, and an
     * empty string is copied. Returning true consumes the long press, so no other long-click
     * handling runs.
     */
    private fun inputParameterSetTextAndCopy(view: TextView, text: String?) {
        view.text = text
        //长按复制
        view.setOnLongClickListener {
            view.text.toString().copyToClipboard()
            showToast("复制成功")
            true
        }
    }

    /**
     * The shared sections (input parameters, reference image, placeholder) are redrawn first, and
     * then the view set is chosen by twoDImageGenerateStatus. A status not listed in the when
     * leaves the result views as they were.
     */
    @SuppressLint("SetTextI18n")
    private fun updateDetailUi(detailResult: WorkInfoDetail) {
        binding.apply {
            //参数
            inputParameterSetTextAndCopy(includeInputParameters.tvStyleName, detailResult.styleName)
            // Built-in parameter values come first, then custom ones, joined with "、". For
            // example, paramValueList values A and B plus custom C give "A、B、C". If both lists are
            // null, the text is empty.
            inputParameterSetTextAndCopy(
                includeInputParameters.tvParameters,
                detailResult.paramValueList?.map { it.paramValue }
                    .orEmpty()
                    .plus(detailResult.customParamList.orEmpty())
                    .joinToString("、")
            )

            // Built the same way as the parameters line: feature names from productFeatureList,
            // then customFeatureList, joined with "、".
            inputParameterSetTextAndCopy(
                includeInputParameters.tvFeatures,
                detailResult.productFeatureList?.map { it.featureName }
                    .orEmpty()
                    .plus(detailResult.customFeatureList.orEmpty())
                    .joinToString("、")
            )

            inputParameterSetTextAndCopy(
                includeInputParameters.tvDesc,
                detailResult.productDesc
            )

            // Only a non-empty reference URL shows the reference row. Null and "" both hide
            // llReference, so the !! below cannot see null.
            if (!detailResult.referenceImage.isNullOrEmpty()) {
                ImageLoadUtil.loadImage(detailResult.referenceImage!!, rivReference)
                rivReference.clickNoRepeat {
                    activity?.let {
                        val list = arrayListOf<String>()
                        list.add(detailResult.referenceImage!!)
                        // The transition name is set to the URL just before launching, so the
                        // shared-element transition pairs this view with the preview screen's
                        // image.
                        rivReference.transitionName = detailResult.referenceImage
                        PreviewImagesActivity.startSharedElement(it, rivReference, rivReference.transitionName, list.toJson(), 0, null, true)
                    }
                }
                llReference.visible()
            } else {
                llReference.gone()
            }

            // The default artwork is loaded on every redraw. Pending and failed works therefore
            // show a placeholder under the blur, and the success branch replaces it with the real
            // image.
            activity?.let {
                ImageLoadUtil.loadRoundCornerImage(it, R.drawable.bg_default_work, iv2dResult, 10)
            }
            //结果
            when (detailResult.twoDImageGenerateStatus) {
                //success/pending/generating/failed
                "success" -> {
                    tvOptimize.setBackgroundResource(com.quanoto.idnice.infra.base.ui.R.drawable.shape_radius20_stoke_ff7e00)
                    tvOptimize.isEnabled = true
                    tvGenerate3d.isEnabled = true

                    val twoDImage = detailResult.twoDImage
                    // If twoDImage is null, the placeholder stays and the image gets neither click
                    // nor long-press actions.
                    twoDImage?.let {
                        activity?.let { act ->
                            ImageLoadUtil.loadRoundCornerImage(act, it.fileUrl, iv2dResult, 10)
                            // A tap opens the full-screen preview with a shared-element transition
                            // keyed by the image URL. A long press offers to save the image
                            // through downloadPic.
                            iv2dResult.clickNoRepeat { _ ->
                                val list = arrayListOf<String?>()
                                list.add(it.fileUrl)
                                iv2dResult.transitionName = it.fileUrl
                                PreviewImagesActivity.startSharedElement(act, iv2dResult, iv2dResult.transitionName, list.toJson(), 0, null, true)
                            }

                            iv2dResult.setOnLongClickListener { _ ->
                                showSaveActionDialog(imageUrl = it.fileUrl)
                                true
                            }
                        }

                    }

                    tvWorkStatus.text = detailResult.productName
                    llStatusTips.gone()
                    sflCover.stopShimmer()
                    sflCover.gone()
                    tvSaveTips.visible()

                    // The blur over the 2D result is hidden so the finished image shows through.
                    // showBlurView2D puts it back for pending and failed states.
                    blurView2d.gone()

                    checkPDF(detailResult)
                    tvCertificateTitle.visible()
                    clCertificate2d.visible()

                    //专利申请
                    showPatentApplyView(detailResult)

                    ivMore.visible()
                    ivMore.clickNoRepeat {
                        showMoreOperationPopup()
                    }
                }

                "generating", "pending" -> {
                    ivMore.gone()
                    tvWorkStatus.text = "创意生成中"
                    tvStatusTips.text = "创意生成中，大概需要2分钟\n返回可继续创作"

                    llStatusTips.visible()
                    sflCover.startShimmer()
                    sflCover.visible()

                    progressGenerating.gone()

                    showBlurView2D()
                    tvOptimize.setBackgroundResource(com.quanoto.idnice.infra.base.ui.R.drawable.shape_radius20_stoke_b4b4b4)

                    //获取创建状态
                    viewModel.checkAndUpdateStatus()
                }

                "failed" -> {
                    tvWorkStatus.text = "创意生成失败"
                    tvStatusTips.text = "创意生成失败，积分退回账户\n您可编辑后重新生成"
                    progressGenerating.gone()
                    sflCover.stopShimmer()
                    sflCover.gone()
                    llStatusTips.visible()
                    tvFilePdaStatus.text = "生成失败"

                    showBlurView2D()

                    tvOptimize.setBackgroundResource(com.quanoto.idnice.infra.base.ui.R.drawable.selector_radius20_gradient_hor_ff7e00_ff6247_or_b4b4b4)
                    tvOptimize.isEnabled = true
                    tvOptimize.text = "重新生成"
                    tvOptimize.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.color_white
                        )
                    )

                    // The layout params are cast to LinearLayout.LayoutParams, which holds only
                    // while tvOptimize's parent in the layout is a LinearLayout.
                    val layoutParams =
                        tvOptimize.layoutParams as LinearLayout.LayoutParams
                    layoutParams.marginEnd = 0
                    tvOptimize.layoutParams = layoutParams
                    tvOptimize.requestLayout()

                    tvGenerate3d.gone()

                    ivMore.visible()
                    ivMore.clickNoRepeat {
                        showMoreOperationPopup()
                    }
                }

                else -> {}
            }

        }
    }

    /**
     * The permission depends on both device and target SDK. On Android 13+ with target 33+ it is
     * READ_MEDIA_IMAGES; otherwise READ_EXTERNAL_STORAGE. For example, an Android 14 device
     * running an app that targets 32 still asks for READ_EXTERNAL_STORAGE. On grant the picker
     * opens; on denial a toast explains why it is needed.
     */
    private fun checkPicturesPermission() {
        activity?.let {
            RequestPermission.requestPermission(
                it,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && it.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                    Manifest.permission.READ_MEDIA_IMAGES
                } else {
                    Manifest.permission.READ_EXTERNAL_STORAGE
                }, {
                    openImagePicker()
                }, {
                    showToast("需要相关权限才能选择图片，请确保授权后再次使用")
                })
        }
    }

    /**
     * The callback receives true only on confirm, so the delete request goes out only after the
     * user agrees in the dialog.
     */
    private fun showDeleteWorkDialog() {
        activity?.let { act ->
            showAlertDialog(
                AlertPopup.create(requireContext()) { delete ->
                    if (delete) {
                        viewModel.deleteIdeaWork()
                    }
                }.title(act.getString(R.string.dialog_confirm_delete_work_title))
                    .cancelText(act.getString(R.string.dialog_cancel_delete_work))
                    .confirmText(act.getString(R.string.dialog_confirm_delete_work))
                    .showCancel(true)
            )
        }
    }

    /**
     * Confirm opens the member center; cancel just closes the dialog.
     */
    private fun showActivateMemberDialog() {
        activity?.let { act ->
            showAlertDialog(
                AlertPopup.create(requireContext()) { confirm ->
                    if (confirm) {
                        MemberCenterActivity.start(act)
                    }
                }.title(act.getString(R.string.dialog_kindly_reminder))
                    .content(act.getString(R.string.dialog_activate_membership_tips))
                    .cancelText(act.getString(R.string.dialog_cancel))
                    .confirmText(act.getString(R.string.dialog_activate_membership))
                    .showCancel(true)
            )
        }
    }

    /**
     * The popup gets two callbacks: the first sends the phone number for a verification code, and
     * the second submits name, ID number and the two document image URLs. Its lifecycle is bound
     * to the host activity, whereas the other XPopup builders here use the fragment's lifecycle.
     */
    private fun showRealNameAuthDialog() {
        activity?.let { hostActivity ->
            val popup = RealNameAuthPopup(
                requireContext(),
                this,
                { phone ->
                    viewModel.requestValidCode(phone)
                },
                { name, idNumber, frontUrl, backUrl ->
                    viewModel.realNameAuth(
                        name,
                        idNumber,
                        frontUrl,
                        backUrl
                    )
                }
            )
            XPopup.Builder(context)
                .customHostLifecycle(hostActivity.lifecycle)
                .enableDrag(true)
                .moveUpToKeyboard(false)
                .isViewMode(true)
                .autoDismiss(false)
                .statusBarBgColor(ContextCompat.getColor(requireContext(), com.quanoto.idnice.infra.base.ui.R.color.color_27292B))
                .asCustom(popup)
                .show()
        }
    }

    /**
     * businessType 2 builds the text from a string resource with points formatted in. Any other
     * value uses the fixed text. Confirm hands the user info and activity to
     * handleInsufficientPointsAction, which decides how to buy points.
     */
    private fun showInsufficientPointsPromptDialog(
        businessType: Int,
        userCenterInfo: UserCenterInfo,
        points: Int,
    ) {
        var tips = "积分不足，请先购买积分"
        //2：生成3D时提示所需积分
        if (businessType == 2) {
            tips = getString(R.string.dialog_generate_insufficient_points_prompt).format(points)
        }

        activity?.let { act ->
            showAlertDialog(
                AlertPopup.create(requireContext()) { confirm ->
                    if (confirm) {
                        handleInsufficientPointsAction(userCenterInfo, activity)
                    }
                }.title(act.getString(R.string.dialog_insufficient_points))
                    .content(tips.format(points))
                    .cancelText(act.getString(R.string.dialog_operate_later))
                    .confirmText(act.getString(R.string.dialog_buy_points))
                    .showCancel(true)
            )
        }
    }

    /**
     * Dispatch is by title text, not position, so these strings must match exactly the ones added
     * in showMoreOperationPopup; position is unused.
     */
    private fun handleMoreOperation(position: Int, title: String) {
        //公开作品、 编辑作品、 删除作品
        when (title) {
            "公开作品" -> {
                // Going public needs a certificate first. Without one, the user is told so and
                // offered the certificate dialog. If the package is not cached, it is fetched
                // first, and a null result ends in an error toast.
                if (viewModel.twoDCertificate.value == null) {
                    showToast("公开操作前请先生成作品公证存证证明")
                    if (viewModel.twoDCertificatePackage.value == null) {
                        viewModel.getCertificatePackages(false) { cp ->
                            if (cp == null) {
                                showToast("获取公证存证套餐失败,请稍后重试")
                            } else {
                                showGenerateWorkCerDialog(cp)
                            }
                        }
                    } else {
                        showGenerateWorkCerDialog(viewModel.twoDCertificatePackage.value!!)
                    }
                } else {
                    // With a certificate, the whole detail is serialized to JSON and passed to the
                    // publish screen.
                    activity?.let {
                        viewModel.workInfoDetailResult.value?.let { data ->
                            OpenWorkOperationActivity.start(it, data.toJson())
                        }
                    }
                }
            }

            "编辑作品" -> {
                activity?.let {
                    if (viewModel.workInfoDetailResult.value != null) {
                        // The current detail is posted as an event before MainActivity is started
                        // with argument 1, the same pair that the optimize button uses for failed
                        // works.
                        postEvent(
                            "REGENERATE_USE_2D_RESULT",
                            viewModel.workInfoDetailResult.value
                        )
                        MainActivity.start(it, 1)
                    }
                }
            }

            "删除作品" -> {
                // Deleting needs a loaded detail; without one the menu item does nothing.
                if (viewModel.workInfoDetailResult.value != null) {
                    showDeleteWorkDialog()
                }
            }

        }
    }

    /**
     * A null or empty fileName falls back to a name generated from the URL as a document. The file
     * is saved under the "Doc" folder. The loading indicator is shown on progress callbacks and
     * closed on both completion and error.
     */
    private fun downloadDoc(url: String?, fileName: String? = null) {
        val downloadManager = DownloadManagerUtil.getInstance(App.context)
        val finalFileName = fileName.takeIf { !it.isNullOrEmpty() }
            ?: downloadManager.generateName(DownloadManagerUtil.FileType.DOCUMENT, url)

        downloadManager.downloadFile(
            url = url,
            fileName = finalFileName,
            fileType = DownloadManagerUtil.FileType.DOCUMENT,
            customFolder = "Doc",
            listener = object : DownloadManagerUtil.DownloadListener {
                override fun onDownloadComplete(filePath: String?) {
                    viewModel.closeLoading()
                    if (filePath.isNullOrEmpty()) {
                        showToast("下载完成")
                    } else {
                        // When the manager reports a path, the toast names it and stays for 3000
                        // ms; with no path, a short "下载完成" is shown.
                        showToast("下载完成,已保存到：$filePath", 3000L)
                    }
                }

                override fun onError(error: String) {
                    viewModel.closeLoading()
                    showToast("文件下载失败: $error")
                }

                override fun onProgress(progress: Int) {
                    viewModel.showLoading("下载中...")
                }
            }
        )
    }

    /**
     * Unlike downloadDoc, the name is always generated from the URL, and the file goes to the
     * "Images" folder; the listener handles loading and toasts the same way.
     */
    private fun downloadPic(url: String?) {
        val downloadManager = DownloadManagerUtil.getInstance(App.context)
        val finalFileName = downloadManager.generateName(DownloadManagerUtil.FileType.IMAGE, url)

        downloadManager.downloadFile(
            url = url,
            fileName = finalFileName,
            fileType = DownloadManagerUtil.FileType.IMAGE,
            customFolder = "Images",
            listener = object : DownloadManagerUtil.DownloadListener {
                override fun onDownloadComplete(filePath: String?) {
                    viewModel.closeLoading()
                    if (filePath.isNullOrEmpty()) {
                        showToast("下载完成")
                    } else {
                        showToast("下载完成,已保存到：$filePath", 3000L)
                    }
                }

                override fun onError(error: String) {
                    viewModel.closeLoading()
                    showToast("图片下载失败: $error")
                }

                override fun onProgress(progress: Int) {
                    viewModel.showLoading("下载中...")
                }
            }
        )
    }

    /**
     * A null or empty pdfList still shows the PDF card with the PDA row under a blur. Otherwise,
     * for each type PDA, MR and TUA, the last matching entry is used. For example, with two PDA
     * entries the second one wins. A matched row turns its status orange with "下载", previews the
     * file on tap, and downloads it under the server file name from its status area. Rows with no
     * match keep their layout state.
     */
    private fun checkPDF(detailResult: WorkInfoDetail) {
        binding.apply {
            val pdfList = detailResult.pdfList
            if (pdfList.isNullOrEmpty()) {
                clPdf.visible()
                llPdfPda.visible()
                showBlurViewPDF()

            } else {
                clPdf.visible()

                val pda = pdfList.lastOrNull {
                    it.fileType == "PDA"
                }

                pda?.let {
                    llPdfPda.visible()
                    tvFilePdaStatus.text = "下载"
                    tvFilePdaStatus.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.color_FF7E00
                        )
                    )
                    ivFilePdaDownload.visible()

                    llPdfPda.clickNoRepeat {
                        activity?.let {
                            PreviewFileActivity.start(
                                it,
                                "WorkPDF",
                                pda.fileUrl
                            )
                        }
                    }

                    llPdfPdaStatus.clickNoRepeat {
                        downloadDoc(pda.fileUrl, pda.fileName)
                    }

                }

                val mr = pdfList.lastOrNull {
                    it.fileType == "MR"
                }

                mr?.let {
                    tvFileMrStatus.text = "下载"
                    tvFileMrStatus.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.color_FF7E00
                        )
                    )
                    ivFileMrDownload.visible()

                    llPdfMr.clickNoRepeat {
                        activity?.let {
                            PreviewFileActivity.start(
                                it,
                                "WorkPDF",
                                mr.fileUrl
                            )
                        }
                    }

                    llPdfMrStatus.clickNoRepeat {
                        downloadDoc(mr.fileUrl, mr.fileName)
                    }
                }

                val tua = pdfList.lastOrNull {
                    it.fileType == "TUA"
                }

                tua?.let {
                    tvFileTuaStatus.text = "下载"
                    tvFileTuaStatus.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.color_FF7E00
                        )
                    )
                    ivFileTuaDownload.visible()

                    llPdfTua.clickNoRepeat {
                        activity?.let {
                            PreviewFileActivity.start(
                                it,
                                "WorkPDF",
                                tua.fileUrl
                            )
                        }
                    }

                    llPdfTuaStatus.clickNoRepeat {
                        downloadDoc(tua.fileUrl, tua.fileName)
                    }
                }

                // The PDF area stays blurred until the work has a 3D model, even when some
                // documents are already listed.
                if (detailResult.threeDModel == null) {
                    showBlurViewPDF()
                } else {
                    blurViewPdf.gone()
                }
            }
        }

    }

    /**
     * The visibility check stops a second setup while the overlay is already showing, so repeated
     * pending or failed redraws configure the blur only once.
     */
    private fun showBlurView2D() {
        binding.apply {
            if (blurView2d.isVisible) {
                return@apply
            }

            //实现模糊效果
            blurView2d.setupWith(blurTarget2d)
                .setBlurRadius(6f)
                .setFrameClearDrawable(iv2dResult.background)

            // A rounded 10 dp outline with clipToOutline trims the overlay to the result image's
            // rounded corners. The outline uses the view's size each time it is requested, so
            // resizes are followed.
            blurView2d.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, 10.dp2px().toFloat())
                }
            }
            blurView2d.clipToOutline = true

            // 显示蒙层
            blurView2d.visible()

        }

    }

    /**
     * Same setup as showBlurView2D but over the PDF card. It has no visibility check, so each call
     * from checkPDF repeats the setup.
     */
    private fun showBlurViewPDF() {
        binding.apply {

            //实现模糊效果
            blurViewPdf.setupWith(blurTargetPdf)
                .setBlurRadius(6f)
                .setFrameClearDrawable(clPdf.background)

            blurViewPdf.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, 10.dp2px().toFloat())
                }
            }
            blurViewPdf.clipToOutline = true

            // 显示蒙层
            blurViewPdf.visible()

        }

    }

    /**
     * The guard makes repeated generating redraws leave an active overlay as it is.
     */
    private fun showBlurViewPatentProductImage() {
        binding.apply {
            if (includePatentApply.blurViewPatentProductImage.isVisible) {
                return@apply
            }
            //实现模糊效果
            includePatentApply.ivPreviewPatentProductImage.setImageResource(R.drawable.bg_default_work)

            includePatentApply.blurViewPatentProductImage.setupWith(includePatentApply.blurTargetPatentProductImage)
                .setBlurRadius(6f)
                .setFrameClearDrawable(includePatentApply.ivPreviewPatentProductImage.background)

            includePatentApply.blurViewPatentProductImage.outlineProvider =
                object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setRoundRect(0, 0, view.width, view.height, 10.dp2px().toFloat())
                    }
                }
            includePatentApply.blurViewPatentProductImage.clipToOutline = true

            // 显示蒙层
            includePatentApply.blurViewPatentProductImage.visible()

        }

    }

    /**
     * Exactly one of four states is drawn, checked in this order. An applyId means the application
     * exists and can be viewed. Otherwise, a patent product image means the application can be
     * continued. Otherwise, a generation status that is neither empty nor "failed" means
     * generation is in progress. Anything else gets the upload prompt. For example, applyId null,
     * image "" and status "failed" land in the last branch.
     */
    private fun showPatentApplyView(detailResult: WorkInfoDetail) {
        binding.apply {
            includePatentApply.llPatentApply.visible()

            //有应用id的，查看申请
            if (detailResult.applyId != null) {
                includePatentApply.tvGoPatentApply.text = "查看申请"
                includePatentApply.tvGoPatentApply.isEnabled = true
                includePatentApply.tvGoPatentApply.clickNoRepeat {
                    activity?.let { act ->
                        PatentOrderDetailActivity.start(act, detailResult.applyId!!)
                    }
                }

                // After applying, the six-view preview appears only if an image exists. Generate
                // and delete are hidden, so the image can no longer be changed from here.
                if (!detailResult.patentProductImage.isNullOrEmpty()) {
                    includePatentApply.viewLinePatentProductImage.visible()
                    includePatentApply.clPatentProductImage.visible()
                    includePatentApply.clPreviewPatentProductImage.visible()

                    ImageLoadUtil.loadImage(detailResult.patentProductImage!!,
                        includePatentApply.ivPreviewPatentProductImage
                    )

                    // The click reads patentProductImage when tapped, not when bound, so it
                    // follows later changes to that field.
                    includePatentApply.ivPreviewPatentProductImage.clickNoRepeat {
                        detailResult.patentProductImage?.let { image ->
                            activity?.let { act ->
                                val list = arrayListOf<String>()
                                list.add(image)
                                includePatentApply.ivPreviewPatentProductImage.transitionName = image

                                PreviewImagesActivity.startSharedElement(
                                    act,
                                    includePatentApply.ivPreviewPatentProductImage,
                                    includePatentApply.ivPreviewPatentProductImage.transitionName,
                                    list.toJson(),
                                    0
                                )
                            }
                        }
                    }


                    includePatentApply.tvPatentProductImage.text = getString(R.string.six_view_diagram)
                    includePatentApply.tvPatentProductImageTips.text = getString(R.string.six_view_diagram_apply_used)

                    includePatentApply.tvPatentProductImageRemark.text = getString(R.string.six_view_diagram_apply_used2)
                    includePatentApply.tvPatentProductImageRemark.visible()

                    includePatentApply.tvGeneratePatentProductImage.gone()
                    includePatentApply.ivDeletePatentProductImage.gone()
                }

            } else if (!detailResult.patentProductImage.isNullOrEmpty()) {
                // An image exists but there is no application yet, so the button continues to the
                // guidance screen with the full detail as JSON.
                includePatentApply.tvGoPatentApply.text = "继续操作"
                includePatentApply.tvGoPatentApply.isEnabled = true
                includePatentApply.tvGoPatentApply.clickNoRepeat {
                    activity?.let { fragmentActivity ->
                        PatentApplyGuidanceActivity.start(fragmentActivity, detailResult.toJson())
                    }
                }

                includePatentApply.clPreviewPatentProductImage.visible()

                ImageLoadUtil.loadImage(detailResult.patentProductImage!!,
                    includePatentApply.ivPreviewPatentProductImage
                )
                includePatentApply.ivPreviewPatentProductImage.clickNoRepeat {
                    // This reads the field at tap time; after the delete button sets it to null, a
                    // tap on a stale preview does nothing.
                    detailResult.patentProductImage?.let { image ->
                        activity?.let { act ->
                            val list = arrayListOf<String>()
                            list.add(image)
                            includePatentApply.ivPreviewPatentProductImage.transitionName = image

                            PreviewImagesActivity.startSharedElement(
                                act,
                                includePatentApply.ivPreviewPatentProductImage,
                                includePatentApply.ivPreviewPatentProductImage.transitionName,
                                list.toJson(),
                                0
                            )
                        }
                    }
                }
                includePatentApply.blurViewPatentProductImage.gone()

                includePatentApply.viewLinePatentProductImage.visible()

                // When the ViewModel's createProductPatentImage flag is set and the section is
                // still collapsed, the section is expanded and scrolled into view. Otherwise it is
                // simply shown. The price text is set at once if settings are loaded; otherwise
                // they are requested, and the patentImageConsume observer fills the text in later.
                if (viewModel.createProductPatentImage && includePatentApply.clPatentProductImage.isGone) {
                    //展开六视图区域并滚动到该位置
                    lifecycleScope.launch {
                        if (GlobalConstant.settings == null) {
                            viewModel.getCommonSettings(2)
                        } else {
                            includePatentApply.tvGeneratePatentProductImage.text =
                                getString(R.string.switch_generate_patent_product_image_points).format(
                                    GlobalConstant.patentImageConsume
                                )
                        }
                        includePatentApply.clPatentProductImage.expand()
                        // The 600 ms wait gives expand() time before the heights are read for
                        // scrolling. The coroutine runs on the fragment's lifecycleScope, so it is
                        // cancelled if the fragment is destroyed during the wait.
                        delay(600L)
                        scrollContent.scrollTo(
                            0,
                            includePatentApply.clPatentProductImage.height + scrollContent.height
                        )
                    }
                } else {
                    includePatentApply.clPatentProductImage.visible()
                }


                //专利产品六视图生成状态
                if (!detailResult.patentProductImageGenerateStatus.isNullOrEmpty()) {
                    includePatentApply.tvPatentProductImage.text = getString(R.string.system_generate_patent_product_image)
                    includePatentApply.tvPatentProductImageTips.text = getString(R.string.patent_product_image_generated)

                    includePatentApply.tvPatentProductImageRemark.text = getString(R.string.patent_product_image_generated_tips)
                    includePatentApply.tvPatentProductImageRemark.visible()
                    includePatentApply.tvGeneratePatentProductImage.gone()
                    includePatentApply.ivDeletePatentProductImage.gone()
                } else {
                    //未生成专利产品六视图

                    includePatentApply.tvPatentProductImage.text = getString(R.string.upload_patent_product_image)
                    includePatentApply.tvPatentProductImageTips.text = getString(R.string.upload_patent_product_image_tips)

                    // The generate label carries the price. If the settings holding it are
                    // missing, they are fetched, and the patentImageConsume observer updates the
                    // label when they arrive.
                    if (GlobalConstant.settings == null) {
                        viewModel.getCommonSettings(2)
                    } else {
                        includePatentApply.tvGeneratePatentProductImage.text =
                            getString(R.string.switch_generate_patent_product_image_points).format(
                                GlobalConstant.patentImageConsume
                            )
                    }
                    includePatentApply.tvPatentProductImageRemark.gone()

                    includePatentApply.tvGeneratePatentProductImage.visible()
                    includePatentApply.ivDeletePatentProductImage.visible()
                    // Delete asks the ViewModel to remove the image and nulls the field on
                    // detailResult. That object is the one held by workInfoDetailResult, so later
                    // reads of the cached detail also see no image until a new detail arrives.
                    includePatentApply.ivDeletePatentProductImage.clickNoRepeat {
                        viewModel.removePatentProductImage()
                        detailResult.patentProductImage = null
                        includePatentApply.clPreviewPatentProductImage.gone()
                    }


                    includePatentApply.tvGeneratePatentProductImage.clickNoRepeat {
                        showGenerateProductPatentImageDialog()
                    }

                    includePatentApply.llUploadPatentProductImage.clickNoRepeat {
                        checkPicturesPermission()
                    }

                }
            } else if (!detailResult.patentProductImageGenerateStatus.isNullOrEmpty() && detailResult.patentProductImageGenerateStatus != "failed") {
                //生成中
                includePatentApply.tvGoPatentApply.text = "申请证书"
                includePatentApply.tvGoPatentApply.isEnabled = false

                includePatentApply.viewLinePatentProductImage.visible()

                includePatentApply.tvPatentProductImage.text = getString(R.string.system_generate_patent_product_image)
                includePatentApply.tvPatentProductImageTips.text = getString(R.string.patent_product_image_generating_tips)

                includePatentApply.tvPatentProductImageRemark.text = getString(R.string.patent_product_image_generating_tips2)
                includePatentApply.tvGeneratePatentProductImage.gone()
                includePatentApply.tvPatentProductImageRemark.visible()

                includePatentApply.viewLinePatentProductImage.visible()
                includePatentApply.clPreviewPatentProductImage.visible()

                showBlurViewPatentProductImage()

                if (viewModel.createProductPatentImage && includePatentApply.clPatentProductImage.isGone) {
                    lifecycleScope.launch {
                        includePatentApply.clPatentProductImage.expand()
                        delay(600L)
                        scrollContent.scrollTo(
                            0,
                            includePatentApply.clPatentProductImage.height + scrollContent.height
                        )
                    }
                } else {
                    includePatentApply.clPatentProductImage.visible()
                }


            } else {

                includePatentApply.tvPatentProductImage.text = getString(R.string.upload_patent_product_image)

                if (GlobalConstant.settings == null) {
                    viewModel.getCommonSettings(2)
                }

                includePatentApply.tvGoPatentApply.isEnabled = true
                // The method popup receives the 2D image URL through its tips parameter; an absent
                // image gives "".
                includePatentApply.tvGoPatentApply.clickNoRepeat {
                    showUploadPatentProductImageMethodDialog(detailResult.twoDImage?.fileUrl.orEmpty())
                }

                // Here the section and its divider appear only when the ViewModel flag asks for
                // the expansion; otherwise they keep their layout state.
                if (viewModel.createProductPatentImage && includePatentApply.clPatentProductImage.isGone) {
                    includePatentApply.viewLinePatentProductImage.visible()
                    lifecycleScope.launch {
                        includePatentApply.clPatentProductImage.expand()
                        delay(600L)
                        scrollContent.scrollTo(
                            0,
                            includePatentApply.clPatentProductImage.height + scrollContent.height
                        )
                    }
                }

            }
        }
    }

    /**
     * Confirming starts system generation with the price from GlobalConstant.patentImageConsume
     * formatted into the text.
     */
    private fun showGenerateProductPatentImageDialog() {
        activity?.let { act ->
            showAlertDialog(
                AlertPopup.create(requireContext()) { confirm ->
                    if (confirm) {
                        viewModel.createProductPatentImage()
                    }
                }
                    .title(act.getString(R.string.dialog_system_generate))
                    .content(act.getString(R.string.dialog_system_generate_tips).format(GlobalConstant.patentImageConsume))
                    .cancelText(act.getString(R.string.dialog_cancel))
                    .confirmText(act.getString(R.string.dialog_confirm_generate))
            )
        }
    }

    /**
     * The popup reports one boolean. true starts system generation, and false goes to the gallery
     * path through the permission check. It has no shadow and a transparent status bar, and it is
     * tied to the fragment's lifecycle.
     */
    private fun showUploadPatentProductImageMethodDialog(tips: String) {
        XPopup.Builder(context)
            .customHostLifecycle(lifecycle)//注册生命周期，管理资源释放
            .enableDrag(true)
            .isViewMode(true)
            .autoDismiss(false)
            .isLightStatusBar(false)
            .hasShadowBg(false)//取消蒙层
            .statusBarBgColor(ContextCompat.getColor(requireContext(), R.color.color_transparent))
            .asCustom(
                UploadPatentProductImageMethodPopup(
                    requireContext(),
                    tips
                ) { success ->
                    if (success) {
                        viewModel.createProductPatentImage()
                    } else {
                        checkPicturesPermission()
                    }
                }
            )
            .show()
    }

    /**
     * Both listeners get the same Ref.ObjectRef holder, so a poster view stored in it by one
     * listener can be read by the other.
     */
    private fun showSharePosterDialog(twoDImageUrl: String, icon: String?, postUrl: String) {
        val customPoster = Ref.ObjectRef<View?>()
        ShareHelper.showShareViewPosterDialog(
            this,
            R.layout.layout_share_product_work_poster,
            SharePosterViewListener(customPoster, twoDImageUrl, postUrl, icon),
            SharePosterPlatListener(customPoster, this, twoDImageUrl)
        )
    }

    /**
     * "公开作品" is offered only for a successful work; edit and delete are always listed. The titles
     * must match the when branches in handleMoreOperation.
     */
    private fun showMoreOperationPopup() {
        val items = arrayListOf<String>()
        //公开作品
        if (viewModel.workInfoDetailResult.value?.twoDImageGenerateStatus == "success") {
            items.add("公开作品")
        }
        items.add("编辑作品")
        items.add("删除作品")

        showAttachOperationDialog(
            binding.ivMore,
            items,
            null,
            PopupAnimation.ScrollAlphaFromTop
        ) { position, title ->
            handleMoreOperation(position, title)
        }
    }

    /**
     * Items and icons are appended in pairs so index i of one matches index i of the other. For a
     * work that is not successful, the menu holds only "意见反馈" with the feedback icon.
     */
    private fun showShareOperationPopup() {
        val items = arrayListOf<String>()
        val icons = arrayListOf<Int>()
        if (viewModel.workInfoDetailResult.value?.twoDImageGenerateStatus == "success") {
            items.add("分享作品")
            icons.add(R.drawable.ic_share_invite)
        }

        items.add("意见反馈")
        icons.add(R.drawable.ic_cs_feedback)

        // The menu anchors to ivMore when it is visible, since that sits beside the share icon;
        // otherwise it anchors to ivShare.
        val anchorView = if (binding.ivMore.visibility == View.VISIBLE) {
            binding.ivMore
        } else {
            binding.ivShare
        }

        showAttachOperationDialog(
            anchorView,
            items,
            icons,
            PopupAnimation.ScrollAlphaFromTop
        ) { position, title ->
            when (title) {
                "分享作品" -> {
                    // A cached QR code opens the poster at once. Otherwise the flag is set before
                    // the request, so the shareQrCode observer knows the next emission answers
                    // this tap.
                    val shareUrl = viewModel.shareQrCode.value
                    if (shareUrl.isNullOrEmpty()) {
                        waitingForShareQrCode = true
                        viewModel.requestShareQrCode()
                    } else {
                        val twoDImageUrl =
                            viewModel.workInfoDetailResult.value?.twoDImage?.fileUrl.orEmpty()
                        val previewImage = viewModel.twoDCertificate.value?.previewImage
                        showSharePosterDialog(twoDImageUrl, previewImage, shareUrl)
                    }
                }

                "意见反馈" -> {
                    activity?.let { HelpFeedbackActivity.start(it) }
                }

            }
        }

    }

    /**
     * Without the experience-member package, the activate-membership dialog is shown instead, so a
     * missing package never reaches the !! below.
     */
    private fun showGuideExperMemberDialog() {
        if (viewModel.exMemberPackage.value == null) {
            showActivateMemberDialog()
            return
        }
        XPopup.Builder(context)
            .customHostLifecycle(lifecycle)
            .enableDrag(true)
            .isViewMode(true)
            .autoDismiss(false)
            .isLightStatusBar(false)
            .hasShadowBg(false)
            .statusBarBgColor(ContextCompat.getColor(requireContext(), R.color.color_transparent))
            .asCustom(GuideExperMemberPopup(
                requireContext(),
                viewModel.exMemberPackage.value!!,
                "升级解锁3D效果图，并赠送30积分"
            ))
            .show()
    }

    /**
     * The when checks in order: missing user info does nothing; a missing auth record or empty
     * real name asks for real-name auth. Only a verified user goes on to buy, fetching the package
     * with getCertificatePackages(true) first if it is not cached.
     */
    private fun checkBuyCertificate() {
        //如果没有实名返回
        when {
            UserAccountManager.userCenterInfo == null -> {
                //未获取到用户信息时不处理
            }

            UserAccountManager.userCenterInfo!!.realNameAuth == null -> {
                showToast("请先实名认证")
                showRealNameAuthDialog()
            }

            UserAccountManager.userCenterInfo!!.realNameAuth!!.realName.isNullOrEmpty() -> {
                showToast("请先实名认证")
                showRealNameAuthDialog()
            }

            else -> {
                if (viewModel.twoDCertificatePackage.value == null) {
                    viewModel.getCertificatePackages(true)
                } else {
                    viewModel.buyCertificate()
                }
            }
        }
    }

    /**
     * Nothing is shown until the detail is loaded. On confirm, real-name status is checked again.
     * Missing user info ignores the confirm, and an unverified user gets the auth dialog instead
     * of a purchase.
     */
    private fun showGenerateWorkCerDialog(cp: CertificatePackage) {
        val data = viewModel.workInfoDetailResult.value
        data?.let {
            XPopup.Builder(context)
                .customHostLifecycle(lifecycle)//注册生命周期，管理资源释放
                .enableDrag(true)
                .isViewMode(true)
                .autoDismiss(false)
                .isLightStatusBar(false)
                .hasShadowBg(false)
                .statusBarBgColor(ContextCompat.getColor(requireContext(), R.color.color_transparent))
                .asCustom(
                    GenerateWorkCerPopup(
                        requireContext(),
                        cp,
                        it.productName,
                        it.twoDImage?.fileUrl.orEmpty()
                    ) { confirm ->
                        if (confirm) {
                            val userCenterInfo = UserAccountManager.userCenterInfo
                            if (userCenterInfo != null) {
                                if (!userCenterInfo.realNameAuth?.realName.isNullOrEmpty()) {
                                    viewModel.buyCertificate()
                                } else {
                                    showToast("请先实名认证")
                                    showRealNameAuthDialog()
                                }
                            }
                        }
                    }
                )
                .show()
        }
    }

    /**
     * The dialog has one entry, so position 0 is the save action.
     */
    private fun showSaveActionDialog(imageUrl: String?) {
        activity?.let { act ->
            val items = arrayListOf<String>()
            items.add(act.getString(R.string.dialog_save))
            showOperationDialog(items) { position, _ ->
                if (position == 0) {
                    downloadPic(imageUrl)
                }
            }
        }
    }

    /**
     * The picker is limited to one photo. The first non-null item returned is uploaded as the
     * patent product image, and cancel does nothing.
     */
    private fun openImagePicker() {
        activity?.let {
            PicSelectorUtils.chooseMultiplePhotoOriginal(
                it, 1,
                object :
                    OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        result?.firstNotNullOf { item ->
                            item?.let { media -> viewModel.uploadPatentProductImageMedia(media) }
                        }
                    }

                    override fun onCancel() {
                    }
                })
        }
    }

    /**
     * Handlers for the fixed title bar and action buttons; handlers tied to data are bound in
     * updateDetailUi and subData.
     */
    private fun initListener() {
        binding.apply {
            ivBack.clickNoRepeat {
                activity?.finish()
            }

            ivShare.clickNoRepeat {
                showShareOperationPopup()
            }

            //优化/重新生成
            tvOptimize.clickNoRepeat {
                // Optimize needs a loaded detail. A failed work posts REGENERATE_USE_2D_RESULT,
                // and any other status posts OPTIMIZE_USE_2D_RESULT. Either way, MainActivity is
                // then started with argument 1.
                activity?.let { act ->
                    viewModel.workInfoDetailResult.value?.let { data ->
                        if (data.twoDImageGenerateStatus == "failed") {
                            postEvent(
                                "REGENERATE_USE_2D_RESULT",
                                viewModel.workInfoDetailResult.value
                            )
                        } else {
                            postEvent(
                                "OPTIMIZE_USE_2D_RESULT",
                                viewModel.workInfoDetailResult.value
                            )
                        }

                        MainActivity.start(act, 1)
                    }
                }

            }

            //2d生成3d
            tvGenerate3d.clickNoRepeat {
                // 3D generation is requested only when checkUserId returns non-null. Its result
                // callback is empty; failures come back through generate3DErrorCode, which subData
                // observes.
                if (UserAccountManager.checkUserId() != null) {
                    viewModel.generate3d { }
                }

            }

        }
    }

}
