/*
 * Holds a fixed set of settings values in an immutable data class, whose generated equals,
 * hashCode, copy and toString cover all eighteen fields.
 */
package com.quanoto.idnice.deps.service.model.response

/**
 * Seven string fields may be null, but wxGroupQrcode, kfLink and crowdfundingKfLink are non-null,
 * so readers must null-check only the other seven.
 */
data class GlobalSettings(
    val idea2DConsume: Int,
    val idea3DConsume: Int,
    val patentImageConsume: Int,
    val ideaPrettyTextConsume: Int,
    val memberPackageImageUrl: String?,
    val ideaDownloadQrcode: String?,
    val ideaDownloadUrl: String?,
    val normalTextCount: Int,
    val trialTextCount: Int,
    val vipTextCount: Int,
    val integralRule: String?,
    val inviteImage: String?,
    val inviteRule: String?,
    val wxGroupQrcode: String,
    val kfLink: String,
    val crowdfundingKfLink: String,
    val appImmigrateSwitch: Boolean,
    val appImmigrateText: String?
)
