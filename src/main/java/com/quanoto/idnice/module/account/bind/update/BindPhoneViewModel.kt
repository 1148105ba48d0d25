/*
 * Drives the two-step flow for changing the bound phone, starting at verifying the old phone when
 * a number arrives in saved state and at the new phone otherwise. Each request runs in
 * viewModelScope against RepositoryFactory.userRepository, wrapped in showLoading and
 * closeLoading. isRequesting blocks repeat code requests from the first tap until the countdown
 * ends or the request fails. A successful bind reloads user info, stores the new phone and
 * finishes the screen.
 */
package com.quanoto.idnice.module.account.bind.update

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.huawei.hms.adapter.Shortcuts
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.model.request.RequestBindPhone
import com.quanoto.idnice.deps.service.model.request.RequestBindPhoneVerCode
import com.quanoto.idnice.deps.service.repository.RepositoryFactory
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.base.ui.toast.showToast
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BindPhoneViewModel(savedStateHandle: SavedStateHandle) : KLBaseViewModel() {

    val oldPhoneNumber: String? = savedStateHandle[KEY_PHONE_NUMBER]
    /**
     * Holds STEP_VERIFY_OLD or STEP_VERIFY_NEW; the error path in getBindPhoneVerCode can send it
     * back to 1.
     */
    var step: MutableLiveData<Int> = MutableLiveData()

    val isRequesting: MutableLiveData<Boolean> = MutableLiveData(false)
 
    /**
     * Null means no countdown is running; otherwise it holds the seconds left.
     */
    val countDown: MutableLiveData<Int?> = MutableLiveData(null)

    companion object {
        const val KEY_PHONE_NUMBER = "phone_Number"
        const val STEP_VERIFY_OLD = 1
        const val STEP_VERIFY_NEW = 2
    }

    init {
        // 如果已经有绑定账号，第一步为已有登录手机号码
        step.value = if (oldPhoneNumber.isNullOrEmpty()) {
            STEP_VERIFY_NEW
        } else {
            STEP_VERIFY_OLD
        }

    }

    /**
     * Ticks down while isRequesting stays true: with 60 it counts 60, 59, down to 0, one second
     * apart.
     */
    private fun startCountDown(duration: Int = 60) {
        viewModelScope.launch {
            Shortcuts.setValue(duration, countDown)
            for (i in duration downTo 1) {
                // If isRequesting turns false mid-count, the remaining iterations skip the delay,
                // so the loop ends at once and falls through to the reset.
                if (isRequesting.value == true) {
                    delay(1000)
                    Shortcuts.setValue(i - 1, countDown)
                }
            }
            // Clearing both values lets the user request a code again.
            countDown.value = null // 重置倒计时
            isRequesting.value = false

        }
    }

    /**
     * Has no isRequesting guard, so repeated taps can send the request more than once.
     */
    fun bindPhoneVerify(newPhone: String, captcha: String) {
        viewModelScope.launch {
            showLoading()
            val result = RepositoryFactory.userRepository
                .bindPhoneVerifyNew(RequestBindPhone(newPhone, captcha))
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    // Bind succeeded; refresh the profile so the stored phone matches the server.
                    userInfo()
                }
                is ApiResult.Error -> {
                    Shortcuts.toastError(result, 0L, 2, null)
                }
                else -> {}
            }
        }
    }


    fun bindPhoneVerifyOld() {
        viewModelScope.launch {
            // The check and the set both happen before the first suspension, so a second tap sees
            // the flag and returns.
            if (isRequesting.value == true) return@launch
            isRequesting.value = true
            showLoading()
            val result = RepositoryFactory.userRepository
                .bindPhoneVerifyOld()
            closeLoading()

            when (result) {
                is ApiResult.Success -> {
                    startCountDown() // 开始倒计时
                }
                is ApiResult.Error -> {
                    // Clears the flag only on failure, so the user can retry; on success it stays
                    // set until the countdown finishes.
                    isRequesting.value = false
                    Shortcuts.toastError(result, 0L, 2, null)
                }
                else -> {}
            }
        }
    }

    fun getBindPhoneVerCode(newPhone: String, lastCaptcha: String) {
        viewModelScope.launch {
            if (isRequesting.value == true) return@launch
            isRequesting.value = true
            showLoading()
            val result = RepositoryFactory.userRepository
                .getBindPhoneVerCode(RequestBindPhoneVerCode(newPhone, lastCaptcha))
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    startCountDown() // 开始倒计时
                }
                is ApiResult.Error -> {
                    isRequesting.value = false
                    showToast(result.exception.message)
                    // An error mentioning the verification code clears the countdown and passes 1,
                    // the value of STEP_VERIFY_OLD, for step.
                    if (result.exception.message?.contains("验证码") == true) {
                        countDown.value = null // 重置倒计时
                        isRequesting.value = false
                        Shortcuts.setValue(1, step)
                    }
                }
                else -> {}
            }
        }
    }

    fun userInfo() {
        viewModelScope.launch {
            showLoading()
            val result = RepositoryFactory.userRepository
                .userInfo()
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    // The phone is taken from the fresh profile rather than the number entered;
                    // errors only toast and keep the screen open.
                    UserAccountManager.updateBindPhone(result.data.phone)
                    finish()
                }
                is ApiResult.Error -> {
                    Shortcuts.toastError(result, 0L, 2, null)
                }
                else -> {}
            }
        }
    }
}
