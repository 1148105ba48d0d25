/*
 * Drives the settings screen, showing the logged-in user's phone and WeChat binding, the cache
 * size, the version state and an optional share-app row. Each row tap leads to another screen, a
 * web page, a ViewModel call or a confirmation popup. onViewCreated runs a fixed order: layout
 * adjustment, user info, LiveData observers, then click listeners; a "UPDATE_USER_INFO" event
 * refreshes the user rows later. Row texts come from SettingsViewModel's LiveData, while account
 * state is read directly from UserAccountManager. Account cancellation passes through three
 * chained AlertPopups before the login state is cleared and the activity finishes.
 */
package com.quanoto.idnice.module.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.quanoto.idnice.R
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.databinding.FragmentSettingsBinding
import com.quanoto.idnice.deps.service.model.response.AppVersionInfo
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.popup.AlertPopup
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.base.ui.webview.ui.CommonWebActivity
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.infra.common.utils.VersionUtils
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.event.bus.EventObtain
import com.quanoto.idnice.module.account.bind.update.BindPhoneActivity
import com.quanoto.idnice.module.account.login.DefaultLoginActivity
import com.quanoto.idnice.module.account.profile.PersonalProfileActivity
import com.quanoto.idnice.module.settings.devInfo.DevInfoActivity
import com.quanoto.idnice.module.settings.feedback.HelpFeedbackActivity
import com.quanoto.idnice.ui.widdget.dialog.UpdateVersionPopup
import com.quanoto.idnice.ui.widdget.dialog.share.ShareHelper
import com.quanoto.idnice.util.WeChatHelper
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

/**
 * 设置页面
 */
class SettingsFragment : KLBaseVBFragment<FragmentSettingsBinding>(){

    /**
     * Scoped to this fragment by viewModels(), so it survives configuration changes and is the one
     * instance shared by every observer and click handler below.
     */
    override val viewModel: SettingsViewModel by viewModels()

    /**
     * Copies the inherited topics into a new mutable list and appends the user-info topic, leaving
     * the base list untouched; onEvent matches the same literal string, so both must change
     * together.
     */
    override fun topics(): Array<String> {
        return super.topics().toMutableList().apply {
            add("UPDATE_USER_INFO")
        }.toTypedArray()
    }

    override fun onEvent(event: EventObtain) {
        super.onEvent(event)
        // Every other event name is left to the base implementation called above.
        if (event.name == "UPDATE_USER_INFO") {
            showUserInfo()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusBarTransparent()
        initView()
        // User info is shown before observers and listeners are attached. When nobody is logged in
        // it opens the login screen and finishes the activity, yet the rest of this setup still
        // runs on this call.
        showUserInfo()
        subData()
        initListener()
    }

    private fun initView() {
        val statusBarH = statusBarHeight()
        // With a zero height the title keeps its layout-defined padding and height. Example: if
        // 41.dp2px() yields 123 and the status bar is 72, the title bar becomes 195 tall with its
        // first 72 as top padding, so the title sits below the status bar.
        if (statusBarH > 0){
            binding.clTitle.setPadding(0, statusBarH, 0, 0)
            binding.clTitle.layoutParams.height = 41.dp2px() + statusBarH
        }
        // Initial text only; the versionInfo observer overwrites it when a newer version is
        // detected.
        binding.slCheckUpdate.setRightText("V${App.appVersion}")
    }

    private fun initListener() {
        binding.ivBack.clickNoRepeat {
            activity?.finish()
        }
        // Returning true consumes the long press, so no regular click follows it; this gesture on
        // the title is the only way into the developer info screen.
        binding.tvTitle.setOnLongClickListener {
            activity?.let { DevInfoActivity.start(it) }
            true
        }
        binding.slPhoneNumber.clickNoRepeat {
            // 更换绑定手机号
            showChangeBindPhoneConfirmDialog()
        }
        binding.slWechatBind.clickNoRepeat {
            // 绑定微信
            val userInfo = UserAccountManager.getLoginUserInfo() ?: return@clickNoRepeat
            if (userInfo.hasAuthWechat) {
                // 已绑定
                return@clickNoRepeat
            }
            App._context?.let { WeChatHelper.get(it).requestWechatAuthCode() }
        }
        binding.slClearCache.clickNoRepeat {
            // 清除缓存
            showClearCacheConfirmDialog()
        }
        binding.slEditUserInfo.clickNoRepeat {
            // 编辑个人资料
            val act = activity ?: return@clickNoRepeat
            // Login is checked at tap time, so a user without a session is sent to login instead
            // of the profile editor.
            if (UserAccountManager.isLogin()) {
                PersonalProfileActivity.start(act)
            } else {
                DefaultLoginActivity.start(act)
            }
        }
        binding.slServiceAgreement.clickNoRepeat {
            // 用户协议
            val act = activity ?: return@clickNoRepeat
            val title = act.getString(R.string.user_agreement)
            CommonWebActivity.start(act, "https://images.app.example/others/agreement/idnice/1yonghuxieyi.html", title)
        }
        binding.slPrivacyPolicy.clickNoRepeat {
            // 隐私政策
            val act = activity ?: return@clickNoRepeat
            val title = act.getString(R.string.privacy_policy)
            CommonWebActivity.start(act, "https://images.app.example/others/agreement/idnice/2yinsizhengce.html", title)
        }
        binding.slFeedback.clickNoRepeat {
            // 反馈
            activity?.let { HelpFeedbackActivity.start(it) }
        }
        binding.slCheckUpdate.clickNoRepeat {
            // 检查更新
            val versionInfoCache = viewModel.versionInfo.value
            if (versionInfoCache != null) {
                if (versionInfoCache.versionStatus == 1 && VersionUtils.compareVersion(
                        versionInfoCache.versionCode, App._appVersion
                    ) == 1
                ) {
                    // 有新版本
                    showUpdateDialog(versionInfoCache)
                } else {
                    showToast("当前已是最新版本")
                }
            } else {
                viewModel.checkNewVersion(true)
            }
        }
        binding.slCancelAccount.clickNoRepeat {
            // 注销账号
            showCancelAccountConfirmDialog()
        }
        binding.slLoginOut.clickNoRepeat {
            // Logout is left entirely to the ViewModel; nothing here closes the screen.
            viewModel.logout()
        }
    }

    private fun subData() {
        // Observers are bound to viewLifecycleOwner so they stop when the view is destroyed and
        // never write to a stale binding.
        viewModel.cacheSizeStr.observe(viewLifecycleOwner) {
            binding.slClearCache.setRightText(it)
        }
        viewModel.ideaDownloadUrl.observe(viewLifecycleOwner) {
            // A null or empty URL hides the share row and its divider. Each non-empty emission
            // re-registers the click listener, which reads the latest value at tap time instead of
            // the emitted one.
            if (it.isNullOrEmpty()) {
                binding.viewLineShapeApp.gone()
                binding.slShareApp.gone()
                return@observe
            }
            binding.viewLineShapeApp.visible()
            binding.slShareApp.visible()
            binding.slShareApp.clickNoRepeat {
                // 分享app下载链接
                showShareDialog(viewModel.ideaDownloadUrl.value.orEmpty())
            }
        }
        // The row changes only for a newer version; a null or non-newer value leaves the "V…" text
        // from initView, and a dot once shown is never hidden again here.
        viewModel.versionInfo.observe(viewLifecycleOwner) {
            // 显示版本信息
            if (it?.versionStatus == 1 && VersionUtils.compareVersion(
                    it.versionCode, App._appVersion
                ) == 1
            ) {
                // 检测到新版本
                binding.slCheckUpdate.setRightText("可升级至V${it.versionCode}")
                binding.slCheckUpdate.showDot()
            }
        }
    }

    // 获取用户资料
    private fun showUserInfo() {
        if (UserAccountManager.isLogin()) {
            // The phone comes from userCenterInfo while the WeChat status comes from
            // getLoginUserInfo; if userCenterInfo is null the method returns before updating
            // either row.
            val userInfo = UserAccountManager.userCenterInfo ?: return
            // The row and its divider line are shown or hidden together so the list separators
            // stay consistent when no phone is bound.
            if (!userInfo.phone.isNullOrEmpty()) {
                // 显示手机号
                binding.slPhoneNumber.setRightText(userInfo.phone.toString())
                binding.slPhoneNumber.visible()
                binding.viewLinePhoneNumber.visible()
            } else {
                binding.slPhoneNumber.gone()
                binding.viewLinePhoneNumber.gone()
            }

            // 显示微信绑定状态
            val loginUserInfo = UserAccountManager.getLoginUserInfo()
            // Missing login info counts as unbound.
            val bindWechatStatus = if (loginUserInfo != null && loginUserInfo.hasAuthWechat) {
                "已绑定"
            } else {
                "未绑定"
            }
            binding.slWechatBind.setRightText(bindWechatStatus)
        } else {
            // 未登录跳转到登录页面
            activity?.let {
                // Opens login and finishes the host activity, so the settings screen is not left
                // showing account rows without a session.
                DefaultLoginActivity.start(it)
                it.finish()
            }
        }
    }

    // 显示清除缓存确认弹窗
    private fun showClearCacheConfirmDialog() {
        // Returns without a popup when the fragment is detached, since every string is read from
        // the activity.
        val act = activity ?: return

        AlertPopup
            .create(requireContext()) { isConfirm: Boolean ->
                if (isConfirm) {
                    // Only the confirm button clears the cache; cancel just closes the popup.
                    viewModel.clearCache()
                }
            }
            .title(act.getString(R.string.dialog_clear_cache))
            .content(act.getString(R.string.dialog_clear_cache_confirm))
            .cancelText(act.getString(R.string.dialog_cancel))
            .confirmText(act.getString(R.string.dialog_confirm))
            .showCancel(true)
            .let { showAlertDialog(it) }
    }

    // 显示更新弹窗
    private fun showUpdateDialog(versionInfo: AppVersionInfo) {
        val act = activity ?: return
        // Creates an XPopup builder, takes its config object, sets several of its fields and
        // builder flags directly, then attaches that config to the popup before showing it.
        val builder = XPopup.Builder(context)
        val popupInfo = builder.a
        popupInfo.m = act.lifecycle
        builder.a(true)
        builder.c()
        popupInfo.l = false
        builder.b(true)
        popupInfo.b = false
        popupInfo.a = false
        // This config field receives the colour resolved from color_transparent.
        popupInfo.i = ContextCompat.getColor(requireContext(), R.color.color_transparent)
        // The callback is empty, so this fragment does not react to anything the update popup
        // reports.
        val popup: BasePopupView = UpdateVersionPopup.create(requireContext(), versionInfo) { }
        popup.popupInfo = popupInfo
        popup.show()
    }

    // 显示注销账号的确认弹窗
    private fun showCancelAccountConfirmDialog() {
        val act = activity ?: return

        AlertPopup
            .create(requireContext()) {
                // The buttons are inverted: cancel carries the dialog_confirm_cancel_account text
                // and confirm carries "think again", so a false result means the user chose to
                // proceed and opens the second confirmation.
                if (!it) {
                    // 再次确认
                    showAgainConfirmDialog()
                }
            }
            .title(act.getString(R.string.dialog_sure_want_to_cancel_account))
            .content(act.getString(R.string.dialog_cancel_account_tips1))
            .cancelText(act.getString(R.string.dialog_confirm_cancel_account))
            .confirmText(act.getString(R.string.dialog_think_again))
            .showCancel(true)
            .let { showAlertDialog(it) }
    }

    // 显示再次确认弹窗
    private fun showAgainConfirmDialog() {
        val act = activity ?: return

        AlertPopup
            .create(requireContext()) {
                // Same inverted buttons as the first popup; false means the user confirmed again,
                // and only then is the cancellation request sent.
                if (!it) {
                    viewModel.cancelAccount { success ->
                        if (success) {
                            // On success the local login info is cleared before the success popup;
                            // a failed request leaves the user logged in with no message from this
                            // fragment.
                            UserAccountManager.clearLoginInfo()
                            showCancelAccountSuccessDialog()
                        }
                    }
                }
            }
            .title(act.getString(R.string.dialog_cancel_account))
            .content(act.getString(R.string.dialog_cancel_account_tips2))
            .cancelText(act.getString(R.string.dialog_confirm_cancel_account), 5)
            .confirmText(act.getString(R.string.dialog_think_again))
            .showCancel(true)
            .let { showAlertDialog(it) }
    }

    // 展示账号注销成功的弹窗
    private fun showCancelAccountSuccessDialog() {
        val act = activity ?: return

        AlertPopup
            .create(requireContext()) {
                // Single-button popup; only a confirm result logs out and closes the settings
                // activity, after the caller has already cleared the login info.
                if (it) {
                    // 结束页面
                    UserAccountManager.logout()
                    activity?.finish()
                }
            }
            .title(act.getString(R.string.dialog_cancel_account_success))
            .confirmText(act.getString(R.string.dialog_ok))
            .showCancel(false)
            .let { showAlertDialog(it, false) }
    }

    // 展示更换绑定手机号
    private fun showChangeBindPhoneConfirmDialog() {
        // No popup appears when the login info or its phone is null, or the phone is empty.
        val phoneNumber = UserAccountManager.getLoginUserInfo()?.phone ?: return
        if (phoneNumber.isEmpty()) {
            return
        }
        val act = activity ?: return

        AlertPopup
            .create(requireContext()) {
                // Confirm opens BindPhoneActivity with the currently bound number, which is also
                // shown in the popup text.
                if (it) {
                    // 更换绑定手机号
                    context?.let { it1 -> BindPhoneActivity.start(it1, phoneNumber) }
                }
            }
            .title(act.getString(R.string.dialog_confirm_change_the_bound_phone_number))
            .content("当前绑定的手机号码为\n" + phoneNumber)
            .cancelText(act.getString(R.string.dialog_cancel))
            .confirmText(act.getString(R.string.dialog_change))
            .showCancel(true)
            .let { showAlertDialog(it) }
    }

    // 展示要分享app的弹窗
    private fun showShareDialog(url: String) {
        // Title and description are fixed strings, the URL is the latest ideaDownloadUrl value,
        // and the listener bodies are empty, so platform choice and share outcome are not acted on
        // here.
        ShareHelper.shareLinkDialog(this, url, null, "ID NICE",
            "所想 即所见!", object : ShareHelper.OnPlatSelectedListener {
                override fun onPlatSelected(plat: String) {
                }
            }, object : ShareHelper.OnShareResultListener {
                fun onShareSuccess(plat: String) {
                }

                fun onShareFailed(plat: String, error: String) {
                }

                fun onShareCancel(plat: String) {
                }
            })
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSettingsBinding {
        // Inflates with attachToParent false, because a fragment's root view must not be attached
        // to the container during inflation.
        return FragmentSettingsBinding.inflate(layoutInflater, container, false)
    }
}
