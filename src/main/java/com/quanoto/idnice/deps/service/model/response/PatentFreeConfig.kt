/*
 * Response model for one fee entry whose only mutable field is isSelected.
 */
package com.quanoto.idnice.deps.service.model.response

/**
 * Because this is a data class, changing isSelected changes equals and hashCode results.
 */
data class PatentFreeConfig(
    val id: Int,
    val createTime: String,
    val defaultAmount: Float,
    val feeDesc: String?,
    val feeName: String,
    val feeType: Int,
    val feeCategory: String,
    val isEnable: Int?,
    val isOptional: Int,
    var isSelected: Boolean,
)
