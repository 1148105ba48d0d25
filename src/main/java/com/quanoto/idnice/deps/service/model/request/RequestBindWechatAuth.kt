package com.quanoto.idnice.deps.service.model.request

/**
 * @Package     com.quanoto.idnice.deps.service.model.request
 * @Description: RequestBindWechatAuth
 */
data class RequestBindWechatAuth(
    val openId: String,
    val unionId: String,
    val type: String = "androidWx"
)
