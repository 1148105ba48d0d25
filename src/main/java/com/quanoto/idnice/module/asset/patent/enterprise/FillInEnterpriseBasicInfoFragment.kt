/*
 * Collects a company's registration details and a business-licence photo, checks them on the
 * device and hands them to the view model for upload. onViewCreated first sends users who are not
 * logged in to the login screen and closes the host activity; otherwise it pads the title bar and
 * wires the click handlers. Tapping the licence field asks for the image-read permission, opens
 * the picker and stores the chosen LocalMedia in the view model, which checkFrom later requires.
 * Tapping next runs checkFrom, and only a fully valid form reaches viewModel.uploadLocalMedia.
 */
package com.quanoto.idnice.module.asset.patent.enterprise

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import com.huawei.hms.adapter.Shortcuts
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.databinding.FragmentFillInEnterpriseBasicInfoBinding
import com.quanoto.idnice.deps.pic_selector.PicSelectorUtils
import com.quanoto.idnice.deps.service.model.request.RequestCheckSaveEnterpriseInfo
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.isChinaIdCardLegal
import com.quanoto.idnice.infra.common.kts.isChinaPhoneLegal
import com.quanoto.idnice.infra.common.utils.KeyboardUtils
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.glide.ImageLoadUtil
import com.quanoto.idnice.infra.permissions.RequestPermission
import com.quanoto.idnice.module.account.login.DefaultLoginActivity
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class FillInEnterpriseBasicInfoFragment :
    KLBaseVBFragment<FragmentFillInEnterpriseBasicInfoBinding>() {

    override val viewModel by viewModels<FillInEnterpriseBasicInfoViewModel>()

    override fun createViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentFillInEnterpriseBasicInfoBinding {
        return FragmentFillInEnterpriseBasicInfoBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusBarTransparent()
        // The early return skips all view setup and listeners, so nothing here may assume they ran
        // when the user is logged out.
        if (!UserAccountManager.isLogin()) {
            showToast("未获取到用户信息，请先登录")
            activity?.apply {
                DefaultLoginActivity.start(this)
                finish()
            }
            return
        }
        initView()
        subData()
        initListener()
    }

    fun initView() {
        // 沉浸式状态栏填充
        val statusBarHeight = statusBarHeight()
        // With a zero or negative height the title keeps its layout size; otherwise, for example a
        // 24px bar, it gets 24px top padding and a height of dp2px(41) plus 24.
        if (statusBarHeight > 0) {
            binding.clTitle.setPadding(0, statusBarHeight, 0, 0) // 上边距作为状态栏高度
            binding.clTitle.layoutParams.height =
                dp2px(41) + statusBarHeight
        }
    }

    fun subData() {

    }

    private fun initListener() {
        with(binding) {
            ivBack.clickNoRepeat { activity?.finish() }

            // 营业执照上传
            tvBusinessLicense.clickNoRepeat {
                checkPicturesPermission()
            }

            // 下一步
            tvNext.clickNoRepeat {
                // A null result means a toast has already named the problem, so the click ends
                // without uploading or hiding the keyboard.
                val checkFrom = checkFrom() ?: return@clickNoRepeat
                viewModel.uploadLocalMedia(checkFrom)
                KeyboardUtils.hideSoftInput(root)
            }
        }
    }

    /**
     * Checks stop at the first failure, showing one toast and returning null; the licence photo is
     * checked before any text field, and on success the five trimmed values go into the request in
     * field order.
     */
    private fun checkFrom(): RequestCheckSaveEnterpriseInfo? {
        val enterpriseName = Shortcuts.trimmedText(binding.etCompanyName)
        val socialCreditCode = Shortcuts.trimmedText(binding.etSocialCreditCode)
        val legalName = Shortcuts.trimmedText(binding.etLegalRepresentativeName)
        val idCard = Shortcuts.trimmedText(binding.etIdNumber)
        val phoneNumber = Shortcuts.trimmedText(binding.etPhone)

        if (viewModel.lastLicenseLocalMedia == null) {
            showToast("请上传营业执照！")
            return null
        }

        if (enterpriseName.isEmpty()) {
            showToast("请输入企业名称!")
            return null
        }
        // Only the length is checked here, so any 18 characters pass.
        if (socialCreditCode.isEmpty() || socialCreditCode.length != 18) {
            showToast("请输入18位统一社会信用代码!")
            return null
        }
        if (legalName.isEmpty()) {
            showToast("请输入真实姓名!")
            return null
        }
        if (idCard.isEmpty()) {
            showToast("请输入身份证号!")
            return null
        }
        if (!idCard.isChinaIdCardLegal()) {
            showToast("请输入有效的中国大陆18位身份证号!")
            return null
        }
        if (phoneNumber.isEmpty()) {
            showToast("请输入手机号!")
            return null
        }
        if (!phoneNumber.isChinaPhoneLegal()) {
            showToast("请输入有效的中国大陆手机号!")
            return null
        }
        return RequestCheckSaveEnterpriseInfo(enterpriseName, socialCreditCode, legalName, idCard, phoneNumber)
    }

    /**
     * 检查图片选中权限
     */
    private fun checkPicturesPermission() {
        activity?.apply {
            RequestPermission.requestPermission(
                this,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                    Manifest.permission.READ_MEDIA_IMAGES
                } else {
                    Manifest.permission.READ_EXTERNAL_STORAGE
                },
                {
                    openImagePicker()
                },
                {
                    showToast("需要相关权限才能选择图片，请确保授权后再次使用")
                }
            )
        }
    }

    /**
     * 打开图片选择器
     */
    private fun openImagePicker() {
        activity?.also { fragmentActivity ->
            PicSelectorUtils.choosePhotoOriginal(fragmentActivity, object : OnResultCallbackListener<LocalMedia> {
                // firstNotNullOfOrNull stops at the first media with a non-null realPath, so only
                // that one is stored and previewed; a null or empty result, or one without real
                // paths, leaves the earlier selection and button text unchanged.
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // 取第一张有真实路径的图片
                    result?.firstNotNullOfOrNull { media ->
                        media?.realPath?.let { realPath ->
                            viewModel.updateSelectedLocalMedia(media)
                            binding.apply {
                                ImageLoadUtil.loadImage(realPath, rivBusinessLicense)
                                tvBusinessLicense.text = "重新上传"
                            }
                        }
                    }
                }

                // Cancelling keeps any earlier selection.
                override fun onCancel() {}
            })

        }
    }
}
