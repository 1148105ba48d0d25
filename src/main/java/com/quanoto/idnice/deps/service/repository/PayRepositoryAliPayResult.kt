/*
 * Suspending PayRepository extension that hands the order number to apiService.aliPayResult and
 * returns its Boolean ApiResponse.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse

/**  获取支付宝支付状态
 * @param orderNo String 订单号
 */
suspend fun PayRepository.aliPayResultCall(orderNo: String): ApiResponse<Boolean> {
    return apiService.aliPayResult(orderNo)
}
