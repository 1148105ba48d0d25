/*
 * Read-only level record: achieved and current are flags, minIntegral and maxIntegral bound the
 * level, and achievedTime is its only nullable field.
 */
package com.quanoto.idnice.deps.service.model.response

data class HonorLevel(
    val id: Int,
    val levelName: String,
    val levelNameEn: String,
    val iconUrl: String,
    val levelDesc: String,
    val achieved: Boolean,
    val current: Boolean,
    val currentIntegral: Int,
    val integralToNextLevel: Int,
    val maxIntegral: Int,
    val minIntegral: Int,
    val achievedPercent: Int,
    val achievedTime: String?
)
