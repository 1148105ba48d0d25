package com.quanoto.idnice.deps.service.model.request

/**
 * patentImageUrl defaults to null so callers may omit it; type is required.
 */
data class RequestProductPatentImageUpload(
    /**
     * 成果 Id
     */
    val ideaId: Int,
    /**
     * 图片 Url
     */
    val patentImageUrl: String? = null,

    /**
     * 类型
     */
    val type: Int
)
