/*
 * Paged request with the same shape: userId is required, pageNum defaults to 1 and pageSize to 20.
 */
package com.quanoto.idnice.deps.service.model.request

data class RequestUserCertificateWorks(
    val userId: Int,
    val pageNum: Int = 1,
    val pageSize: Int = 20
)
