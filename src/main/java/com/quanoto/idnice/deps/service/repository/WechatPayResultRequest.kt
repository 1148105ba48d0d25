/*
 * Extends PayRepository to pass the order number and type straight to apiService's pay-result call
 * and return its response as is.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse

suspend fun PayRepository.wechatPayResultRequest(
    orderNo: String, orderType: String
): ApiResponse<Boolean?> {
    return apiService.wechatPayResult(orderNo, orderType)
}
