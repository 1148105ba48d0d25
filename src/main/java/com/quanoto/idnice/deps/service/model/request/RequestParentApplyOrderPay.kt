/*
 * Immutable request pairing an application ID with payment channel and payment type strings.
 */
package com.quanoto.idnice.deps.service.model.request

data class RequestParentApplyOrderPay(
    val applyId:Int,
    val payChannel: String,
    val payType:String
)
