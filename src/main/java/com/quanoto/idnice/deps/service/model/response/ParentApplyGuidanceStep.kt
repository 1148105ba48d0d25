/*
 * Immutable value for one guidance step: its number, name and description.
 */
package com.quanoto.idnice.deps.service.model.response

data class ParentApplyGuidanceStep(
    val step: Int, // 步骤序号
    val stepName: String, // 步骤名
    val stepDesc: String // 步骤描述
)
