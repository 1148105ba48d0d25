/*
 * Paged template listing request; pageNum defaults to 1, and pageSize has no default.
 */
package com.quanoto.idnice.deps.service.model.request

data class RequestGetTemplates(
    var pageNum: Int = 1,
    var pageSize: Int
)
