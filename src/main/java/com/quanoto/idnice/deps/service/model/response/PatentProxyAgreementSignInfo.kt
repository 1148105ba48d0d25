/*
 * Carries a numeric sign status and a signUrl that may be null.
 */
package com.quanoto.idnice.deps.service.model.response

data class PatentProxyAgreementSignInfo(
    val signStatus: Int,
    val signUrl: String?,
)
