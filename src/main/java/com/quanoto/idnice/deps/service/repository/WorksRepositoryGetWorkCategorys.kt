/*
 * Fetches the work category list; the service call takes no arguments and runs inside suspendCall.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.response.WorkCategory

suspend fun WorksRepository.getWorkCategorys(): ApiResponse<List<WorkCategory>> {
    return suspendCall { apiService.getWorkCategorys() }
}
