/*
 * Mutable paging request whose page number defaults to 1 and page size to 20.
 */
package com.quanoto.idnice.deps.service.model.request

data class RequestPublicWorks (
    var pageNum:Int = 1,
    var pageSize:Int = 20
)
