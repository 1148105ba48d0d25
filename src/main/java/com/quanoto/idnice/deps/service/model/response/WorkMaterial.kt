package com.quanoto.idnice.deps.service.model.response

/**
 * 作品素材配置模型
 */
data class WorkMaterial(
    val id: Int,
    val isRecommend: Boolean,
    val materialName: String,
    var processes: List<Workmanship>?,
    var isSelected: Boolean = false
)
