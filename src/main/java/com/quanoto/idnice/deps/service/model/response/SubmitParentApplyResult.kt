package com.quanoto.idnice.deps.service.model.response

/**
 * 提交审核订单的结果
 */
data class SubmitParentApplyResult(
    val applyId : Int,
    val orderPrice : String, // 订单金额
)
