/*
 * Base for the work detail screens. It checks login, connects the view model's LiveData to
 * abstract UI hooks, and builds the shared sections from the views each subclass supplies through
 * abstract properties. onViewCreated stops for a logged-out user; otherwise it calls initView,
 * subData and initListener in that order. Every detail emission goes to updateDetailUi, and the
 * protected helpers below build the sections from a WorkInfoDetail and the views passed in.
 * Generation error codes lead to member, trial or points dialogs, and the more and share menus
 * dispatch by item title. The 3D part downloads the model file once per URL and places it in the
 * SceneView.
 */
package com.quanoto.idnice.module.asset.works.detail

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Outline
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.filament.Renderer
import com.google.android.filament.gltfio.FilamentInstance
import com.quanoto.idnice.R
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.common.constant.GlobalConstant
import com.quanoto.idnice.common.kts.handleInsufficientPointsAction
import com.quanoto.idnice.databinding.LayoutDetailInputParametersBinding
import com.quanoto.idnice.databinding.LayoutDetailPatentApplyBinding
import com.quanoto.idnice.deps.pic_selector.PicSelectorUtils
import com.quanoto.idnice.deps.service.model.response.CertificatePackage
import com.quanoto.idnice.deps.service.model.response.Pdf
import com.quanoto.idnice.deps.service.model.response.UserCenterInfo
import com.quanoto.idnice.deps.service.model.response.WorkInfoDetail
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.popup.AlertPopup
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.copyToClipboard
import com.quanoto.idnice.infra.common.kts.expand
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.common.kts.isGone
import com.quanoto.idnice.infra.common.kts.isVisible
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.infra.common.utils.DownloadManagerUtil
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.event.bus.postEvent
import com.quanoto.idnice.infra.glide.ImageLoadUtil
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.infra.permissions.RequestPermission
import com.quanoto.idnice.module.account.login.DefaultLoginActivity
import com.quanoto.idnice.module.asset.patent.guidance.PatentApplyGuidanceActivity
import com.quanoto.idnice.module.asset.patent.order.detail.PatentOrderDetailActivity
import com.quanoto.idnice.module.asset.works.detail.three_d.SourceFileRcvAdapter
import com.quanoto.idnice.module.asset.works.operation.OpenWorkOperationActivity
import com.quanoto.idnice.module.inspiration.open.detail.adaptiveCenterAndScaleModel
import com.quanoto.idnice.module.inspiration.open.detail.convertToLinearSpace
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
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import eightbitlab.com.blurview.BlurTarget
import eightbitlab.com.blurview.BlurView
import io.github.sceneview.SceneView
import io.github.sceneview.node.ModelNode
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * What the work detail screens ([WorkDetailFragment], and the 3D one) share: the login check, the
 * observers, input parameters, certificate cards, PDF rows, patent application, dialogs, downloads,
 * the image picker, share and more menus, and the model in the scene. Each screen hands in the
 * views of its own binding, and keeps what only it shows.
 */
abstract class WorkDetailBaseFragment<VB : ViewBinding> : KLBaseVBFragment<VB>() {

    /**
     * The helpers read this model's LiveData .value at the moment they are called rather than
     * keeping copies.
     */
    abstract override val viewModel: WorkDetailViewModel

    /**
     * Created with the fragment, not the view, so it survives view recreation; initCommonViews
     * attaches it to the new list each time.
     */
    protected val sourceFileAdapter = SourceFileRcvAdapter()

    /**
     * The model file last handed to the scene, so a reload of the same detail does not load it again.
     */
    private var loadedModelUrl: String? = null
    /**
     * The running model download. It is cancelled in onDestroyView because it runs in the
     * fragment's lifecycleScope, not the view's.
     */
    private var downloadJob: Job? = null
    /**
     * Set when the share menu starts a QR fetch, and cleared when the QR arrives. A QR emission
     * the menu did not ask for, including a value replayed to a new observer, therefore does not
     * open the poster.
     */
    private var waitingForShareQrCode = false

    // Views that both bindings hold, read from the current binding each time.
    protected abstract val ivMore: View
    protected abstract val ivShare: View
    protected abstract val iv2dResult: ImageView
    protected abstract val resultBlurView: BlurView
    protected abstract val resultBlurTarget: BlurTarget
    protected abstract val patentApply: LayoutDetailPatentApplyBinding
    protected abstract val scrollContent: NestedScrollView
    protected abstract val sceneView: SceneView
    protected abstract val progressLoading3d: View
    protected abstract val mcvModel: View
    protected abstract val tv3dGestureTips: View

    /**
     * The product type whose certificate package making the work public asks for.
     */
    protected open val workProductType: Int
        get() = viewModel.workInfoDetailResult.value?.mediaType ?: 1

    abstract fun initView()

    protected abstract fun initListener()

    /**
     * Called for every detail emission from subData and may run many times for one screen. The
     * helpers it uses guard against repeated setup: loadModel by URL, and showResultBlurView by
     * visibility.
     */
    protected abstract fun updateDetailUi(detailResult: WorkInfoDetail)

    /**
     * Called when either certificates or certificatePackages changes, with no argument, so it
     * reads both lists from the view model.
     */
    protected abstract fun updateCertificateUi()

    /**
     * Called from showResultSections with the same detail.
     */
    protected abstract fun checkPDF(detailResult: WorkInfoDetail)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusBarTransparent()

        //未登录不必进行后续操作
        if (!UserAccountManager.isLogin()) {
            showToast("未获取到用户信息，请先登录")
            activity?.let {
                DefaultLoginActivity.start(it)
                // The login screen is started before this one finishes. With no host activity,
                // only the toast shows.
                it.finish()
            }
            // initView, subData and initListener are skipped, so no observer or listener exists
            // for a logged-out user.
            return
        }

        initView()
        subData()
        initListener()
    }

    /**
     * The title bar below the status bar, the source file list, and the trial package prefetch.
     */
    protected fun initCommonViews(clTitle: View, rv3dFile: RecyclerView) {
        // For example, a 72 px status bar on a 3x screen gives 30 px side padding, 72 px top
        // padding and a height of 123 + 72 = 195 px.
        val statusBarHeight = statusBarHeight()
        if (statusBarHeight > 0) {
            val statusBarTopPadding = 10.dp2px()
            val titleBarHeight = 41.dp2px() + statusBarHeight
            clTitle.setPadding(statusBarTopPadding, statusBarHeight, statusBarTopPadding, 0)
            clTitle.layoutParams.height = titleBarHeight
        }

        rv3dFile.layoutManager = LinearLayoutManager(requireContext())
        rv3dFile.adapter = sourceFileAdapter
        // A tap downloads that file under its own name, or under a generated one when the name is
        // empty.
        sourceFileAdapter.setOnItemClickListener { _, _, position ->
            sourceFileAdapter.getItem(position)?.let { downloadDoc(it.fileUrl, it.fileName) }
        }

        // Prefetched so showGuideExperMemberDialog can offer the trial package.
        if (UserAccountManager.userCenterInfo == null || UserAccountManager.isNewUser()) {
            viewModel.loadExMemberPackage()
        }
    }

    open fun subData() {
        viewModel.apply {
            // The detail is passed on with !!, so workInfoDetailResult must never hold null once
            // observed.
            workInfoDetailResult.observe(viewLifecycleOwner) { result ->
                updateDetailUi(result!!)
            }

            certificates.observe(viewLifecycleOwner) {
                updateCertificateUi()
            }

            certificatePackages.observe(viewLifecycleOwner) {
                updateCertificateUi()
            }

            // Business type 2 with the 3D cost and business type 1 with the patent image cost
            // select the text in showInsufficientPointsPromptDialog.
            generate3DErrorCode.observe(viewLifecycleOwner) { code ->
                handleErrorCode(code, 2, GlobalConstant.idea3DConsume)
            }

            generatePatentImageErrorCode.observe(viewLifecycleOwner) { code ->
                handleErrorCode(code, 1, GlobalConstant.patentImageConsume)
            }

            // The emitted value is not used; the label is rebuilt from
            // GlobalConstant.patentImageConsume.
            patentImageConsume.observe(viewLifecycleOwner) {
                patentApply.tvGeneratePatentProductImage.text =
                    getString(R.string.switch_generate_patent_product_image_points).format(
                        GlobalConstant.patentImageConsume
                    )
            }

            // Opens the poster when a QR code the share menu asked for arrives; the share menu
            // asks for one when none is cached.
            shareQrCode.observe(viewLifecycleOwner) { qrCode ->
                if (waitingForShareQrCode) {
                    waitingForShareQrCode = false
                    showSharePosterDialog(qrCode)
                }
            }
        }
    }

    /**
     * Back, share, and optimise (or regenerate a failed 2D image) in the creation tab.
     */
    protected fun initCommonListeners(ivBack: View, tvOptimize2d: View) {
        ivBack.clickNoRepeat {
            activity?.finish()
        }

        ivShare.clickNoRepeat {
            showShareOperationPopup()
        }

        //优化/重新生成
        tvOptimize2d.clickNoRepeat {
            activity?.let { act ->
                viewModel.workInfoDetailResult.value?.let { data ->
                    if (data.twoDImageGenerateStatus == "failed") {
                        postEvent("REGENERATE_USE_2D_RESULT", data)
                    } else {
                        postEvent("OPTIMIZE_USE_2D_RESULT", data)
                    }
                    MainActivity.start(act, 1)
                }
            }
        }
    }

    /**
     * For both codes new users get the trial-member offer. For 6666 other users get the points
     * dialog, and missing user info is treated as an expired login.
     */
    private fun handleErrorCode(code: Int?, businessType: Int, points: Int) {
        // Any other code, including null, does nothing.
        when (code) {
            //积分不足
            6666 -> {
                if (UserAccountManager.isNewUser()) {
                    showGuideExperMemberDialog()
                } else {
                    // Users who are not new need cached user info for the points dialog; without
                    // it they are sent to log in again.
                    val userCenterInfo = UserAccountManager.userCenterInfo
                    if (userCenterInfo != null) {
                        showInsufficientPointsPromptDialog(businessType, userCenterInfo, points)
                    } else {
                        //登录已过期
                        showToast("用户信息已过期，请重新登录")
                        activity?.let { DefaultLoginActivity.start(it) }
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

    /**
     * The long-press copies the view's text at press time, so a later setText is what gets copied.
     * A null text is shown and copied as an empty string.
     */
    protected fun inputParameterSetTextAndCopy(view: TextView, text: String?) {
        view.text = text
        //长按复制
        view.setOnLongClickListener {
            view.text.toString().copyToClipboard()
            showToast("复制成功")
            true
        }
    }

    /**
     * 参数 and 参考图 of the work, and the default image until the result loads.
     */
    protected fun showInputsAndReference(
        detailResult: WorkInfoDetail,
        includeInputParameters: LayoutDetailInputParametersBinding,
        rivReference: ImageView,
        tvNoReference: View,
        llReference: View,
    ) {
        //参数
        inputParameterSetTextAndCopy(includeInputParameters.tvStyleName, detailResult.styleName)
        // Preset values come first, then custom ones, joined with 、. For example, [A, B] and [C]
        // give A、B、C, and two null lists give an empty string.
        inputParameterSetTextAndCopy(
            includeInputParameters.tvParameters,
            joinNames(detailResult.paramValueList?.map { it.paramValue }, detailResult.customParamList)
        )
        inputParameterSetTextAndCopy(
            includeInputParameters.tvFeatures,
            joinNames(detailResult.productFeatureList?.map { it.featureName }, detailResult.customFeatureList)
        )
        inputParameterSetTextAndCopy(includeInputParameters.tvDesc, detailResult.productDesc)

        // 参考图
        val referenceImage = detailResult.referenceImage
        // An empty reference image counts as none: the placeholder text shows instead of the
        // image.
        if (!referenceImage.isNullOrEmpty()) {
            ImageLoadUtil.loadImage(referenceImage, rivReference)
            rivReference.clickNoRepeat { previewImage(rivReference, referenceImage) }
            rivReference.visible()
            tvNoReference.gone()
        } else {
            rivReference.gone()
            tvNoReference.visible()
        }
        // The reference block shows in both cases, holding either the image or the no-reference
        // text.
        llReference.visible()

        // The default image is set first; show2dImage replaces it when the detail has a 2D image.
        activity?.let {
            ImageLoadUtil.loadRoundCornerImage(it, R.drawable.bg_default_work, iv2dResult, 10)
        }
    }

    private fun joinNames(names: List<String>?, customNames: List<String>?): String =
        names.orEmpty().plus(customNames.orEmpty()).joinToString("、")

    protected fun show2dImage(detailResult: WorkInfoDetail) {
        // With no 2D image, no tap or long-press handler is set and the default image stays.
        val twoDImage = detailResult.twoDImage ?: return
        activity?.let { act ->
            ImageLoadUtil.loadRoundCornerImage(act, twoDImage.fileUrl, iv2dResult, 10)
            iv2dResult.clickNoRepeat {
                previewImage(iv2dResult, twoDImage.fileUrl)
            }
            iv2dResult.setOnLongClickListener {
                showSaveActionDialog(imageUrl = twoDImage.fileUrl)
                true
            }
        }
    }

    private fun previewImage(view: ImageView, url: String) {
        activity?.let {
            // The preview gets a one-element JSON list and opens at index 0.
            val list = arrayListOf(url)
            // The image URL doubles as the transition name of the shared-element animation.
            view.transitionName = url
            PreviewImagesActivity.startSharedElement(it, view, view.transitionName, list.toJson(), 0, null, true)
        }
    }

    /**
     * The model of a 3D work in the scene, with the 2D image it was made from one tap away.
     */
    protected fun showModel(detailResult: WorkInfoDetail, ll2d: View, riv2dResult: ImageView) {
        // Without a model, nothing in the 3D section changes.
        val model = detailResult.threeDModel ?: return
        ll2d.visible()
        ImageLoadUtil.loadImage(detailResult.twoDImage?.fileUrl, riv2dResult)
        ll2d.clickNoRepeat {
            // Switches between the model and the 2D image it was made from.
            if (mcvModel.isVisible) mcvModel.gone() else mcvModel.visible()
        }
        // The blur covers the result until showModelInstance hides it after the model is placed.
        showResultBlurView()
        // loadModel returns at once for a URL it already has, so repeated detail emissions do not
        // download again.
        loadModel(model.fileUrl, model.fileName)
    }

    /**
     * Once the result exists: the PDF files, the certificate cards (the 3D one for a model), the
     * patent application and the more menu.
     */
    protected fun showResultSections(detailResult: WorkInfoDetail, llCertificate: View, clCertificate2d: View, clCertificate3d: View, model: Boolean) {
        checkPDF(detailResult)
        llCertificate.visible()
        clCertificate2d.visible()
        if (model) clCertificate3d.visible() else clCertificate3d.gone()
        showPatentApplyView(detailResult)
        showMoreEntry()
    }

    /**
     * Stays hidden until a result exists, and is shown from showResultSections.
     */
    protected fun showMoreEntry() {
        ivMore.visible()
        ivMore.clickNoRepeat {
            showMoreOperationPopup()
        }
    }

    /**
     * A certificate card of the product type (1 2D, 2 3D): a buy button while there is none, else
     * the preview that opens the certificate file once it is issued (status 2).
     */
    protected fun updateCertificateCard(
        productType: Int,
        tvTitle: TextView,
        tvTips: TextView,
        tvRemark: TextView,
        tvGenerate: View,
        mcvResult: View,
        rivResult: ImageView,
        tvPreview: TextView,
    ) {
        // lastOrNull takes the later entry when several of the same type exist. For example, two
        // 2D certificates give the second one in list order.
        val certificate = viewModel.certificates.value?.lastOrNull { it.notarizationType == productType }
        val certificatePackage = viewModel.certificatePackages.value?.lastOrNull { it.productType == productType }
        // The package's title stays only when no certificate exists. A certificate replaces it
        // with the result title, and when there is neither, the plain string resource title is
        // used.
        if (certificatePackage != null) {
            tvTitle.text = certificatePackage.productName
            tvTips.text = certificatePackage.productDesc
            tvRemark.text = certificatePackage.productRemark
        }
        if (certificate == null) {
            tvGenerate.visible()
            tvGenerate.clickNoRepeat { checkBuyCertificate(productType) }
            mcvResult.gone()
            if (certificatePackage == null) {
                tvTitle.text = getString(if (productType == 1) R.string.generate_certificate_2d_title else R.string.generate_certificate_3d_title)
            }
        } else {
            mcvResult.visible()
            tvGenerate.gone()
            tvTitle.text = getString(if (productType == 1) R.string.generate_certificate_2d_title_result else R.string.generate_certificate_3d_title_result)
            // Only status 2 loads the preview image and opens the certificate file on tap; any
            // other status shows 生成中.
            if (certificate.status == 2) {
                ImageLoadUtil.loadImage(certificate.previewImage, rivResult)
                tvPreview.text = "查看证书"
                mcvResult.clickNoRepeat {
                    activity?.let {
                        PreviewFileActivity.start(it, "Certificate", certificate.callbackFilePath, certificate.previewImage)
                    }
                }
            } else {
                tvPreview.text = "生成中"
            }
        }
    }

    /**
     * The combined certificate is offered only for a 3D work, when the server lists a package for it.
     */
    protected fun updateAllCertificateCard(
        clCertificateAll: View,
        tvCertificateAll: TextView,
        tvCertificateAllTips: TextView,
        tvCertificateAllRemark: TextView,
        tvGenerateCertificateAll: View,
    ) {
        val allPackage = viewModel.certificatePackages.value?.lastOrNull { it.productType == 3 }
        // Type 3 is the combined package. workProductType comes from the detail's mediaType and is
        // 1 before a detail loads, so the card stays hidden until a 3D detail arrives.
        if (allPackage == null || workProductType != 2) {
            clCertificateAll.gone()
        } else {
            clCertificateAll.visible()
            tvCertificateAll.text = allPackage.productName
            tvCertificateAllTips.text = allPackage.productDesc
            tvCertificateAllRemark.text = allPackage.productRemark
            tvGenerateCertificateAll.clickNoRepeat { checkBuyCertificate(3) }
        }
    }

    /**
     * On Android 13 and later, with a target of 13 or later, the permission is READ_MEDIA_IMAGES;
     * otherwise READ_EXTERNAL_STORAGE. The picker opens only after the permission is granted.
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
     * A dialog with cancel and confirm buttons; [onConfirm] runs with the host activity on confirm.
     * An empty content shows none.
     */
    private fun showConfirmDialog(title: Int, content: String, cancelText: Int, confirmText: Int, onConfirm: (FragmentActivity) -> Unit) {
        // The host activity is captured when the dialog is built, and onConfirm receives that one.
        // With no activity, no dialog shows.
        activity?.let { act ->
            showAlertDialog(
                AlertPopup.create(requireContext()) { confirm ->
                    if (confirm) {
                        onConfirm(act)
                    }
                }.title(act.getString(title))
                    .content(content)
                    .cancelText(act.getString(cancelText))
                    .confirmText(act.getString(confirmText))
                    .showCancel(true)
            )
        }
    }

    /**
     * A popup over the screen without a shadow behind it, released with the fragment.
     */
    private fun showPopup(popup: BasePopupView) {
        // Tied to this fragment's lifecycle, unlike the real-name popup, which is tied to the
        // activity's.
        XPopup.Builder(context)
            .customHostLifecycle(lifecycle)//注册生命周期，管理资源释放
            .enableDrag(true)
            .isViewMode(true)
            .autoDismiss(false)
            .isLightStatusBar(false)
            .hasShadowBg(false)//取消蒙层
            .statusBarBgColor(ContextCompat.getColor(requireContext(), R.color.color_transparent))
            .asCustom(popup)
            .show()
    }

    private fun showDeleteWorkDialog() {
        // The content is empty, so only the title and the two buttons show; confirming deletes at
        // once.
        showConfirmDialog(R.string.dialog_confirm_delete_work_title, "", R.string.dialog_cancel_delete_work, R.string.dialog_confirm_delete_work) {
            viewModel.deleteIdeaWork()
        }
    }

    private fun showActivateMemberDialog() {
        showConfirmDialog(
            R.string.dialog_kindly_reminder, getString(R.string.dialog_activate_membership_tips),
            R.string.dialog_cancel, R.string.dialog_activate_membership
        ) { act ->
            MemberCenterActivity.start(act)
        }
    }

    /**
     * This popup follows the activity's lifecycle and does not move up with the keyboard. Its two
     * lambdas send the code and submit the real-name form through the view model.
     */
    private fun showRealNameAuthDialog() {
        activity?.let { hostActivity ->
            val popup = RealNameAuthPopup(
                requireContext(),
                this,
                { phone ->
                    viewModel.requestValidCode(phone)
                },
                { name, idNumber, phone, code ->
                    viewModel.realNameAuth(name, idNumber, phone, code)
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

    private fun showInsufficientPointsPromptDialog(
        businessType: Int,
        userCenterInfo: UserCenterInfo,
        points: Int,
    ) {
        // Only business type 2 states the needed points, formatted into the string; for example,
        // points 20 fills the placeholder with 20. Other types show the fixed text.
        var tips = "积分不足，请先购买积分"
        //2：生成3D时提示所需积分
        if (businessType == 2) {
            tips = getString(R.string.dialog_generate_insufficient_points_prompt).format(points)
        }
        showConfirmDialog(R.string.dialog_insufficient_points, tips, R.string.dialog_operate_later, R.string.dialog_buy_points) {
            // Reads activity when the user confirms, so it can be null if the fragment has
            // detached by then.
            handleInsufficientPointsAction(userCenterInfo, activity)
        }
    }

    /**
     * Dispatch goes by title text, so these strings must match the ones added in
     * showMoreOperationPopup.
     */
    private fun handleMoreOperation(position: Int, title: String) {
        //公开作品、 编辑作品、 删除作品
        when (title) {
            "公开作品" -> {
                // A work can be made public only after it has a certificate.
                if (viewModel.certificates.value.isNullOrEmpty()) {
                    showToast("公开操作前请先生成作品公证存证证明")
                    // Fetches the package for this work's product type; a null result means the
                    // fetch failed. Confirming in GenerateWorkCerPopup goes on to
                    // checkBuyCertificate.
                    viewModel.getCertificatePackages(false, workProductType) { cp ->
                        if (cp == null) {
                            showToast("获取公证存证套餐失败,请稍后重试")
                        } else {
                            showGenerateWorkCerDialog(cp)
                        }
                    }
                } else {
                    activity?.let {
                        viewModel.workInfoDetailResult.value?.let { data ->
                            OpenWorkOperationActivity.start(it, data.toJson())
                        }
                    }
                }
            }

            "编辑作品" -> {
                activity?.let {
                    // Editing posts the same regenerate event as a failed 2D image, with the full
                    // detail, and then opens MainActivity with 1.
                    if (viewModel.workInfoDetailResult.value != null) {
                        postEvent("REGENERATE_USE_2D_RESULT", viewModel.workInfoDetailResult.value)
                        MainActivity.start(it, 1)
                    }
                }
            }

            "删除作品" -> {
                // Deleting needs a loaded detail, and the dialog asks before anything is removed.
                if (viewModel.workInfoDetailResult.value != null) {
                    showDeleteWorkDialog()
                }
            }
        }
    }

    /**
     * Documents go to the Doc folder and use the given name when one exists.
     */
    private fun downloadDoc(url: String?, fileName: String? = null) {
        download(url, fileName, DownloadManagerUtil.FileType.DOCUMENT, "Doc", "文件下载失败")
    }

    /**
     * Images go to the Images folder with a generated name.
     */
    private fun downloadPic(url: String?) {
        download(url, null, DownloadManagerUtil.FileType.IMAGE, "Images", "图片下载失败")
    }

    private fun download(url: String?, fileName: String?, fileType: DownloadManagerUtil.FileType, folder: String, errorTips: String) {
        val downloadManager = DownloadManagerUtil.getInstance(App.context)
        // A null or empty name falls back to a generated one.
        val finalFileName = fileName.takeIf { !it.isNullOrEmpty() }
            ?: downloadManager.generateName(fileType, url)

        downloadManager.downloadFile(
            url = url,
            fileName = finalFileName,
            fileType = fileType,
            customFolder = folder,
            listener = object : DownloadManagerUtil.DownloadListener {
                // The loading dialog that onProgress shows is closed here and in onError. An empty
                // path only reports that the download finished; otherwise the path shows for 3000
                // ms.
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
                    showToast("$errorTips: $error")
                }

                override fun onProgress(progress: Int) {
                    // Called for each progress update with the same text, so the dialog stays up
                    // while data arrives.
                    viewModel.showLoading("下载中...")
                }
            }
        )
    }

    protected fun bindPdfRow(
        pdf: Pdf?,
        row: View,
        statusRow: View,
        tvStatus: TextView,
        ivDownload: View,
    ) {
        // A missing PDF leaves the row as it was. Otherwise a tap on the row opens a preview, and
        // a tap on the status area downloads the file.
        pdf ?: return
        row.visible()
        tvStatus.text = "下载"
        tvStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_FF7E00))
        ivDownload.visible()
        row.clickNoRepeat {
            activity?.let { PreviewFileActivity.start(it, "WorkPDF", pdf.fileUrl) }
        }
        statusRow.clickNoRepeat {
            downloadDoc(pdf.fileUrl, pdf.fileName)
        }
    }

    /**
     * Lays the blur mask with round corners over the target and shows it.
     */
    protected fun showBlurView(blurView: BlurView, blurTarget: BlurTarget, frameClear: View) {
        // frameClear's background is drawn under the blurred content, and the radius is 6.
        blurView.setupWith(blurTarget)
            .setBlurRadius(6f)
            .setFrameClearDrawable(frameClear.background)
        blurView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The corner radius is 10 dp, e.g. 30 px on a 3x screen; clipToOutline below
                // applies it to the drawing.
                outline.setRoundRect(0, 0, view.width, view.height, 10.dp2px().toFloat())
            }
        }
        blurView.clipToOutline = true
        // 显示蒙层
        blurView.visible()
    }

    /**
     * Runs on every detail emission; the blur over the result is set up only once while showing.
     */
    protected fun showResultBlurView() {
        if (!resultBlurView.isVisible) {
            showBlurView(resultBlurView, resultBlurTarget, iv2dResult)
        }
    }

    private fun showBlurViewPatentProductImage() {
        patentApply.apply {
            // Set up only once: a visible blur means it is already attached.
            if (blurViewPatentProductImage.isVisible) {
                return@apply
            }
            ivPreviewPatentProductImage.setImageResource(R.drawable.bg_default_work)
            showBlurView(blurViewPatentProductImage, blurTargetPatentProductImage, ivPreviewPatentProductImage)
        }
    }

    /**
     * Expands the six-view area and scrolls to it after the user asked to create the image.
     */
    private fun expandPatentProductImage() {
        lifecycleScope.launch {
            patentApply.clPatentProductImage.expand()
            // Lets expand() run before the height is read.
            delay(600L)
            // Scrolls by the expanded height plus the viewport height. NestedScrollView clamps
            // this to the end of the content.
            scrollContent.scrollTo(0, patentApply.clPatentProductImage.height + scrollContent.height)
        }
    }

    /**
     * Four cases, in order: an application exists (view it), an image exists (continue),
     * generation is running (wait), or none of these (choose how to supply the image). Each case
     * sets only its own texts and listeners, so views it leaves alone keep what an earlier
     * emission set.
     */
    private fun showPatentApplyView(detailResult: WorkInfoDetail) {
        patentApply.apply {
            llPatentApply.visible()
            val patentProductImage = detailResult.patentProductImage

            //有应用id的，查看申请
            if (detailResult.applyId != null) {
                tvGoPatentApply.text = "查看申请"
                tvGoPatentApply.isEnabled = true
                tvGoPatentApply.clickNoRepeat {
                    // applyId was checked non-null above, and the lambda reads it again when
                    // tapped.
                    activity?.let { act -> PatentOrderDetailActivity.start(act, detailResult.applyId!!) }
                }

                // With an applyId the image is read-only.
                if (!patentProductImage.isNullOrEmpty()) {
                    viewLinePatentProductImage.visible()
                    clPatentProductImage.visible()
                    clPreviewPatentProductImage.visible()
                    ImageLoadUtil.loadImage(patentProductImage, ivPreviewPatentProductImage)
                    ivPreviewPatentProductImage.clickNoRepeat {
                        detailResult.patentProductImage?.let { previewImage(ivPreviewPatentProductImage, it) }
                    }
                    showFixedPatentImageTexts(R.string.six_view_diagram, R.string.six_view_diagram_apply_used, R.string.six_view_diagram_apply_used2)
                }
            } else if (!patentProductImage.isNullOrEmpty()) {
                tvGoPatentApply.text = "继续操作"
                tvGoPatentApply.isEnabled = true
                tvGoPatentApply.clickNoRepeat {
                    activity?.let { PatentApplyGuidanceActivity.start(it, detailResult.toJson()) }
                }

                clPreviewPatentProductImage.visible()
                ImageLoadUtil.loadImage(patentProductImage, ivPreviewPatentProductImage)
                ivPreviewPatentProductImage.clickNoRepeat {
                    detailResult.patentProductImage?.let { previewImage(ivPreviewPatentProductImage, it) }
                }
                blurViewPatentProductImage.gone()
                viewLinePatentProductImage.visible()

                // When the view model's createProductPatentImage flag is set and the section is
                // collapsed, the section expands and scrolls into view. In every other case it is
                // just shown. Settings are requested with 2 if none are cached.
                if (viewModel.createProductPatentImage && clPatentProductImage.isGone) {
                    //展开六视图区域并滚动到该位置
                    if (GlobalConstant.settings == null) {
                        viewModel.getCommonSettings(2)
                    }
                    expandPatentProductImage()
                } else {
                    clPatentProductImage.visible()
                }

                //专利产品六视图生成状态
                if (!detailResult.patentProductImageGenerateStatus.isNullOrEmpty()) {
                    // A system-generated image is read-only.
                    showFixedPatentImageTexts(
                        R.string.system_generate_patent_product_image, R.string.patent_product_image_generated,
                        R.string.patent_product_image_generated_tips
                    )
                } else {
                    //未生成专利产品六视图
                    tvPatentProductImage.text = getString(R.string.upload_patent_product_image)
                    tvPatentProductImageTips.text = getString(R.string.upload_patent_product_image_tips)
                    if (GlobalConstant.settings == null) {
                        viewModel.getCommonSettings(2)
                    } else {
                        // With settings cached, the price label is filled now; otherwise settings
                        // are requested and the label is not set here.
                        tvGeneratePatentProductImage.text =
                            getString(R.string.switch_generate_patent_product_image_points).format(GlobalConstant.patentImageConsume)
                    }
                    tvPatentProductImageRemark.gone()
                    tvGeneratePatentProductImage.visible()
                    ivDeletePatentProductImage.visible()
                    // Deleting clears the image through the view model and in this detail object,
                    // and hides the preview. The rest of the section is not rebuilt until the next
                    // detail emission.
                    ivDeletePatentProductImage.clickNoRepeat {
                        viewModel.removePatentProductImage()
                        detailResult.patentProductImage = null
                        clPreviewPatentProductImage.gone()
                    }
                    tvGeneratePatentProductImage.clickNoRepeat {
                        showGenerateProductPatentImageDialog()
                    }
                    llUploadPatentProductImage.clickNoRepeat {
                        checkPicturesPermission()
                    }
                }
            } else if (!detailResult.patentProductImageGenerateStatus.isNullOrEmpty() && detailResult.patentProductImageGenerateStatus != "failed") {
                //生成中
                tvGoPatentApply.text = "申请证书"
                // Reached for any status other than empty or failed when there is no image, so a
                // success status without an image also shows as generating. Applying is disabled
                // meanwhile.
                tvGoPatentApply.isEnabled = false
                tvPatentProductImage.text = getString(R.string.system_generate_patent_product_image)
                tvPatentProductImageTips.text = getString(R.string.patent_product_image_generating_tips)
                tvPatentProductImageRemark.text = getString(R.string.patent_product_image_generating_tips2)
                tvGeneratePatentProductImage.gone()
                tvPatentProductImageRemark.visible()
                viewLinePatentProductImage.visible()
                clPreviewPatentProductImage.visible()
                showBlurViewPatentProductImage()

                if (viewModel.createProductPatentImage && clPatentProductImage.isGone) {
                    expandPatentProductImage()
                } else {
                    clPatentProductImage.visible()
                }
            } else {
                // No image, and no status or a failed one: applying asks how to supply the image.
                tvPatentProductImage.text = getString(R.string.upload_patent_product_image)
                if (GlobalConstant.settings == null) {
                    viewModel.getCommonSettings(2)
                }
                tvGoPatentApply.isEnabled = true
                tvGoPatentApply.clickNoRepeat {
                    showUploadPatentProductImageMethodDialog(detailResult.twoDImage?.fileUrl.orEmpty())
                }
                // The divider and the expand happen only on request; otherwise the collapsed
                // section is left untouched.
                if (viewModel.createProductPatentImage && clPatentProductImage.isGone) {
                    viewLinePatentProductImage.visible()
                    expandPatentProductImage()
                }
            }
        }
    }

    /**
     * The six-view texts of an image that can no longer be generated or deleted here.
     */
    private fun showFixedPatentImageTexts(title: Int, tips: Int, remark: Int) {
        patentApply.apply {
            tvPatentProductImage.text = getString(title)
            tvPatentProductImageTips.text = getString(tips)
            tvPatentProductImageRemark.text = getString(remark)
            tvPatentProductImageRemark.visible()
            tvGeneratePatentProductImage.gone()
            ivDeletePatentProductImage.gone()
        }
    }

    private fun showGenerateProductPatentImageDialog() {
        // The dialog text states the current patentImageConsume points; confirming starts
        // generation with no further check here.
        showConfirmDialog(
            R.string.dialog_system_generate, getString(R.string.dialog_system_generate_tips).format(GlobalConstant.patentImageConsume),
            R.string.dialog_cancel, R.string.dialog_confirm_generate
        ) {
            viewModel.createProductPatentImage()
        }
    }

    private fun showUploadPatentProductImageMethodDialog(tips: String) {
        showPopup(
            UploadPatentProductImageMethodPopup(requireContext(), tips) { success ->
                // true starts system generation; otherwise the gallery opens.
                if (success) {
                    viewModel.createProductPatentImage()
                } else {
                    checkPicturesPermission()
                }
            }
        )
    }

    /**
     * The poster: the work image, the share QR code and, once issued, the certificate.
     */
    private fun showSharePosterDialog(qrCode: String?) {
        val detail = viewModel.workInfoDetailResult.value
        val productImgUrl = detail?.twoDImage?.fileUrl
        // Only an issued certificate (status 2) goes on the poster, and the last such one in list
        // order is used.
        val cerUrl = viewModel.certificates.value?.lastOrNull { it.status == 2 }?.previewImage
        // One holder is passed to both listeners, so both work on the same poster view.
        val customPoster = Ref.ObjectRef<View?>()
        ShareHelper.showShareViewPosterDialog(
            this,
            R.layout.layout_share_product_work_poster,
            SharePosterViewListener(customPoster, productImgUrl, qrCode, cerUrl),
            PlatSelectedListener(customPoster, this, productImgUrl)
        )
    }

    private fun showMoreOperationPopup() {
        val items = arrayListOf<String>()
        //公开作品
        val detail = viewModel.workInfoDetailResult.value
        // Only a finished 2D result can be made public; edit and delete are added in every case.
        if (detail?.twoDImageGenerateStatus == "success") {
            items.add("公开作品")
        }
        items.add("编辑作品")
        items.add("删除作品")

        showAttachOperationDialog(ivMore, items, null, PopupAnimation.ScrollAlphaFromTop) { position, title ->
            handleMoreOperation(position, title)
        }
    }

    private fun showShareOperationPopup() {
        val items = arrayListOf<String>()
        val icons = arrayListOf<Int>()
        if (viewModel.workInfoDetailResult.value?.twoDImageGenerateStatus == "success") {
            items.add("分享作品")
            icons.add(R.drawable.ic_share_invite)
        }
        items.add("意见反馈")
        icons.add(R.drawable.ic_cs_feedback)

        // The menu anchors on the more icon once it is visible, otherwise on the share icon.
        val anchorView = if (ivMore.visibility == View.VISIBLE) ivMore else ivShare
        showAttachOperationDialog(anchorView, items, icons, PopupAnimation.ScrollAlphaFromTop) { _, title ->
            when (title) {
                "分享作品" -> {
                    // With no cached code this only starts a fetch; the observer opens the poster.
                    val qrCode = viewModel.shareQrCode.value
                    if (qrCode.isNullOrEmpty()) {
                        waitingForShareQrCode = true
                        viewModel.loadShareQrCode()
                    } else {
                        showSharePosterDialog(qrCode)
                    }
                }

                "意见反馈" -> {
                    activity?.let { HelpFeedbackActivity.start(it) }
                }
            }
        }
    }

    private fun showGuideExperMemberDialog() {
        // Without a trial-member package, the plain activation dialog is shown instead.
        val exMemberPackage = viewModel.exMemberPackage.value
        if (exMemberPackage == null) {
            showActivateMemberDialog()
            return
        }
        showPopup(GuideExperMemberPopup(requireContext(), exMemberPackage, "升级解锁3D效果图，并赠送30积分"))
    }

    /**
     * With no user info nothing happens. Without a real name the real-name dialog opens;
     * otherwise the certificate of this product type is bought.
     */
    private fun checkBuyCertificate(productType: Int) {
        val userCenterInfo = UserAccountManager.userCenterInfo ?: return
        if (userCenterInfo.realNameAuth?.realName.isNullOrEmpty()) {
            showToast("请先实名认证")
            showRealNameAuthDialog()
            return
        }
        // A package not yet listed is fetched with true; a listed one is bought straight away.
        val certificatePackage = viewModel.certificatePackages.value?.lastOrNull { it.productType == productType }
        if (certificatePackage == null) {
            viewModel.getCertificatePackages(true, productType)
        } else {
            viewModel.buyCertificate(certificatePackage)
        }
    }

    private fun showGenerateWorkCerDialog(cp: CertificatePackage) {
        // Needs the loaded detail for the popup's product name and image.
        val data = viewModel.workInfoDetailResult.value ?: return
        showPopup(
            GenerateWorkCerPopup(requireContext(), cp, data.productName, data.twoDImage?.fileUrl.orEmpty()) { confirm ->
                if (confirm) {
                    checkBuyCertificate(cp.productType)
                }
            }
        )
    }

    private fun showSaveActionDialog(imageUrl: String?) {
        activity?.let { act ->
            val items = arrayListOf(act.getString(R.string.dialog_save))
            // Only item 0 exists; it downloads the long-pressed image into the Images folder.
            showOperationDialog(items) { position, _ ->
                if (position == 0) {
                    downloadPic(imageUrl)
                }
            }
        }
    }

    private fun openImagePicker() {
        activity?.let {
            PicSelectorUtils.chooseMultiplePhotoOriginal(
                it, 1,
                object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        // One image is asked for; the first one is uploaded.
                        result?.firstOrNull()?.let { media -> viewModel.uploadPatentProductImageMedia(media) }
                    }

                    override fun onCancel() {
                    }
                })
        }
    }

    /***************************** 以下的一批just for  Sceneview  ********************************************/

    @SuppressLint("ClickableViewAccessibility")
    private fun loadModel(modelUrl: String, fileName: String? = null) {
        // The same URL as last time returns at once, even while the first download is still
        // running, so a repeated detail emission does not start a second download. The URL is
        // stored before the download starts and cleared on failure, so a later emission can retry.
        if (loadedModelUrl == modelUrl) return
        loadedModelUrl = modelUrl
        val sceneView = sceneView
        val progressLoading3d = progressLoading3d
        // 按下时禁止父布局拦截，抬起或取消时恢复
        sceneView.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> view.parent?.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.parent?.requestDisallowInterceptTouchEvent(false)
            }
            // The event is forwarded to the scene for its own gestures. Returning true consumes
            // it, so no other touch handling on the view runs.
            sceneView.onTouchEvent(event)
            true
        }

        progressLoading3d.visible()
        // lifecycleScope belongs to the fragment, not the view, so onDestroyView cancels this job
        // itself.
        downloadJob = lifecycleScope.launch {
            try {
                val modelPath = viewModel.downloadGlbFile(modelUrl, fileName).await()
                // A null path or the literal cancel is treated as a failure and goes to the catch
                // block.
                if (modelPath == null || modelPath == "cancel") error("download failed")
                // The model instance is created from the local file on the main thread.
                withContext(Dispatchers.Main) {
                    showModelInstance(sceneView.modelLoader.createModelInstance(File(modelPath)))
                }
            } catch (e: Exception) {
                // A failed download is only logged; the 2D image stays.
                loadedModelUrl = null
                KLLog.e("ModelAdjustment", e.message ?: "", e)
            } finally {
                // The spinner hides on success, failure and cancellation alike.
                progressLoading3d.gone()
            }
        }
    }

    override fun onDestroyView() {
        // Clearing loadedModelUrl makes the next view load the model again into its own new
        // SceneView.
        downloadJob?.cancel()
        downloadJob = null
        loadedModelUrl = null
        super.onDestroyView()
    }

    /**
     * 控制SceneView的背景色，支持透明
     */
    fun setBackgroundColorWithColor(@ColorInt color: Int) {
        val renderer = sceneView.renderer
        // Filament clear colours are taken in linear space.
        val linearColor = convertToLinearSpace(color)
        renderer.setClearOptions(
            Renderer.ClearOptions().apply {
                clear = true
                clearColor = linearColor
            },
        )
        // With the skybox removed, the clear colour shows behind the model.
        sceneView.scene.skybox = null
    }

    /**
     * 展示模型
     */
    fun showModelInstance(modelInstance: FilamentInstance) {
        setBackgroundColorWithColor(Color.parseColor("#414345"))
        val sceneView = sceneView
        val modelNode = ModelNode(modelInstance)
        // The model node goes first, ahead of any nodes already in the scene.
        sceneView.childNodes = listOf(modelNode) + sceneView.childNodes
        adaptiveCenterAndScaleModel(modelNode, sceneView, 1.0f)

        // 稍作延迟后显示模型并隐藏模糊遮罩
        sceneView.postDelayed({
            // Runs 150 ms later on the scene view's handler; if the fragment's view is gone by
            // then, nothing is shown.
            if (view == null) return@postDelayed
            mcvModel.visible()
            tv3dGestureTips.visible()
            resultBlurView.gone()
        }, 150)
    }
}
