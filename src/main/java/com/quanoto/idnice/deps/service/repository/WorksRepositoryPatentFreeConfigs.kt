/*
 * Extension on WorksRepository that fetches the fee-waiver configs for one feeType as a list,
 * passing the request to apiService inside suspendCall.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.response.PatentFreeConfig

/**
 * 专利申请减免配置
 */
suspend fun WorksRepository.patentFreeConfigs(
    feeType:Int,
) : ApiResponse<List<PatentFreeConfig>> {

    return suspendCall { apiService.patentFreeConfigs(feeType) }
}
