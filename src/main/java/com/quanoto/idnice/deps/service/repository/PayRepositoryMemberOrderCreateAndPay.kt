/*
 * Suspending PayRepository extension that passes a member package order request to apiService,
 * which creates the order and starts payment in one call.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.request.RequestMemberOrderCreateAndPay
import com.quanoto.idnice.deps.service.model.response.OrderPayment

/** 创建会员套餐订单同时发起支付
 * @param createAndPay RequestMemberOrderCreateAndPay 创建会员套餐订单同时发起支付
 */
suspend fun PayRepository.memberOrderCreateAndPayCall(createAndPay: RequestMemberOrderCreateAndPay): ApiResponse<OrderPayment> {
    // The OrderPayment ApiResponse is handed back as is.
    return apiService.memberOrderCreateAndPay(createAndPay)
}
