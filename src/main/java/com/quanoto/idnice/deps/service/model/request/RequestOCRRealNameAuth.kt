/*
 * Immutable request pairing a real name and ID card number with the front and back card image
 * URLs.
 */
package com.quanoto.idnice.deps.service.model.request

data class RequestOCRRealNameAuth(
    val realName:String,
    val idCardNo:String,
    val idCardFrontUrl:String,
    val idCardBackUrl:String,
)
