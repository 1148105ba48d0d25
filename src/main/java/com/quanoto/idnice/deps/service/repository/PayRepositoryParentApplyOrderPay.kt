/*
 * Suspending PayRepository extension that starts payment for a parent application order. Unlike
 * the create-and-pay calls, it only pays.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.request.RequestParentApplyOrderPay
import com.quanoto.idnice.deps.service.model.response.OrderPayment

/** 发起家长申请订单支付
 * @param orderPay RequestParentApplyOrderPay 订单支付请求
 */
suspend fun PayRepository.parentApplyOrderPayCall(orderPay: RequestParentApplyOrderPay): ApiResponse<OrderPayment> {
    // The request goes to apiService unchanged, and its OrderPayment ApiResponse comes back as is.
    return apiService.parentApplyOrderPay(orderPay)
}
