/*
 * Request naming a member level id together with pay channel and pay type strings.
 */
package com.quanoto.idnice.deps.service.model.request

data class RequestMemberOrderCreateAndPay(
    val memberLevelId: Int,
    val payChannel: String,
    val payType: String
)
