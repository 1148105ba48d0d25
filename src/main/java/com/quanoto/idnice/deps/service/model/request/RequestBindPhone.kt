package com.quanoto.idnice.deps.service.model.request

/**
 * @Package     com.quanoto.idnice.deps.service.model.request
 * @Description: RequestBindPhone
 */
data class RequestBindPhone(
    var phone: String,
    var captcha: String
)
