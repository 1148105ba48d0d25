/*
 * Paged integral consumption query with an optional consumeType, defaulting to page 1 of size 20.
 */
package com.quanoto.idnice.deps.service.model.request

data class RequestIntegralConsume(
    var consumeType: String? = null,
    var pageNum: Int = 1,
    var pageSize: Int = 20
)
