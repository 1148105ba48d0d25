package com.quanoto.idnice.deps.service.model.response

/**
 * 作品 参数模型
 */
data class WorkParameter(
    val id: Int,
    val isRequired: Boolean,
    val paramName: String,
    val paramType: String,
    val remark: String,
    val values: List<ParamValue>
)
