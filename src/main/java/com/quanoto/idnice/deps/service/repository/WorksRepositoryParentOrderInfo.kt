/*
 * Extension on WorksRepository that fetches one parent order's ParentOrderDetail by id, passing
 * the request to apiService inside suspendCall.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.response.ParentOrderDetail

/**
 * 专利申请父订单详情
 */
suspend fun WorksRepository.parentOrderInfo(id:Int) : ApiResponse<ParentOrderDetail> {
    return suspendCall { apiService.parentOrderInfo(id) }
}
