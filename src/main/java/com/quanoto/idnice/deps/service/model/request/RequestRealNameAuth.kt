/*
 * Request body for real-name authentication; name and idCard are required, while phone and code
 * default to null.
 */
package com.quanoto.idnice.deps.service.model.request

data class RequestRealNameAuth(
    val name: String,
    val idCard: String,
    val phone: String? = null,
    val code: String? = null
)
