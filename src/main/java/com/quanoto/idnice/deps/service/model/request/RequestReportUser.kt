/*
 * Request body pairing a reportId with a passiveUserId; neither has a default.
 */
package com.quanoto.idnice.deps.service.model.request

data class RequestReportUser(
    var reportId: Int,
    var passiveUserId: Int,
)
