package com.quanoto.idnice.deps.service.model.response

/**
 * Data-class equality covers every field, timestamps included, so re-fetched copies may differ.
 */
data class ParamValueInfo(
    val createTime: String, // 创建时间
    val id: Int, // ID
    val isDefault: Boolean, // 是否默认：false-否，true-是
    val paramId: Int, // 参数ID
    val paramName: String, // 参数名称
    val paramValue: String, // 参数值
    val remark: String, // 备注
    val updateTime: String, // 更新时间
    val valueSort: Int // 值排序
)
