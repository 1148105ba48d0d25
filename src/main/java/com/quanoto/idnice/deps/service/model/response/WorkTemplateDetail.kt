/*
 * Carries one work template as returned by the service, with nested feature, material, process,
 * style and parameter data.
 */
package com.quanoto.idnice.deps.service.model.response

/**
 * Material, process, remark and the custom lists may be null, and the timestamps stay unparsed
 * strings.
 */
data class WorkTemplateDetail(
    val categoryId: Int,
    val categoryName: String,
    val createTime: String,
    val customFeatures: List<String>?,
    val customParams: List<String>?,
    val features: List<WorkFeature>,
    val firstCategoryId: Int,
    val id: Int,
    val material: WorkMaterial?,
    val process: Workmanship?,
    val paramValues: List<ParamValue>,
    val productDesc: String,
    val productName: String,
    val referenceImage: String,
    val remark: String?,
    val style: WorkStyle,
    val updateTime: String
)
