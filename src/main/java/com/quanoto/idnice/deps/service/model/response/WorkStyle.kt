package com.quanoto.idnice.deps.service.model.response

/**
 * 作品风格配置模型
 */
data class WorkStyle(
    val id: Int,
    val isRecommend: Boolean,
    val isUnlocked: Boolean,
    var materials: List<WorkMaterial>?,
    val styleBgUrl: String,
    val styleDesc: String,
    val styleName: String,
    val unlockLevelNameEn: String?
)
