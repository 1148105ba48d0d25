package com.quanoto.idnice.deps.service.model.request

/** Sign in (a first sign-in registers) by phone and the code sent to it. */
data class RequestVerCodeLogin(
    val phone: String,
    val captcha: String
)
