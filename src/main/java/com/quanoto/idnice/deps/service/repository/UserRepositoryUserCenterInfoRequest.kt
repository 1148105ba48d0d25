/*
 * Loads personal center data through one API service call that takes no arguments.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.response.UserCenterInfo

/**
 * 个人中心数据
 */
suspend fun UserRepository.userCenterInfoRequest(): ApiResponse<UserCenterInfo> {
    return apiService.userCenterInfo()
}
