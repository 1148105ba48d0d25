/*
 * Body with a required code string and an optional openId that defaults to null.
 */
package com.quanoto.idnice.deps.service.model.request

data class RequestWechatLogin(
    val code: String,
    val openId: String? = null
)
