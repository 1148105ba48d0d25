/*
 * Passes a RequestDescPretty straight to apiService and returns the string response; call it from
 * a coroutine.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.request.RequestDescPretty

suspend fun WorksRepository.descPrettyCall(pretty: RequestDescPretty): ApiResponse<String> {
    return apiService.descPretty(pretty)
}
