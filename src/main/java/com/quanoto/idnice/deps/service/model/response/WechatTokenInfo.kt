package com.quanoto.idnice.deps.service.model.response

/** WeChat's own answer to an authorization code (not in the app server's envelope). */
data class WechatTokenInfo(
    val access_token: String? = null,
    val openid: String? = null,
    val unionid: String? = null,
    val errcode: Int? = null,
    val errmsg: String? = null
)
