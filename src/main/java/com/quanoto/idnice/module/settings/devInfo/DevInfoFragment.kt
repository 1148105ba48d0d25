/*
 * Shows a read-only page of app, device and account details. When the view is created, it makes
 * the status bar transparent, sizes the title bar below it, and fills each row's right-hand text
 * once from Build, App, DeviceUtils, NetWorkUtils and UserAccountManager. The values are not
 * refreshed while the page stays open, and the back icon finishes the host activity.
 */
package com.quanoto.idnice.module.settings.devInfo

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.databinding.FragmentDevInfoBinding
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.utils.DeviceUtils
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.common.utils.displayHeight
import com.quanoto.idnice.infra.common.utils.displayWidth
import com.quanoto.idnice.infra.common.utils.NetWorkUtils

class DevInfoFragment : KLBaseVBFragment<FragmentDevInfoBinding>() {
	override val viewModel: DevInfoViewModel by viewModels()


	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		statusBarTransparent()
		initView()
		initListener()

	}

	private fun initListener() {
		binding.ivBack.clickNoRepeat {
			activity?.finish()
		}
	}

	private fun initView() {

		with(binding) {
			// This runs only when the status bar height is positive. For example, a 72 px bar
			// gives the title 72 px of top padding and a height of 72 px plus 41 dp, so the title
			// sits below the bar.
			statusBarHeight().takeIf { it > 0 }
				?.let { statusBarHeight ->
					clTitle.setPadding(0, statusBarHeight, 0, 0)
					clTitle.layoutParams.height =
						statusBarHeight + 41.dp2px().toInt()
				}
			silAppVersion.setRightText(App.appVersion)
			//设备名称
			silDeviceName.setRightText(
				DeviceUtils.getUserFriendlyDeviceName(App.context)
			)
			//手机型号
			silPhoneModel.setRightText(Build.BRAND + " " + Build.MODEL)
			//Android 版本
			silAndroidVersion.setRightText(Build.VERSION.RELEASE)

			//System 版本
			silSysVersion.setRightText(Build.DISPLAY)

			//Cpu
			silCpu.setRightText("${Build.HARDWARE}\t\t${if (Build.SUPPORTED_ABIS[0].isNotEmpty()) Build.SUPPORTED_ABIS[0] else Build.CPU_ABI}")
			//网络类型
			silNetType.setRightText(NetWorkUtils.strNetworkType(App.context))

			silPhoneDisplay.setRightText("${displayWidth()} X ${displayHeight()}")
			// A missing userCenterInfo shows "未登录", and an empty nickname shows "未知".
			if (UserAccountManager.userCenterInfo != null) {
				silAccountName.setRightText(UserAccountManager.userCenterInfo?.nickname?.ifEmpty { "未知" })
			} else {
				silAccountName.setRightText("未登录")
			}
		}

	}

	override fun createViewBinding(
		inflater: LayoutInflater,
		container: ViewGroup?
	): FragmentDevInfoBinding {
		return FragmentDevInfoBinding.inflate(layoutInflater, container, false)
	}

}
