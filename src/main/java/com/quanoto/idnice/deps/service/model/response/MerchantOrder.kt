/*
 * Read-only record of merId and orderNo, with payPrice kept as a String rather than a number.
 */
package com.quanoto.idnice.deps.service.model.response

data class MerchantOrder(
    val merId: Int,
    val orderNo: String,
    val payPrice: String
)
