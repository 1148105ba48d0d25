/*
 * Binds a phone number to a WeChat account through the API service and returns the same
 * LoginUserInfo response type as the login calls.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.request.RequestWechatBindPhone
import com.quanoto.idnice.deps.service.model.response.LoginUserInfo

/**
 * 微信绑定手机号
 */
suspend fun UserRepository.wechatBindingPhoneRequest(phone: RequestWechatBindPhone): ApiResponse<LoginUserInfo> {
    return apiService.wechatBindingPhone(phone)
}
