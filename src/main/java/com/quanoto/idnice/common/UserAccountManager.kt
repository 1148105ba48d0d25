package com.quanoto.idnice.common

import com.quanoto.idnice.deps.service.model.response.LoginUserInfo
import com.quanoto.idnice.deps.service.model.response.RealNameAuth
import com.quanoto.idnice.deps.service.model.response.UserCenterInfo
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.common.utils.Json
import com.quanoto.idnice.infra.event.bus.postEvent
import com.quanoto.idnice.infra.network.RetrofitClient
import com.quanoto.idnice.infra.network.interceptor.TOKEN_HEADER
import com.quanoto.idnice.infra.storage.StorageManager
import com.quanoto.idnice.infra.storage.sp.AppSp

/**
 * The signed-in user: the sign-in answer (with its token) is kept as JSON in AppSp.userInfo and
 * its token rides on every request; the user-center profile is kept in memory.
 */
object UserAccountManager {
    private var loginUserInfo: LoginUserInfo? = null

    var userCenterInfo: UserCenterInfo? = null

    var lastUserIntegral: Int = 0

    fun getLoginUserInfo(): LoginUserInfo? {
        if (loginUserInfo == null && AppSp.userInfo.isNotEmpty()) {
            loginUserInfo = Json.fromJson(AppSp.userInfo, LoginUserInfo::class.java)
        }
        return loginUserInfo
    }

    fun getToken(): String? = getLoginUserInfo()?.token

    fun isLogin(): Boolean = !getToken().isNullOrEmpty()

    fun isNewUser(): Boolean = getLoginUserInfo()?.isNewUser == true

    /** The signed-in user's id, or null when nobody is signed in. */
    fun checkUserId(): Int? = if (isLogin()) getLoginUserInfo()?.id else null

    fun updateLoginUserInfo(info: LoginUserInfo) {
        loginUserInfo = info
        AppSp.userInfo = info.toJson()
        applySession()
    }

    /** Hands the stored token (or none) to the shared client and keys user storage by the id. */
    fun applySession() {
        val info = getLoginUserInfo()
        StorageManager.get.uid = info?.id?.toString() ?: ""
        RetrofitClient.owner.updateHeader(info?.token?.let { mapOf(TOKEN_HEADER to it) } ?: emptyMap())
    }

    fun updateUserInfo(info: UserCenterInfo) {
        userCenterInfo = info
        postEvent("UPDATE_USER_INFO")
    }

    fun syncRealNameAuth(name: String, idCard: String, idCardFront: String? = null, idCardBack: String? = null) {
        userCenterInfo?.apply {
            isRealNameAuthentication = true
            realNameAuth = RealNameAuth(name, idCard, idCardFront, idCardBack)
        }
    }

    fun syncUpdateInfo(avatar: String, nickname: String) {
        userCenterInfo?.apply {
            this.avatar = avatar
            this.nickname = nickname
        }
    }

    fun updateBindPhone(phone: String) {
        userCenterInfo?.phone = phone
        getLoginUserInfo()?.let { updateLoginUserInfo(it.copy(phone = phone)) }
    }

    fun updateAuthWechat(auth: Boolean) {
        getLoginUserInfo()?.let { updateLoginUserInfo(it.copy(hasAuthWechat = auth)) }
        postEvent("UPDATE_USER_INFO")
    }

    fun clearLoginInfo() {
        loginUserInfo = null
        userCenterInfo = null
        AppSp.userInfo = ""
        applySession()
    }

    /** Forgets the user; `notify` tells the screens (LOGIN_OUT). */
    fun logout(notify: Boolean = true) {
        clearLoginInfo()
        if (notify) {
            postEvent("LOGIN_OUT")
        }
    }
}
