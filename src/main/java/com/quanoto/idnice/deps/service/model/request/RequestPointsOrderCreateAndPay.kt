/*
 * Immutable request pairing a package ID with payment channel and payment type strings.
 */
package com.quanoto.idnice.deps.service.model.request

data class RequestPointsOrderCreateAndPay(
    val packageId:Int,
    val payChannel: String,
    val payType:String
)
