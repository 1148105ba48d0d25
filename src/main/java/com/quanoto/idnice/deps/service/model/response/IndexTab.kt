package com.quanoto.idnice.deps.service.model.response

/** A tab of the inspiration page; showStatus 1 shows it. */
data class IndexTab(
    val type: Int,
    val typeName: String,
    val showStatus: Int
)
