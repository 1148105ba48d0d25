/*
 * Logs in with a verification code: the request goes straight to the API service, and the response
 * carries login user info.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.request.RequestVerCodeLogin
import com.quanoto.idnice.deps.service.model.response.LoginUserInfo

/**
 * 验证码登录
 */
suspend fun UserRepository.verCodeLoginRequest(login: RequestVerCodeLogin): ApiResponse<LoginUserInfo> {
    return apiService.verCodeLogin(login)
}
