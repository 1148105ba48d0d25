package com.quanoto.idnice.deps.service.model.request

/**
 * @Package     com.quanoto.idnice.deps.service.model.request
 * @Description: 绑定手机验证码
 */
data class RequestBindPhoneVerCode( var phone: String, var captcha: String)
