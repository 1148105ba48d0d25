/*
 * Requests a verification code for a phone number through the API service.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.request.RequestSendVerCode

/**
 * 发送验证码
 */
suspend fun UserRepository.sendVerCodeRequest(phone: String): ApiResponse<Any> {
    // Wraps the bare phone string in the request body that the API call expects.
    val reqPhone = RequestSendVerCode(
            phone
    )
    return apiService.sendVerCode(reqPhone)
}
