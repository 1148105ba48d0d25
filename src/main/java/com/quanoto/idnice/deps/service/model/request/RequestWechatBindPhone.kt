package com.quanoto.idnice.deps.service.model.request

/** Binds a phone to a WeChat sign-in; loginUserKey is the key the WeChat sign-in answered. */
data class RequestWechatBindPhone(
    val phone: String,
    val captcha: String,
    val loginUserKey: String
)
