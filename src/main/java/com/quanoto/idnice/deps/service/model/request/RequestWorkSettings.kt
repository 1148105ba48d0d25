package com.quanoto.idnice.deps.service.model.request

/**
 * 作品设置（公开/私密、再创作设置、再创作经验）请求实体
 */
data class RequestWorkSettings(
        // 想法ID
        val ideaId: Int,
        // 是否公开
        val isPublic: Boolean,
        // 是否允许再创作
        val allowRemake: Boolean,
        // 再创作经验
        val creationExperience: String? = null,
)
