/*
 * Fetches the parent apply flow node list; the service call takes no arguments and runs inside
 * suspendCall.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.response.ParentApplyFlowNode

suspend fun WorksRepository.parentApplyFlowsConfig(): ApiResponse<List<ParentApplyFlowNode>> {
    return suspendCall { apiService.parentApplyFlowsConfig() }
}
