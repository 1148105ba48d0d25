package com.quanoto.idnice.deps.service.model.response

/**
 * <p>
 * 通过用户意图进行美化的结果
 *
 */
data class DescPrettyByIntentResult(
        val categoryId: Int,
        val matchCategory: Boolean,
        val parentCategoryId: Int,
        val productDesc: String?,
        val productName: String
)
