/*
 * Runs the login screen's three sign-in paths: a verification code, a one-key carrier token, and
 * WeChat. A code can be requested only while no request is running and no countdown is active. A
 * successful send starts a coroutine that steps countDown down once a second and then sets it back
 * to null. Code login and WeChat login both finish in checkLoginSuccess. One-key login instead
 * hands its result to the caller's LoginResultListener. WeChat login starts only from the
 * WECHAT_AUTH_RESULT event, and only after setLoginType(1). The agreement text builders do not
 * take part in login.
 */
package com.quanoto.idnice.module.account.login

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quanoto.idnice.R
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.model.request.RequestOneKeyLogin
import com.quanoto.idnice.deps.service.model.request.RequestVerCodeLogin
import com.quanoto.idnice.deps.service.model.request.RequestWechatLogin
import com.quanoto.idnice.deps.service.model.response.LoginUserInfo
import com.quanoto.idnice.deps.service.repository.UserRepository
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.base.ui.toast.showErrorToast
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.base.ui.webview.ui.CommonWebActivity
import com.quanoto.idnice.infra.event.bus.EventObtain
import com.quanoto.idnice.infra.event.bus.postEvent
import com.quanoto.idnice.module.account.bind.wechat.WechatBindPhoneActivity
import com.quanoto.idnice.wxapi.WxAuthResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The login screen's model: verification code (send with a 60 s countdown, then sign in),
 * one-key login with the carrier token, and WeChat login with the auth code that WXEntryActivity
 * posts. A successful sign-in stores the user and posts LOGIN_SUCCESSFUL.
 */
class LoginByVerCodeModel : KLBaseViewModel() {

    /**
     * Used only by oneKeyLogin. onValidSuccess receives the user info without it being stored,
     * because nothing on that path calls checkLoginSuccess, so the caller decides what follows.
     */
    interface LoginResultListener {
        fun onValidError(reason: String?)
        fun onValidSuccess(userInfo: LoginUserInfo)
    }

    /**
     * True while a send-code request is in flight; requestValidCode reads it to drop taps that
     * arrive before the response.
     */
    val isRequesting = MutableLiveData(false)

    /** Seconds left before a new code can be asked for; null when idle. */
    val countDown = MutableLiveData<Int?>(null)

    /** 1 WeChat, 2 verification code. */
    private var loginType = 2

    /**
     * Must be set to 1 before the WeChat auth result arrives, or onEvent ignores that result.
     */
    fun setLoginType(type: Int) {
        loginType = type
    }

    override fun topics(): Array<String> = arrayOf("WECHAT_AUTH_RESULT")

    override fun onEvent(event: EventObtain) {
        // The value's type is checked before the name, so an event whose value is not a
        // WxAuthResult is dropped whatever its name is.
        val result = event.value as? WxAuthResult ?: return
        // While loginType is 2 (code mode), auth results are ignored.
        if (event.name != "WECHAT_AUTH_RESULT" || loginType != 1) return
        // A success without a code is treated as a failure and shown as a toast. A null errorMsg
        // leaves only the prefix text.
        if (result.isSuccess && !result.code.isNullOrEmpty()) {
            wechatLogin(result.code)
        } else {
            showToast("微信授权失败: ${result.errorMsg ?: ""}")
        }
    }

    /**
     * Counts from duration down to 1, publishing each value before waiting one second. With the
     * default 60 the observer sees 60, 59, … 1 and then null, about 60 s in all. A duration of 0
     * or less publishes null at once. The coroutine lives in viewModelScope, so it stops when the
     * model is cleared.
     */
    private fun startCountDown(duration: Int = 60) {
        viewModelScope.launch {
            var left = duration
            while (left > 0) {
                countDown.value = left
                delay(1000)
                left -= 1
            }
            countDown.value = null
        }
    }

    fun requestValidCode(phone: String) {
        viewModelScope.launch {
            // The check runs inside the coroutine on the main dispatcher. A second tap during a
            // request or during the countdown therefore returns without sending anything.
            if (isRequesting.value == true || countDown.value != null) return@launch
            isRequesting.value = true
            showLoading()
            val result = UserRepository().sendVerCode(phone)
            // isRequesting is reset whatever the result, so after an error the user can try again
            // at once. Only a success starts the countdown.
            closeLoading()
            isRequesting.value = false
            when (result) {
                is ApiResult.Success -> {
                    showToast("验证码已发送")
                    startCountDown()
                }
                is ApiResult.Error -> result.showErrorToast()
                else -> {}
            }
        }
    }

    /**
     * No input checks are made here: phone and code go to the repository as given, and a failure
     * comes back as the error toast.
     */
    fun verCodeLogin(phone: String, code: String) {
        viewModelScope.launch {
            showLoading()
            val result = UserRepository().verCodeLogin(RequestVerCodeLogin(phone, code))
            closeLoading()
            when (result) {
                is ApiResult.Success -> checkLoginSuccess(result.data)
                is ApiResult.Error -> result.showErrorToast()
                else -> {}
            }
        }
    }

    /**
     * Runs without the loading dialog and without storing the user. Both outcomes go to the
     * listener, and an error's message may be null.
     */
    fun oneKeyLogin(token: String, listener: LoginResultListener) {
        viewModelScope.launch {
            when (val result = UserRepository().oneKeyLogin(RequestOneKeyLogin(token))) {
                is ApiResult.Success -> listener.onValidSuccess(result.data)
                is ApiResult.Error -> listener.onValidError(result.exception.message)
                else -> {}
            }
        }
    }

    /**
     * Called only from onEvent, and only with a non-empty auth code.
     */
    private fun wechatLogin(code: String) {
        viewModelScope.launch {
            showLoading()
            val result = UserRepository().loginByWechat(RequestWechatLogin(code))
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    // An account with no phone number is not logged in yet. The bind screen opens
                    // with loginUserKey, or an empty string if that is null, and this screen stays
                    // open. Without an attached activity nothing happens.
                    if (result.data.phone.isNullOrEmpty()) {
                        activity?.let { WechatBindPhoneActivity.start(it, result.data.loginUserKey.orEmpty()) }
                    } else {
                        checkLoginSuccess(result.data)
                    }
                }
                is ApiResult.Error -> result.showErrorToast()
                else -> {}
            }
        }
    }

    /** Stores the user, tells the screens and closes the login screen. */
    fun checkLoginSuccess(userInfo: LoginUserInfo) {
        // The user is stored first, then LOGIN_SUCCESSFUL is posted, and the screen closes last.
        UserAccountManager.updateLoginUserInfo(userInfo)
        postEvent("LOGIN_SUCCESSFUL", userInfo)
        showToast("登录成功")
        finish()
    }

    /**
     * Builds 我已阅读并同意《A》和《B》, with A and B taken from string resources. Each bracketed title is its
     * own ClickableSpan, and such spans receive taps only when the TextView has a link movement
     * method.
     */
    fun initAgreement(activity: Activity): CharSequence {
        val userAgreement = activity.getString(R.string.user_agreement)
        val privacyPolicy = activity.getString(R.string.privacy_policy)
        val text = SpannableStringBuilder("我已阅读并同意")
        link(text, activity, "《$userAgreement》", userAgreement, USER_AGREEMENT_URL)
        text.append("和")
        link(text, activity, "《$privacyPolicy》", privacyPolicy, PRIVACY_POLICY_URL)
        return text
    }

    /**
     * The span covers exactly the appended label, from the length before appending to the length
     * after. EXCLUSIVE_EXCLUSIVE keeps text appended later, such as 和, out of the span.
     * updateDrawState recolours the label and removes the default underline. The span holds the
     * activity, so the returned text keeps a reference to it.
     */
    private fun link(text: SpannableStringBuilder, activity: Activity, label: String, title: String, url: String) {
        val start = text.length
        text.append(label)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                CommonWebActivity.start(activity, url, title)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(activity, R.color.color_FF7E00)
                ds.isUnderlineText = false
            }
        }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Addresses of the two agreement pages that the spans built in initAgreement open.
     */
    companion object {
        const val USER_AGREEMENT_URL = "https://static.example/others/agreement/idnice/1yonghuxieyi.html"
        const val PRIVACY_POLICY_URL = "https://static.example/others/agreement/idnice/2yinsizhengce.html"
    }
}
