/*
 * Carries type and quality strings with a target file attribute defaulting to 1.
 */
package com.quanoto.idnice.deps.service.model.response

data class QualityType(val targetFileAttr: Int = 1, val type: String, val quality: String)
