package com.quanoto.idnice.deps.service.model.response

/**
 * The answer to a sign-in: the user and the session token sent on later requests. A WeChat that no
 * user holds answers no phone or token, only the loginUserKey that binding a phone sends back.
 */
data class LoginUserInfo(
    val id: Int = 0,
    val phone: String? = null,
    val nickname: String? = null,
    val avatar: String? = null,
    val token: String? = null,
    val hasAuthWechat: Boolean = false,
    val isNewUser: Boolean = false,
    val loginUserKey: String? = null
)
