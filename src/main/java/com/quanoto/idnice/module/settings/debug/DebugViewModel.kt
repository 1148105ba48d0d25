/*
 * Keeps the debug screen's state for the selected server environment and the network-request
 * inspector switch, both seeded in init from App._env and AppSp. switchEnv stores the chosen
 * environment in AppSp, logs the user out, and then calls restartApp. restartApp relaunches the
 * app's launch activity in a cleared task after 300 ms and ends the current process.
 */
package com.quanoto.idnice.module.settings.debug

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.base.ui.toast.KLCustomToast
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.infra.storage.sp.AppSp
import kotlinx.coroutines.launch

/**
 * 环境切换ViewModel
 */
class DebugViewModel : KLBaseViewModel() {

	/**
	 * The ENV_ONLINE starting value is replaced in init by App._env, so observers see the current
	 * environment.
	 */
	var env = MutableLiveData(App.EnvConstant.ENV_ONLINE)
	var switchNetworkRequestChuck=MutableLiveData(false)
	init {
		env.value = App._env
		switchNetworkRequestChuck.value= AppSp.switchNetworkRequestChuck
	}


	fun restartApp(context: Context) {
		try {
			// 从应用包管理器获取重启应用的Intent
			val intent =
				context.applicationContext.packageManager
					.getLaunchIntentForPackage(context.packageName)
			if (intent != null) {
				// These flags make the relaunch start a fresh task and drop the existing back
				// stack.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
				intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
				intent.putExtra("restart", true)
			}

			showToast("正在尝试重启")

			// 延迟启动应用并结束当前进程
			Handler(Looper.getMainLooper()).postDelayed({
				context.startActivity(intent)
				// Killing the process right after the start request means the relaunched app
				// begins in a new process with no in-memory state kept.
				android.os.Process.killProcess(android.os.Process.myPid())
			}, 300L)

		} catch (e: Exception) {
			// 如果自动重启失败，给出提示
			KLCustomToast.showToast("重启失败，请手动重启应用")
		}
	}

	fun setNetworkRequestChuckStatus(isOn:Boolean){
		viewModelScope.launch {
			showLoading()
			// The setting is written to AppSp before the LiveData is updated, so observers react
			// to a value that is already stored.
			AppSp.switchNetworkRequestChuck=isOn
			switchNetworkRequestChuck.value=isOn
		}
	}

	fun switchEnv(context: Context) {
			// This is saved before restartApp, which ends the process shortly after it is called.
			AppSp.envRoute = env.value!!
			KLLog.d("AppSp.envRoute>>        viewModel.env.value:------" + env.value + "      AppSp.envRoute:" + AppSp.envRoute)
			UserAccountManager.logout(false)

			showToast("已退出登录")
			restartApp(context)
	}
}
