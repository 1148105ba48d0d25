/*
 * Claims the login points reward through one API service call.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse

/**
 * 领取登录积分
 */
suspend fun UserRepository.receiveLoginIntegralRequest(): ApiResponse<Any> {
    return apiService.receiveLoginIntegral()
}
