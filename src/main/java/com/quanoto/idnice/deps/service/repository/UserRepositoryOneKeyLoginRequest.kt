/*
 * Performs one-key login by passing the caller's request body unchanged to the API service and
 * returning its login user info response.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.request.RequestOneKeyLogin
import com.quanoto.idnice.deps.service.model.response.LoginUserInfo

/**
 * 一键登录
 */
suspend fun UserRepository.oneKeyLoginRequest(login: RequestOneKeyLogin): ApiResponse<LoginUserInfo> {
    return apiService.oneKeyLogin(login)
}
