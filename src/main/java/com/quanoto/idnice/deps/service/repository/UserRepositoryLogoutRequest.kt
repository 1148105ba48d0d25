/*
 * Logs the user out by forwarding the call to the API service's logout endpoint.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse

/**
 * 登出
 */
suspend fun UserRepository.logoutRequest(): ApiResponse<Any> {
    return apiService.logout()
}
