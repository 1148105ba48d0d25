/*
 * Immutable record of one feature: code, two name fields, description, remark, sort order and
 * boolean status.
 */
package com.quanoto.idnice.deps.service.model.response

data class ProductFeature(
    val createTime: String,
    val featureCode: String,
    val featureDesc: String,
    val featureName: String,
    val featureNameEn: String,
    val id: Int,
    val remark: String,
    val sort: Int,
    val status: Boolean,
    val updateTime: String
)
