/*
 * Runs the real-name verification form. onViewCreated first checks login, then pre-fills and locks
 * any name or ID number already stored on the account, and wires the buttons. Front and back ID
 * photos are picked after a media-read permission request, and the picked items are kept in the
 * view model while the fragment only shows previews. On submit, checkFrom reads both the text
 * fields and the view model's stored photos, and only a fully valid form reaches uploadLocalMedia.
 */
package com.quanoto.idnice.module.user.auth

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels

import com.huawei.hms.adapter.Shortcuts
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.databinding.FragmentRealNameAuthBinding
import com.quanoto.idnice.deps.pic_selector.PicSelectorUtils
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.R
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.isChinaIdCardLegal
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.glide.ImageLoadUtil
import com.quanoto.idnice.infra.permissions.RequestPermission
import com.quanoto.idnice.module.account.login.DefaultLoginActivity
import com.quanoto.idnice.ui.widdget.dialog.UploadIdCardExamplePopup
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

@StabilityInferred(parameters = 0)
class RealNameAuthFragment : KLBaseVBFragment<FragmentRealNameAuthBinding>() {


    /**
     * Scoped to this fragment by viewModels(). It holds the selected front and back photos between
     * picker callbacks and the submit check.
     */
    override val viewModel: RealNameAuthViewModel by viewModels()

    /**
     * 检查表单是否有效
     * 验证真实姓名、身份证号、身份证照片是否完整合法
     * @return Boolean 表单验证结果
     */
    private fun checkFrom(): Boolean {
        // Checks run in a fixed order and return at the first failure, so only one toast appears.
        // For example, an empty name with no photos reports only the name.
        val realName = Shortcuts.trimmedText(binding.etRealName)
        val idNumber = Shortcuts.trimmedText(binding.etIdNumber)

        // 验证真实姓名不能为空
        if (realName.isEmpty()) {
            showToast("请输入真实姓名!")
            return false
        }

        // 验证身份证号不能为空
        if (idNumber.isEmpty()) {
            showToast("请输入身份证号!")
            return false
        }

        // 验证身份证号是否合法
        if (!idNumber.isChinaIdCardLegal()) {
            showToast("请输入有效的中国大陆18位身份证号!")
            return false
        }

        // 验证身份证正面照片是否上传
        if (viewModel.lastIdCardFrontLocalMedia == null) {
            showToast("请上传身份证正面照片！")
            return false
        }

        // 验证身份证反面照片是否上传
        if (viewModel.lastIdCardBackLocalMedia == null) {
            showToast("请上传身份证反面照片！")
            return false
        }
        return true // 所有验证通过
    }

    /**
     * 检查并请求图片访问权限
     * 根据targetSdkVersion适配权限类型
     */
    private fun checkPicturesPermission(choiceScene: Int) {
        // The permission depends on both the app's target SDK and the device. From TIRAMISU (API 33)
        // on, READ_MEDIA_IMAGES replaces READ_EXTERNAL_STORAGE.
        activity?.let {
            // 请求图片访问权限
            RequestPermission.requestPermission(
                activity = it,
                permission = if (it.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    Manifest.permission.READ_MEDIA_IMAGES
                else
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                onSuccess = { _ ->
                    openImagePicker(choiceScene)
                },
                onDenied = {
                    showToast("需要相关权限才能选择图片，请确保授权后再次使用")
                }
            )
        }
    }


    /**
     * 初始化用户界面监听器
     * 为返回按钮、示例按钮、正面和反面上传按钮、提交认证按钮添加点击事件监听
     */
    private fun initListener() {
        binding.apply {
            // 结束当前Activity，返回上一页
            ivBack.clickNoRepeat {
                activity?.finish()
            }
            // 显示身份证上传示例对话框
            tvExample.clickNoRepeat {
                showUploadIdCardExampleDialog()
            }
            // 身份证正面上传
            rivIdCardFront.clickNoRepeat {
                // The two upload targets differ only in the scene number, 1 for front and 2 for
                // back. That number is carried through the permission callback into
                // openImagePicker.
                checkPicturesPermission(1)
            }
            // 身份证反面上传
            rivIdCardBack.clickNoRepeat {
                checkPicturesPermission(2)
            }
            // 验证表单并提交认证信息
            tvCommitAuth.clickNoRepeat {
                // Validation runs first. Only when it passes are the fields read again through the
                // same helper, so the values handed on match what was checked.
                if (checkFrom()) {
                    val realName = Shortcuts.trimmedText(etRealName)
                    val idNumber = Shortcuts.trimmedText(etIdNumber)
                    viewModel.uploadLocalMedia(realName, idNumber)
                }
            }
        }
    }

    /**
     * 打开图片选择器
     * @param choiceScene 选择场景：1-身份证正面，2-身份证反面
     */
    private fun openImagePicker(choiceScene: Int) {
        activity?.let {
            PicSelectorUtils.choosePhotoOriginal(
                activity = it,
                onResultCallback = object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(list: ArrayList<LocalMedia>?) {
                        // A null list, an empty list, or a list whose items all lack realPath
                        // changes nothing: no selection is stored and no preview is loaded.
                        list?.let { mediaList ->
                            // 处理第一个有实际路径的媒体文件，没有则忽略
                            mediaList.firstNotNullOfOrNull { localMedia ->
                                localMedia?.realPath?.let { mediaPath ->
                                    viewModel.updateSelectedLocalMedia(choiceScene, localMedia)
                                    // The selection is stored before this branch, so a scene other
                                    // than 1 or 2 still updates the view model but loads no
                                    // preview.
                                    when (choiceScene) {
                                        // choiceScene == 1：身份证正面
                                        1 -> {
                                            ImageLoadUtil.loadImage(mediaPath, binding.rivIdCardFront)
                                        }
                                        // choiceScene == 2：身份证反面
                                        2 -> {
                                            ImageLoadUtil.loadImage(mediaPath, binding.rivIdCardBack)
                                        }
                                    }
                                    // A non-null result tells firstNotNullOfOrNull to stop at this item.
                                    Unit
                                }
                            }
                        }
                    }

                    // Cancelling leaves any previously chosen photo and its preview in place.
                    override fun onCancel() {
                    }
                }
            )
        }
    }

    /**
     * 显示身份证上传示例对话框
     */
    private fun showUploadIdCardExampleDialog() {
        // The popup is built only while the fragment has an activity, which serves as the popup's
        // context. Otherwise the click does nothing.
        activity?.let { context ->
            val builder = XPopup.Builder()
            // The settings object is taken from the builder before the builder calls below modify
            // it. It is then attached directly to the popup view before show().
            val popupInfo = builder.a
            popupInfo.m = context.lifecycle
            builder.a(true)
            popupInfo.k = false
            builder.c()
            popupInfo.l = false
            popupInfo.i = ContextCompat.getColor(this.requireContext(), R.color.color_27292B)
            val popupView: BasePopupView = UploadIdCardExamplePopup(context)
            popupView.popupInfo = popupInfo
            popupView.show()
        }
    }


    /**
     * 初始化视图组件
     * 设置状态栏高度、标题栏高度，并预填充实名信息
     */
    fun initView() {
        // 设置状态栏高度
        val statusBarHeight = statusBarHeight()
        // Padding and height change only when a positive status-bar height is reported. With 24
        // px, for example, the top padding becomes 24 and the height becomes 41 dp converted to
        // pixels plus 24.
        if (statusBarHeight > 0) {
            binding.clTitle.setPadding(0, statusBarHeight, 0, 0)
            // 设置标题栏高度
            binding.clTitle.layoutParams.height = 41.dp2px() + statusBarHeight
        }

        // 从用户信息中获取已认证的实名信息，并预填充到表单
        val userCenterInfo = UserAccountManager.userCenterInfo
        // Pre-filling happens only when the account carries realNameAuth. Each field is filled and
        // locked separately, so a stored name without a stored ID number leaves the ID field
        // editable.
        userCenterInfo?.realNameAuth?.let {
            // 预填充真实姓名
            it.realName?.let {
                binding.etRealName.setText(it)
                binding.etRealName.setSelection(it.length) // 将光标移到末尾
                binding.etRealName.isEnabled = false // 设置为不可编辑状态
            }

            // 预填充身份证号
            it.identityCardNo?.let {
                binding.etIdNumber.setText(it)
                binding.etIdNumber.setSelection(it.length) // 将光标移到末尾
                binding.etIdNumber.isEnabled = false // 设置为不可编辑状态
            }
        }
    }

    /**
     * 初始化数据订阅
     * 当前为空实现
     */
    fun subData() {

    }


    /**
     * 视图创建完成后的回调方法
     *
     * @param view 已创建的视图对象
     * @param savedInstanceState 之前保存的状态信息，如果没有则为null
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置状态栏透明
        statusBarTransparent()

        // 检查用户是否已登录
        if (!UserAccountManager.isLogin()) {
            showToast("未获取到用户信息，请先登录")
            // 跳转到登录页面
            activity?.let {
                DefaultLoginActivity.start(it)
                it.finish()
            }
            // Returning here skips initView, subData and initListener. The form therefore stays
            // unfilled and its buttons have no handlers while the activity closes.
            return
        }

        // 初始化视图和监听器
        initView()
        subData()
        initListener()
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentRealNameAuthBinding {
        // The view is inflated with the fragment's own layoutInflater rather than the supplied
        // one, and is not attached to the container; the fragment framework adds it itself.
        return FragmentRealNameAuthBinding.inflate(layoutInflater, container, false)
    }
}
