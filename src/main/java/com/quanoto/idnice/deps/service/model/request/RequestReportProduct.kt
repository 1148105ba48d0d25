/*
 * Request body pairing a reportId with an ideaId; neither has a default.
 */
package com.quanoto.idnice.deps.service.model.request

data class RequestReportProduct(
    var reportId: Int,
    var ideaId: Int
)
