/*
 * Response record for a shared work; isPublic and threeDModelGenerateStatus are var, so they can
 * change after construction.
 */
package com.quanoto.idnice.deps.service.model.response

data class PublicWork(
    val avatar: String,
    val fileUrl: String,
    val ideaId: Int,
    val isLike: Boolean,
    var isPublic: Int = 0,
    val likeCount: Int,
    val beUsedNum: Int = 0,
    val mediaType: Int,
    val nickname: String,
    val productName: String,
    var threeDModelGenerateStatus: String?,
    val certificates: List<Certificate>?,
    val userId: Int
)
