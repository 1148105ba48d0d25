package com.quanoto.idnice.deps.service.model.response

/**
 * 作品模板模型
 */
data class WorkTemplate(
    val id: Int,
    val productName: String,
    val productDesc: String,
    val referenceImage: String,
    val updateTime: String,
    val createTime: String
)
