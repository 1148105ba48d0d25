package com.quanoto.idnice.deps.service.model.request

/** What the cashier pays for a patent application: its id and the price. */
data class ParentApplyOrderPackage(
    val applyId: Int,
    val orderPrice: String
)
