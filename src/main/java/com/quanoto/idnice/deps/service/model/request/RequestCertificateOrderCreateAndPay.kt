package com.quanoto.idnice.deps.service.model.request

/**
 * @Package     com.quanoto.idnice.deps.service.model.request
 * @Description: 下单并支付
 */
data class RequestCertificateOrderCreateAndPay(
    val ideaId: Int,
    val packageId: Int,
    val payChannel: String,
    val payType: String
)
