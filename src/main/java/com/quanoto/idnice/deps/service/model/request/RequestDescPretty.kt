package com.quanoto.idnice.deps.service.model.request

/** Polish a product description; isFree spends one of the free polishes instead of points. */
data class RequestDescPretty(
    val productName: String?,
    val productDesc: String,
    val isFree: Boolean
)
