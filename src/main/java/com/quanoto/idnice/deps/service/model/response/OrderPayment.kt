package com.quanoto.idnice.deps.service.model.response

/** A created order and what the pay SDK needs: the Alipay order string or the WeChat Pay parameters. */
data class OrderPayment(
    val orderNo: String,
    val alipayRequest: String?,
    val jsConfig: Map<String, String>?
)
