/*
 * Suspending PayRepository extension that passes a certificate order request to apiService, where
 * one call both creates the order and starts its payment.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.request.RequestCertificateOrderCreateAndPay
import com.quanoto.idnice.deps.service.model.response.OrderPayment

/** 创建证书订单同时发起支付
 * @param createAndPay RequestCertificateOrderCreateAndPay 创建证书订单同时发起支付
 */
suspend fun PayRepository.certificateOrderCreateAndPayCall(createAndPay: RequestCertificateOrderCreateAndPay): ApiResponse<OrderPayment> {
    // The OrderPayment ApiResponse comes back unchanged, with no checks or mapping here.
    return apiService.certificateOrderCreateAndPay(createAndPay)
}
