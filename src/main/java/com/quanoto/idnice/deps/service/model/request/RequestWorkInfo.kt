package com.quanoto.idnice.deps.service.model.request

/**
 * 获取作品数据请求实体
 */
data class RequestWorkInfo(
        // 想法ID
        val ideaId: Int,
)
