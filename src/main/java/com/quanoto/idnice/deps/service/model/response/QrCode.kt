/*
 * Single-field response record wrapping one non-null code string.
 */
package com.quanoto.idnice.deps.service.model.response

data class QrCode(
    val code: String
)
