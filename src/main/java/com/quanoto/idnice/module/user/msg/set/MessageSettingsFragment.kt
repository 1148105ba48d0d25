/*
 * Shows whether the app may post notifications and sends the user to the system to change it,
 * because the switch itself is disabled and only mirrors state. State flows one way: onResume asks
 * the view model to read the system setting again, and the observed LiveData then sets the switch.
 * A tap on the row reads that same LiveData value. If notifications are on, it shows a dialog
 * asking the user to confirm turning them off. If they are off, it requests the runtime permission
 * on Android 13 and up, and on older versions it shows a guide dialog that leads to system
 * settings.
 */
package com.quanoto.idnice.module.user.msg.set

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.quanoto.idnice.R
import com.quanoto.idnice.databinding.FragmentMessageSettingsBinding
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.popup.AlertPopup
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.permissions.RequestPermission
import com.quanoto.idnice.util.NotificationHelper

//消息设置页面
class MessageSettingsFragment : KLBaseVBFragment<FragmentMessageSettingsBinding>() {

    override val viewModel: MessageSettingsViewModel by viewModels()

    /**
     * The row click does anything only while this flag is false.
     */
    private var mCheckedChanging: Boolean = false

    companion object {
        fun newInstance() = MessageSettingsFragment()
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) =
        FragmentMessageSettingsBinding.inflate(layoutInflater, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusBarTransparent()
        initView()
        subData()
        initListener()

    }

    override fun onResume() {
        super.onResume()
        // The status is read again on every resume, so a change the user made in system settings
        // after one of the dialogs below sent them there shows up on return.
        viewModel.refreshNotificationStatus()
    }

    private fun initListener() {
        binding.ivBack.clickNoRepeat(action = ::onBackClick)
        binding.llLocalNotification.clickNoRepeat(action = ::onLocalNotificationClick)
    }

    private fun subData() {
        // Bound to viewLifecycleOwner so the observer stops when the view is destroyed, while the
        // fragment and view model may live on.
        viewModel.notificationOpen.observe(viewLifecycleOwner) { onNotificationOpenChanged(it) }
    }

    private fun onNotificationOpenChanged(open: Boolean) {
        // This is the only place the switch changes. setChecked works from code even though
        // initView disables the switch for touch.
        binding.switchLocalNotification.setChecked(open)
    }

    private fun onLocalNotificationClick(v: View) {
        if (!mCheckedChanging) {
            // The value is compared with true, so a null value takes the same path as off and
            // leads to the enable flow.
            if (viewModel.notificationOpen.value == true) {
                showCloseNotificationSwitchConfirmDialog()
            } else {
                requestNotificationSwitch()
            }
        }
    }

    /**
     * 显示关闭通知开关二次确认弹窗
     */
    private fun showCloseNotificationSwitchConfirmDialog() {
        activity?.let {
            // The buttons are inverted on purpose. Cancel, labelled to go and turn off, opens
            // settings, while confirm keeps notifications on and changes nothing.
            showAlertDialog(
                AlertPopup.create(
                    requireContext(),
                    ::onCloseNotificationConfirmResult
                )
                    .title("可能错过重要信息")
                    .content("保持接收消息通知，可第一时间收到重要消息")
                    .cancelText("前往关闭")
                    .confirmText("保持开启")
                    .showCancel(true)
            )
        }
    }

    private fun requestNotificationSwitch() {
        // 适配Android 13, 请求发送通知权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.let {
                RequestPermission.requestPermission(
                    it,
                    "android.permission.POST_NOTIFICATIONS",
                    ::onRequestNotificationPermissionResult
                )
            }

        } else {
            showRequestNotificationEnableGuideDialog()
        }

    }

    private fun onRequestNotificationPermissionResult(granted: Boolean) {
        // 适配Android 13, 请求发送通知权限后的回调
    }

    /**
     * 显示开启通知引导对话弹窗
     */
    private fun showRequestNotificationEnableGuideDialog() {
        activity?.let {
            showAlertDialog(
                AlertPopup.create(
                    requireContext(),
                    ::onNotificationEnableGuideResult
                )
                    .title(it.getString(R.string.dialog_kindly_reminder))
                    .content(it.getString(R.string.dialog_request_notification_permission_tips))
                    .cancelText(it.getString(R.string.app_cancel))
                    .confirmText(it.getString(R.string.dialog_go_system_setting))
                    .showCancel(true)
            )
        }
    }

    private fun onNotificationEnableGuideResult(confirm: Boolean) {
        if (confirm) {
            // The status is checked again when the button is pressed, so settings open only if
            // notifications are still off at that moment.
            if (!NotificationHelper.isNotificationEnabled(App.context)) {
                activity?.let { NotificationHelper.gotoNotificationSetting(it) }
            }
        }
    }

    private fun onCloseNotificationConfirmResult(confirm: Boolean) {
        // False means the cancel button, the one labelled to go and turn off, was chosen.
        if (!confirm) {
            // 如果选择去设置关闭通知
            activity?.let { NotificationHelper.gotoNotificationSetting(it) }
        }
    }


    private fun initView() {
        binding.run {
            val statusBarHeight = statusBarHeight()
            if (statusBarHeight > 0) {
                // The title bar is pushed below the transparent status bar by the same height. For
                // example, a 72 px status bar at density 3 gives 41 dp = 123 px, so the height
                // becomes 195 px.
                this.clTitle.setPadding(0, statusBarHeight, 0, 1.dp2px())
                this.clTitle.layoutParams.height = 41.dp2px() + statusBarHeight
            }
            //防止用户随意触发switch
            this.switchLocalNotification.isEnabled = false
        }
    }

    private fun onBackClick(v: View) {
        activity?.finish()
    }
}
