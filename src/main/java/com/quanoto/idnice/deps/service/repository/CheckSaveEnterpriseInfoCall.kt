/*
 * Passes a RequestCheckSaveEnterpriseInfo straight to apiService and returns its ApiResponse of
 * Long unchanged.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.request.RequestCheckSaveEnterpriseInfo

suspend fun WorksRepository.checkSaveEnterpriseInfoCall(info: RequestCheckSaveEnterpriseInfo): ApiResponse<Long> {
    return apiService.checkSaveEnterpriseInfo(info)
}
