package com.quanoto.idnice.deps.service.model.response

/**
 * 积分记录
 */
data class IntegralRecord(
    val balance: Int,
    val consumeIntegral: Int,
    val consumeNo: String,
    val consumeTime: String,
    val consumeType: String,
    val consumeTypeName: String,
    val id: Int,
    val relatedNo: String,
    val remark: String
)
