/*
 * Retrieves user info through one API service call that takes no arguments.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.response.UserInfo

/**
 * 获取用户信息
 */
suspend fun UserRepository.userInfoRequest(): ApiResponse<UserInfo> {
    return apiService.userInfo()
}
