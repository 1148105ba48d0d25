/*
 * Holds one membership package from a service response, with prices, bonus points and their
 * validity days, level labels, sort order, status, and string timestamps.
 */
package com.quanoto.idnice.deps.service.model.response

/**
 * As a data class, two packages are equal when every field matches, and copy() builds a changed
 * instance.
 */
data class MemberPackage(
    val createTime: String,
    val currentPrice: Float,
    val giveIntegral: Int,
    val iconUrl: String,
    val id: Int,
    val integralValidityDays: Int,
    val levelDesc: String,
    val levelName: String,
    val levelNameEn: String,
    val levelType: Int,
    val originalPrice: Float,
    val rechargeMonths: Int,
    val remark: String,
    val sort: Int,
    val status: Boolean,
    val updateTime: String
)
