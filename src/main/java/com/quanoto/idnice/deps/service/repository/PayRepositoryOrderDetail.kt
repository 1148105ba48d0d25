/*
 * Suspending PayRepository extension that looks up one order's OrderDetail by order number through
 * apiService.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.response.OrderDetail

/** 获取订单详情
 * @param orderNo String 订单号
 */
suspend fun PayRepository.orderDetailCall(orderNo: String): ApiResponse<OrderDetail> {
    return apiService.orderDetail(orderNo)
}
