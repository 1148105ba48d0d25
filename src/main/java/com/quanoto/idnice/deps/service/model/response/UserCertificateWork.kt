/*
 * Holds one user work record; certificates and cover image may be null, and both generation
 * statuses are strings.
 */
package com.quanoto.idnice.deps.service.model.response

data class UserCertificateWork (
    val certificates: List<CertificateInfo>?,
    val coverImage: String?,
    val createTime: String,
    val ideaId: Int,
    val productName: String,
    val mediaType: Int,
    val threeDModelGenerateStatus: String,
    val twoDImageGenerateStatus: String,
)
