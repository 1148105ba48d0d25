/*
 * Carries a payment outcome with its scene and optional scene id.
 */
package com.quanoto.idnice.common.model

data class OrderPayResult(
    var payScene: String,
    var sceneId: Int?,
    var result: Int,// 支付结果
)
