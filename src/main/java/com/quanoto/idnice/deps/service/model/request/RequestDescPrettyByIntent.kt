/*
 * Request body whose one required field is the productNameIntent string.
 */
package com.quanoto.idnice.deps.service.model.request

data class RequestDescPrettyByIntent(
    val productNameIntent: String
)
