/*
 * Immutable report option of id, name and content, compared by value.
 */
package com.quanoto.idnice.deps.service.model.response

data class ReportOption(
    val reportId: Int,
    val reportName: String,
    val reportContent: String,
)
