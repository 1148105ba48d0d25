/*
 * Extension on WorksRepository that submits real-name authentication, handing the caller's
 * RequestRealNameAuth to apiService unchanged and returning an untyped ApiResponse.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.request.RequestRealNameAuth

/**
 * 实名认证
 */
suspend fun WorksRepository.realNameAuth(auth: RequestRealNameAuth) : ApiResponse<Any> {
    return suspendCall { apiService.realNameAuth(auth) }
}
