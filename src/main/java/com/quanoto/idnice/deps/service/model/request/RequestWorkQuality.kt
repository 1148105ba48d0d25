package com.quanoto.idnice.deps.service.model.request

/**
 * 作品画质请求实体
 */
data class RequestWorkQuality(
        // 想法ID
        val ideaId: Int,
        val mediaType: Int,
        val fileAttr: Int,
)
