/*
 * Runs the screen that binds a phone number to a WeChat login. It sends a verification code and,
 * once the send succeeds, counts down one second at a time. It then submits the phone, the captcha
 * and the saved-state login key to finish binding. The isRequesting and countDown LiveData are
 * shared by the code request and the countdown coroutine. A successful bind stores the user info
 * and opens MainActivity.
 */
package com.quanoto.idnice.module.account.bind.wechat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.huawei.hms.adapter.Shortcuts
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.model.request.RequestWechatBindPhone
import com.quanoto.idnice.deps.service.model.response.LoginUserInfo
import com.quanoto.idnice.deps.service.repository.UserRepository
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.module.main.MainActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WechatBindPhoneViewModel(savedStateHandle: SavedStateHandle) : KLBaseViewModel() {

    /**
     * Falls back to an empty string when the saved state holds no key, and is sent as it is in the
     * bind request.
     */
    val loginUserKey: String = savedStateHandle.get<String>(LOGIN_USER_KEY) ?: ""

    val isRequesting = MutableLiveData(false)
    /**
     * Null means no countdown is running; otherwise it holds the seconds left, for example 60, 59
     * and so on down to 0, then back to null.
     */
    val countDown = MutableLiveData<Int?>(null)

    /**
     * 60 秒倒计时
     */
    private fun startCountDown(duration: Int = 60) {
        viewModelScope.launch {
            var result = duration
            Shortcuts.setValue(result, countDown)
            // A zero or negative duration clears the state at once, without waiting.
            if (result <= 0) {
                countDown.value = null
                isRequesting.value = false
                return@launch
            }
            delay(1000)
            do {
                result -= 1
                countDown.value = result
                // On reaching zero, the countdown is cleared and isRequesting is released, which
                // ends the coroutine.
                if (result <= 0) {
                    countDown.value = null
                    isRequesting.value = false
                    break
                }
                delay(1000)
            } while (true)
        }
    }

    /**
     * 登录成功后的处理
     */
    fun checkLoginSuccess(userInfo: LoginUserInfo) {
        UserAccountManager.updateLoginUserInfo(userInfo)
        // Skipped when no activity is attached, but the account info has still been updated.
        activity?.let { activity ->
            MainActivity.start(activity)
            activity.finish()
        }
    }

    /**
     * 发送验证码
     */
    fun requestValidCode(phone: String) {
        viewModelScope.launch {
            // Ignores repeat taps while a send is in flight; viewModelScope runs on the main
            // thread, so this check and the set below cannot interleave.
            if (isRequesting.value == true) return@launch

            isRequesting.value = true
            showLoading()
            val result = UserRepository().sendVerCode(phone)
            // Reset as soon as the call returns, whatever the outcome.
            isRequesting.value = false
            closeLoading()

            when (result) {
                is ApiResult.Success -> {
                    startCountDown()
                }

                is ApiResult.Error -> {
                    Shortcuts.toastError(result, 0L, 2, null)
                }
                else -> {}
            }
        }
    }

    /**
     * 绑定手机号
     */
    fun wechatBindingPhone(phone: String, captcha: String) {
        viewModelScope.launch {
            showLoading()
            val request = RequestWechatBindPhone(phone, captcha, loginUserKey)
            val result = UserRepository().wechatBindingPhone(request)
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    // The returned user info is saved and the app moves on to MainActivity.
                    checkLoginSuccess(result.data)
                }

                is ApiResult.Error -> {
                    Shortcuts.toastError(result, 0L, 2, null)
                }
                else -> {}
            }
        }
    }

    companion object {
        const val LOGIN_USER_KEY = "login_user_key"
    }
}
