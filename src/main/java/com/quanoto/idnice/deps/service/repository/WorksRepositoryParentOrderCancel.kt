/*
 * Extension on WorksRepository that cancels one parent order by id through apiService.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse

/**
 * 取消专利申请父订单
 */
suspend fun WorksRepository.parentOrderCancel(id:Int) : ApiResponse<Any> {
    return suspendCall { apiService.parentOrderCancel(id) }
}
