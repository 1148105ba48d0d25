/*
 * Extension on WorksRepository that loads one page of parent orders as a DataList of ParentOrder.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.response.DataList
import com.quanoto.idnice.deps.service.model.response.ParentOrder

/**
 * 专利申请父订单列表
 */
suspend fun WorksRepository.parentOrders(
    page:Int,
    limit:Int,
) : ApiResponse<DataList<ParentOrder>> {

    // page and limit go to apiService unchanged, in that order, with no range check here.
    return suspendCall { apiService.parentOrders(page,limit) }
}
