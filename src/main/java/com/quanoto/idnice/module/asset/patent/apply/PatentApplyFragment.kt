/*
 * Drives an appearance patent application screen for a personal applicant (entityType 1) or an
 * enterprise applicant (entityType 2), backed by a fragment-scoped PatentApplyViewModel. After the
 * login check, initView shapes the layout for the applicant type and registers the invoice
 * launcher, subData observes the view model's LiveData, and initListener wires the clicks. Picked
 * images and fee checkboxes are pushed into the view model as they change. The form is re-filled
 * from the view model's applySubmit once applyOrderInitialized fires. Submitting runs checkFrom
 * and then uploadLocalMediaAndFile, and submitApplyResult decides whether to open the cashier for
 * a new application or show a success dialog for an existing one.
 */
package com.quanoto.idnice.module.asset.patent.apply

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import com.quanoto.idnice.R
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.databinding.FragmentPatentApplyBinding
import com.quanoto.idnice.deps.pic_selector.PicSelectorUtils
import com.quanoto.idnice.deps.service.model.request.CreateParentOrderInvoice
import com.quanoto.idnice.deps.service.model.request.Inventor
import com.quanoto.idnice.deps.service.model.request.ParentApplyOrderPackage
import com.quanoto.idnice.deps.service.model.request.RequestSubmitParentApply
import com.quanoto.idnice.deps.service.model.response.PatentFreeConfig
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.popup.AlertPopup
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.base.ui.webview.ui.CommonWebActivity
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.helper.filepicker.ModernFilePicker
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.collapse
import com.quanoto.idnice.infra.common.kts.expand
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.common.kts.isGone
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.common.kts.isChinaIdCardLegal
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.common.utils.Json
import com.quanoto.idnice.infra.glide.ImageLoadUtil
import com.quanoto.idnice.infra.permissions.RequestPermission
import com.quanoto.idnice.module.account.login.DefaultLoginActivity
import com.quanoto.idnice.module.asset.patent.invoice.InvoiceRequestActivity
import com.quanoto.idnice.module.asset.patent.order.detail.PatentOrderDetailActivity
import com.quanoto.idnice.module.main.MainActivity
import com.quanoto.idnice.module.pay.cashier.PayCashierActivity
import com.quanoto.idnice.module.preview.img.PreviewImagesActivity
import com.quanoto.idnice.util.WeChatHelper
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import kotlin.math.abs

/**
 * Overrides the base viewModel with one scoped to this fragment, so every observer and call in
 * this class shares that single instance.
 */
class PatentApplyFragment : KLBaseVBFragment<FragmentPatentApplyBinding>() {

    override val viewModel by viewModels<PatentApplyViewModel>()
    /**
     * Created in onCreate with the host activity and this fragment, and set back to null in
     * onDestroy, so it only exists while the fragment is alive.
     */
    private var modernFilePicker: ModernFilePicker? = null

    /**
     * The SELECT_TYPE values travel through checkPicturesPermission and openImagePicker into
     * viewModel.updateSelectedLocalMedia, where they say which slot a picked image fills; 0, 1 and
     * 5 only need to be distinct from one another.
     */
    companion object {
        // 社保证明
        private const val SELECT_TYPE_SOCIAL_SECURITY_CERT = 0

        // 图片资料
        private const val SELECT_TYPE_PRODUCT_IMAGE = 1

        // 最大的发明人数量
        private const val MAX_INVENTOR_COUNT = 6

        // 资质证明
        private const val SELECT_TYPE_QUALIFICATION = 5
    }

    /**
     * Lazy, so the adapter is built on first access: in initView for enterprises, or in the
     * inventors observer or checkFrom for any applicant type.
     */
    private val inventorsAdapter by lazy {
        createInventorsAdapter()
    }

    /**
     * Assigned in initResultLauncher from initView; the invoice click handler relies on it, and
     * that handler is only wired after initView has run.
     */
    private lateinit var invoiceInfoLauncher: ActivityResultLauncher<Intent>

    override fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentPatentApplyBinding {
        return FragmentPatentApplyBinding.inflate(
            layoutInflater, parent, false
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if the host activity is not a ComponentActivity; the
        // picker is built here, before any view exists.
        modernFilePicker = ModernFilePicker(requireActivity() as ComponentActivity, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the reference to the picker, which was given the activity, once the fragment is
        // destroyed.
        modernFilePicker = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusBarTransparent()

        // Checked before any setup: without a logged-in user the fragment shows a toast, opens the
        // login screen, finishes its host and returns, so no views are filled, no observers are
        // attached and the invoice launcher is never registered.
        if (!UserAccountManager.isLogin()) {
            showToast("未获取到用户信息，请先登录")
            activity?.let {
                DefaultLoginActivity.start(it)
                it.finish()
            }
            return
        }

        initView()
        subData()
        initListener()
    }


    fun initView() {

        // Runs first so that invoiceInfoLauncher exists before initListener can let the user open
        // the invoice screen.
        initResultLauncher()

        binding.run {
            // 获取状态栏高度
            val statusBarHeight = statusBarHeight()
            // Pushes the title content below the transparent status bar and grows the bar by the
            // same amount, so the content area stays 41dp tall; for example, at density 3 with a
            // 72px status bar the height becomes 123 + 72 = 195px.
            if (statusBarHeight > 0) {
                clTitle.setPadding(0, statusBarHeight, 0, 0)
                clTitle.layoutParams.height = dp2px(41) + statusBarHeight
            }

            // 根据实体类型调整UI样式
            when (viewModel.entityType) {
                // Personal applicants get the social insurance section and no inventor list; the
                // ID card block keeps its layout state here and is shown later by
                // checkAndInitNormalDataUi when a card image URL exists.
                1 -> { // 个人
                    tvTitle.text = "个人外观专利申请"
                    tvQualificationTips.text = "提供年收入≤6万证明可减免费用"
                    tvQualificationTips1.text = "单位/街道出具"

                    // 个人专利需要显示社保信息
                    llSocialInsurance.visible()

                    // 隐藏发明人信息
                    llInventors.gone()
                }

                // Enterprise applicants hide the ID card and social insurance blocks and get the
                // inventor list; this is where the lazy adapter is first created and attached.
                2 -> { // 企业
                    tvTitle.text = "企业外观专利申请"
                    tvQualificationTips.text = "上一年度纳税申报表"
                    tvQualificationTips1.text = "单位/街道出具"

                    // 隐藏身份证和社保信息
                    llIdCard.gone()
                    llSocialInsurance.gone()

                    // 显示发明人信息
                    llInventors.visible()
                    rvInventors.adapter = inventorsAdapter
                }

                else -> {

                }
            }
        }
    }

    fun subData() {
        viewModel.run {
            // An empty list is applied only when the adapter still holds items, so removing the
            // last inventor clears the list. At 6 or more inventors the add button is hidden;
            // below that it is shown again.
            inventors.observe(viewLifecycleOwner) { inventors ->
                if (inventors.isNotEmpty() || inventorsAdapter.items.isNotEmpty()) {
                    inventorsAdapter.submitList(inventors)
                    if (inventors.size >= MAX_INVENTOR_COUNT) {
                        binding.tvAddInventor.gone()
                    } else {
                        binding.tvAddInventor.visible()
                    }
                }
            }

            // The failure banner only appears when the node has a non-empty failDesc; a flowType
            // outside the three mapped values still shows the banner and reason but leaves
            // tvApplyStatus unchanged.
            patentFlowNodeInfo.observe(viewLifecycleOwner) {

                if (it != null && !it.failDesc.isNullOrEmpty()) {
                    binding.run {
                        tvApplyStatusTips.text = it.failDesc
                        llOrderStatus.visible()
                        when (it.flowType) {
                            "review" -> tvApplyStatus.text = "资料审核失败"
                            "secondReview" -> tvApplyStatus.text = "机构复审失败"
                            "accept" -> tvApplyStatus.text = "产权局已驳回"
                        }
                    }
                }
            }

            // The emitted value is ignored and applySubmit is read from the view model instead; if
            // it is null, the form stays blank and the listeners that are only wired inside
            // checkAndInitNormalDataUi are never set.
            applyOrderInitialized.observe(viewLifecycleOwner) {
                applySubmit?.let { checkAndInitNormalDataUi(it) }
            }

            // A null or empty config list leaves every fee row in its layout state and only shows
            // a toast.
            patentFreeConfigs.observe(viewLifecycleOwner) {
                if (it.isNullOrEmpty()) {
                    showToast("未获取到主体对应服务配置项！")
                } else {
                    updateShowPatentFreeConfigsUi(it)
                }
            }

            // A null applySubmit id means a brand-new application: the cashier opens with the
            // returned applyId and orderPrice packed as JSON, and this screen closes; otherwise
            // the existing id is passed to the success dialog.
            submitApplyResult.observe(viewLifecycleOwner) {

                if (applySubmit?.id == null) {
                    activity?.let { activity ->
                        PayCashierActivity.start(
                            activity, "SceneDesignPatent", ParentApplyOrderPackage(
                                applyId = it.applyId, orderPrice = it.orderPrice
                            ).toJson()
                        )
                        activity.finish()
                    }
                } else {
                    showCreateOrderSuccessDialog(applySubmit?.id!!)
                }
            }
        }
    }


    /**
     * Returns a fresh adapter each call; it is only reached through the lazy inventorsAdapter, so
     * one instance serves the whole fragment.
     */
    private fun createInventorsAdapter(): PatentApplyInventorsRcvAdapter {
        return PatentApplyInventorsRcvAdapter()
    }

    private fun initListener() {
        binding.run {
            ivBack.clickNoRepeat {
                activity?.finish()
            }
            llContactCs.clickNoRepeat {
                onContactCsClick(it)
            }

            // 图片资料
            tvUploadProductImage.clickNoRepeat {
                // This entry point and llUploadAppearance both use SELECT_TYPE_PRODUCT_IMAGE, so a
                // pick from either one replaces the same product image slot.
                checkPicturesPermission(SELECT_TYPE_PRODUCT_IMAGE)
            }

            // 申请内容
            llUploadAppearance.clickNoRepeat {
                checkPicturesPermission(SELECT_TYPE_PRODUCT_IMAGE)
            }

            // 资质证明
            tvQualification.clickNoRepeat {
                checkPicturesPermission(SELECT_TYPE_QUALIFICATION)
            }

            // proxyA and proxyB act as a radio pair: tapping the row that is already checked does
            // nothing, and switching updates both flags in the view model so only one agency fee
            // stays selected.
            clPatentAgency.clickNoRepeat {
                if (!cbPatentAgency.isChecked) {
                    cbPatentAgency.isChecked = true
                    cbIntellectualPropertyRight.isChecked = false
                    viewModel.updateSelectedFreeConfig("base_proxyA", true)
                    viewModel.updateSelectedFreeConfig("base_proxyB", false)
                }
            }

            clIntellectualPropertyRight.clickNoRepeat {
                if (!cbIntellectualPropertyRight.isChecked) {
                    cbIntellectualPropertyRight.isChecked = true
                    cbPatentAgency.isChecked = false
                    viewModel.updateSelectedFreeConfig("base_proxyA", false)
                    viewModel.updateSelectedFreeConfig("base_proxyB", true)
                }
            }

            // Toggles the reduction fee. beginDelayedTransition animates the sibling layout
            // change, and the posted block expands only a gone section and collapses only a
            // visible one, so it never replays the animation for a state it is already in.
            clDeductionAmount.clickNoRepeat {
                cbDeductionAmount.isChecked = !cbDeductionAmount.isChecked
                viewModel.updateSelectedFreeConfig("optional_reduction", cbDeductionAmount.isChecked)
                TransitionManager.beginDelayedTransition(clQualification.parent as ViewGroup)
                // 勾选时展开资质证明，取消时收起
                clQualification.post {
                    if (cbDeductionAmount.isChecked) {
                        if (clQualification.isGone) {
                            clQualification.expand(300L)
                        }
                    } else {
                        if (!clQualification.isGone) {
                            clQualification.collapse(300L)
                        }
                    }
                }
            }

            llFreeUrgent.clickNoRepeat {
                cbFreeUrgent.isChecked = !cbFreeUrgent.isChecked
                viewModel.updateSelectedFreeConfig("optional_expedited", cbFreeUrgent.isChecked)
            }

            // Only the checkbox changes here; checkFrom later requires viewModel.invoiceInfo when
            // the box is checked, and its state is sent with the submit.
            llIssueInvoice.clickNoRepeat {
                cbIssueInvoice.isChecked = !cbIssueInvoice.isChecked
            }

            // Sends the applicant type and the current invoice as JSON, or null when there is
            // none; the result comes back through invoiceInfoLauncher to onInvoiceResult.
            tvInvoiceRequest.clickNoRepeat {
                activity?.let { activity ->
                    InvoiceRequestActivity.start(
                        activity,
                        viewModel.entityType,
                        viewModel.invoiceInfo?.toJson(),
                        invoiceInfoLauncher
                    )
                }
            }

            // Validation runs first. For enterprises, the adapter's current rows are copied into
            // viewModel.inventors so the upload sees the list as it is on screen; setting the
            // value also re-triggers the inventors observer with the same list. The outcome
            // arrives through submitApplyResult.
            tvPatentApply.clickNoRepeat {
                if (checkFrom()) {
                    if (viewModel.entityType == 2 && inventorsAdapter.items.isNotEmpty()) {
                        viewModel.inventors.value = inventorsAdapter.items as ArrayList<Inventor>
                    }
                    viewModel.uploadLocalMediaAndFile(
                        etPatentName.text.toString().trim(),
                        cbDeductionAmount.isChecked,
                        cbIssueInvoice.isChecked
                    )
                }
            }

            // Opens the service agreement in the in-app web page, titled with the
            // parent_apply_service_desc string.
            tvAgreement.clickNoRepeat {
                activity?.let { activity ->
                    CommonWebActivity.start(
                        activity,
                        "https://docs.example/agreement/patent-agency-statement.html",
                        activity.getString(R.string.parent_apply_service_desc)
                    )
                }
            }
        }
    }


    /**
     * Re-fills the form from saved application data and wires the listeners that depend on the
     * applicant type. Most fields are only filled when their value is present and non-empty, so
     * missing data leaves the layout defaults in place.
     */
    private fun checkAndInitNormalDataUi(applySubmit: RequestSubmitParentApply) {
        binding.run {
            if (viewModel.entityType == 1) {

                // 身份证
                applySubmit.idCardFrontUrl?.let {
                    if (it.isNotEmpty()) {
                        ImageLoadUtil.loadImage(it, rivIdCardFront)

                        // A tap previews just this one image with a shared-element transition; the
                        // transitionName is set to the URL right before launch so the preview
                        // screen can match the same name.
                        rivIdCardFront.clickNoRepeat {
                            activity?.let { activity ->
                                val urls = ArrayList<String>()
                                urls.add(applySubmit.idCardFrontUrl!!)
                                rivIdCardFront.transitionName = applySubmit.idCardFrontUrl!!
                                PreviewImagesActivity.startSharedElement(
                                    activity, rivIdCardFront, rivIdCardFront.transitionName, urls.toJson(), 0
                                )
                            }
                        }

                        // llIdCard is shown only when at least one side has a non-empty URL, so
                        // with no saved card images it keeps its layout state.
                        llIdCard.visible()
                    }
                }
                applySubmit.idCardBackUrl?.let {
                    if (it.isNotEmpty()) {
                        ImageLoadUtil.loadImage(it, rivIdCardBack)
                        rivIdCardBack.clickNoRepeat {
                            activity?.let { activity ->
                                val urls = ArrayList<String>()
                                urls.add(applySubmit.idCardBackUrl!!)
                                rivIdCardBack.transitionName = applySubmit.idCardBackUrl!!
                                PreviewImagesActivity.startSharedElement(
                                    activity, rivIdCardBack, rivIdCardBack.transitionName, urls.toJson(), 0
                                )
                            }
                        }
                        llIdCard.visible()
                    }
                }

                // 社保证明
                applySubmit.socialSecurityCertUrl?.let {
                    if (it.isNotEmpty()) {
                        ImageLoadUtil.loadImage(it, rivSocialInsurance)
                        tvUploadSocialInsurance.text = "重新上传"
                    }
                }
                // The upload listener is wired even when no certificate URL exists, so a personal
                // applicant can always pick a certificate once this method has run.
                tvUploadSocialInsurance.clickNoRepeat {
                    checkPicturesPermission(SELECT_TYPE_SOCIAL_SECURITY_CERT)
                }

                llSocialInsurance.visible()

                // 企业信息
            } else if (viewModel.entityType == 2) {

                // The add and remove inventor actions are wired only here, so for enterprises they
                // start working only after applyOrderInitialized delivers a non-null applySubmit.
                tvAddInventor.clickNoRepeat {
                    viewModel.checkAddEmptyContentInventor(inventorsAdapter.items)
                }

                inventorsAdapter.addOnItemChildClickListener(R.id.iv_remove_inventor) { _, _, position ->
                    viewModel.removeInventor(position)
                }
            }

            // Only a needInvoice of 1 checks the box; any other value leaves the checkbox as it
            // is.
            if (1 == applySubmit.needInvoice) {
                binding.cbIssueInvoice.isChecked = true
            }

            // Restoring invoiceInfo into the view model lets checkFrom pass with the invoice box
            // checked without reopening the invoice screen.
            applySubmit.invoiceInfo?.let {
                binding.tvInvoiceRequest.text = it.invoiceTitle
                viewModel.invoiceInfo = it
            }

            // Only the first product image URL is shown, with a 10 corner radius, matching what
            // openImagePicker shows for a new pick.
            activity?.let { activity ->
                applySubmit.productImageUrls?.let {
                    if (!it.isNullOrEmpty()) {
                        ImageLoadUtil.loadRoundCornerImage(
                            activity, applySubmit.productImageUrls!![0], ivProductImage, 10
                        )

                        tvUploadProductImage.visible()
                    }
                }
            }


            applySubmit.patentName?.let {
                binding.etPatentName.setText(it)
            }

            // A saved reduction proof checks the reduction box and shows the qualification section
            // at once, without the expand animation used on click.
            applySubmit.feeReductionUrl?.let {
                if (it.isNotEmpty()) {
                    ImageLoadUtil.loadImage(it, rivQualification)
                    tvQualification.text = "重新上传"
                    cbDeductionAmount.isChecked = true
                    clQualification.visible()
                }
            }

            // 不可选择套餐
            if (viewModel.orderDetailJson != null && !viewModel.canChoosePackage) {
                llMandatoryFeeOption.gone()
                llOptionalFeeOption.gone()
            }
        }
    }

    /**
     * Checks the form in a fixed order: social certificate (personal only), product image, patent
     * name, inventors (enterprise only), reduction proof, then invoice info. The first failure
     * scrolls to its section where one is given, shows a toast and returns false. An image counts
     * as present if either the saved URL or a newly picked local media exists.
     */
    private fun checkFrom(): Boolean {
        binding.run {
            val patentName = etPatentName.text.toString().trim()

            // 个人：检查社保证明
            if (viewModel.entityType == 1) {
                val isMissSocialSecurityCertUrl =
                    viewModel.applySubmit?.socialSecurityCertUrl.isNullOrEmpty()
                if (isMissSocialSecurityCertUrl && viewModel.socialInsuranceLocalMedia == null) {
                    scrollContent.smoothScrollTo(0, llSocialInsurance.top)
                    showToast("请上传社保证明！")
                    return false
                }
            }

            // 检查产品图片
            if (viewModel.applySubmit?.productImageUrls.isNullOrEmpty() && viewModel.lastAppearanceLocalMedia == null) {
                scrollContent.smoothScrollTo(0, llAppearance.top)
                showToast("请上传申请内容产品六面图！")
                return false
            } else if (patentName.isEmpty()) {
                scrollContent.smoothScrollTo(0, tvPatentName.top)
                showToast("请输入您产品的专利名称！")
                return false
            }

            if (viewModel.entityType == 2) {

                // 检查发明人信息
                if (inventorsAdapter.items.isEmpty()) {
                    scrollContent.smoothScrollTo(0, llInventors.top)
                    showToast("请至少添加一位发明人信息！")
                    return false
                }

                // 检查发明人信息完整性
                for (inventor in inventorsAdapter.items) {
                    if (inventor.realName.isEmpty() || inventor.identityCardNo.isEmpty()) {
                        scrollContent.smoothScrollTo(0, llInventors.top)
                        showToast("请补全发明人信息！")
                        return false
                    }
                    if (!inventor.identityCardNo.isChinaIdCardLegal()) {
                        showToast("请输入发明人有效的中国大陆18位身份证号!")
                        return false
                    }
                }
            }

            // 检查费用减免资质证明
            if (cbDeductionAmount.isChecked && viewModel.applySubmit?.feeReductionUrl.isNullOrEmpty() && viewModel.lastQualificationLocalMedia == null) {
                scrollContent.smoothScrollTo(0, clDeductionAmount.top)
                showToast("费用减免需要上传资质证明！")
                return false
            }



            // 检查发票信息
            if (cbIssueInvoice.isChecked && viewModel.invoiceInfo == null) {
                scrollContent.smoothScrollTo(0, llIssueInvoice.top)
                showToast("开具发票请上传填写发票信息！")
                return false
            }
        }
        return true
    }

    /**
     * The permission depends on both the device and the app's target: with API 33 or newer on
     * both, READ_MEDIA_IMAGES is asked for. For example, a device on API 34 running an app that
     * targets 32 asks for READ_EXTERNAL_STORAGE. Granting opens the picker; denying only shows a
     * toast.
     */
    private fun checkPicturesPermission(selectType: Int) {

        activity?.let { activity ->
            val permission =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && activity.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                    "android.permission.READ_MEDIA_IMAGES"
                } else {
                    "android.permission.READ_EXTERNAL_STORAGE"
                }

            RequestPermission.requestPermission(
                activity, permission, { openImagePicker(selectType) }
            ) {
                showToast("需要相关权限才能选择图片，请确保授权后再次使用")
            }
        }
    }

    private fun openImagePicker(selectType: Int) {
        activity?.let { activity ->
            PicSelectorUtils.choosePhotoOriginal(activity, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(list: ArrayList<LocalMedia?>?) {
                    // Only the first entry with a non-null realPath is used. It goes to the view
                    // model before the preview is drawn, so checkFrom sees the new media even if
                    // image loading fails.
                    list?.firstNotNullOfOrNull { media ->
                        media?.realPath?.let { localMediaPath ->
                            viewModel.updateSelectedLocalMedia(selectType, media)

                            binding.run {
                                when (selectType) {
                                    SELECT_TYPE_SOCIAL_SECURITY_CERT -> {
                                        ImageLoadUtil.loadImage(localMediaPath, rivSocialInsurance)
                                        binding.tvUploadSocialInsurance.text = "重新上传"
                                    }

                                    SELECT_TYPE_PRODUCT_IMAGE -> {
                                        ImageLoadUtil.loadRoundCornerImage(
                                            activity, localMediaPath, ivProductImage, 10
                                        )
                                        tvUploadProductImage.visible()
                                    }

                                    SELECT_TYPE_QUALIFICATION -> {
                                        ImageLoadUtil.loadImage(localMediaPath, rivQualification)
                                        binding.tvQualification.text = "重新上传"
                                    }
                                }
                            }
                        }
                    }
                }

                // Cancelling leaves both the earlier selection in the view model and the displayed
                // image unchanged.
                override fun onCancel() {

                }
            })
        }
    }

    /**
     * Both buttons finish this screen. Confirm goes to MainActivity with 2, and cancel opens the
     * order detail for applyId.
     */
    private fun showCreateOrderSuccessDialog(applyId: Int) {
        activity?.let { activity ->
            showAlertDialog(
                AlertPopup.create(requireContext()) { isConfirm: Boolean ->
                    if (isConfirm) {
                        MainActivity.start(activity, 2)
                    } else {
                        PatentOrderDetailActivity.start(activity, applyId)
                    }
                    activity.finish()
                }.title(activity.getString(R.string.dialog_change_patent_apply_order_success))
                    .content(activity.getString(R.string.dialog_create_patent_apply_order_success_tips))
                    .cancelText(activity.getString(R.string.dialog_view_process))
                    .confirmText(activity.getString(R.string.dialog_back_home))
                    .showCancel(true)
            )
        }
    }

    /**
     * 更新费用信息
     */
    private fun updateShowPatentFreeConfigsUi(configs: List<PatentFreeConfig>) {
        // Each known feeCategory fills and shows its own row, and unknown categories are skipped,
        // so rows for categories missing from the list keep their layout state. Checkboxes are
        // only ever set to true here, never cleared. For optional_reduction, a defaultAmount of
        // -30 is shown as -¥30, and its feeDesc replaces the qualification tip set in initView.
        binding.run {
            for (config in configs) {
                when (config.feeCategory) {
                    "base_firstYear" -> { // 必选项目 - 年费
                        tvCostAnnualFee.text = "¥${config.defaultAmount}"
                        config.feeDesc?.let {
                            tvCostAnnualFeeDesc.text = "（$it）"
                        }
                    }

                    "base_proxyA" -> { // 必选项目 - 专利代理
                        tvPatentAgency.text = "¥${config.defaultAmount}"
                        config.feeDesc?.let {
                            tvPatentAgencyDesc.text = it
                        }
                        clPatentAgency.visible()

                        if (config.isSelected) {
                            cbPatentAgency.isChecked = true
                        }
                    }

                    "base_proxyB" -> { // 必选项目 - 知识产权
                        tvIntellectualPropertyRight.text = "¥${config.defaultAmount}"
                        config.feeDesc?.let {
                            tvIntellectualPropertyRightDesc.text = it
                        }
                        tvIntellectualPropertyRight.tag = config.id
                        clIntellectualPropertyRight.visible()

                        if (config.isSelected) {
                            cbIntellectualPropertyRight.isChecked = true
                        }
                    }

                    "optional_reduction" -> { // 可选费用 - 费用减免
                        // 负数金额显示为减免
                        tvDeductionAmount.text =
                            if (config.defaultAmount < 0) "-¥${abs(config.defaultAmount)}"
                            else "¥${config.defaultAmount}"
                        config.feeDesc?.let {
                            tvQualificationTips.text = it
                        }
                        tvDeductionAmount.tag = config.id
                        clDeductionAmount.visible()

                        if (config.isSelected) {
                            cbDeductionAmount.isChecked = true
                        }
                    }

                    "optional_expedited" -> { // 可选费用 - 加急
                        tvFreeUrgent.text = "¥${config.defaultAmount}"
                        tvFreeUrgent.tag = config.id
                        llFreeUrgent.visible()

                        if (config.isSelected) {
                            cbFreeUrgent.isChecked = true
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化 ActivityResultLauncher
     */
    private fun initResultLauncher() {
        // Registering inside initView keeps the call ahead of the fragment reaching STARTED, which
        // registerForActivityResult requires.
        invoiceInfoLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onInvoiceResult(result)
        }
    }


    /**
     * 联系客服点击
     */
    private fun onContactCsClick(view: View) {
        // Opens WeChat customer service through the app-wide context; when that context is null
        // the click does nothing.
        App._context?.let {
            WeChatHelper.get(it).openWeChatKF()
        }
    }


    /**
     * 发票信息 ActivityResult 回调
     */
    private fun onInvoiceResult(result: ActivityResult) {
        // Only an OK result that carries an invoiceInfo extra is used. The JSON is parsed into
        // CreateParentOrderInvoice and stored even if the parse yields null, which clears
        // viewModel.invoiceInfo, so checkFrom then rejects a checked invoice box. The title text
        // only updates when parsing succeeds.
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getStringExtra("invoiceInfo")?.let { invoiceJson ->
                val invoiceInfo =
                    Json.fromJson(invoiceJson, CreateParentOrderInvoice::class.java)
                viewModel.invoiceInfo = invoiceInfo
                invoiceInfo?.let {
                    binding.tvInvoiceRequest.text = it.invoiceTitle
                }
            }
        }
    }

}
