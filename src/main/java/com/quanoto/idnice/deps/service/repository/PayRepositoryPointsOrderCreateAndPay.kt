/*
 * Suspending PayRepository extension that passes a points package order request to apiService,
 * which creates the order and starts payment together.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.request.RequestPointsOrderCreateAndPay
import com.quanoto.idnice.deps.service.model.response.OrderPayment

/** 创建积分套餐订单同时发起支付
 * @param createAndPay RequestPointsOrderCreateAndPay 创建积分套餐订单同时发起支付
 */
suspend fun PayRepository.pointsOrderCreateAndPayCall(createAndPay: RequestPointsOrderCreateAndPay): ApiResponse<OrderPayment> {
    // The OrderPayment ApiResponse is returned without any checks.
    return apiService.pointsOrderCreateAndPay(createAndPay)
}
