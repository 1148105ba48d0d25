package com.quanoto.idnice.deps.service.model.response

/**
 * <p>
 * 费用明细
 *
 */
data class FeeDetail(
        val amount: Float,
        val feeName: String
)
