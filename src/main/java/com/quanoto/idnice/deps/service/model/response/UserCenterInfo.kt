/*
 * Holds a user's profile, membership and activity-count data as a response model. Most membership
 * fields may be null, and the idea, cert and patent counts and the unread-notification flag take
 * zero or false when a caller omits them.
 */
package com.quanoto.idnice.deps.service.model.response

/**
 * As a data class, equality, hashCode and copy use every constructor property. Avatar, nickname,
 * phone and the real-name fields are var, so changing them in place also changes the hashCode.
 */
data class UserCenterInfo(
    var avatar: String,
    val count2d: Int,
    val count3d: Int,
    val createTime: String,
    val hasReceiveTodayLoginIntegral: Boolean,
    val id: Int,
    val integral: Int?, // 可能为空
    val level: Int?, // 可能为空
    val levelCode: String?, // 可能为空
    val memberEndTime: String?, // 可能为空
    val memberLevelIcon: String?, // 可能为空
    val memberLevelId: Int?, // 可能为空
    val memberLevelName: String?, // 可能为空
    val memberRemainingDays: Int?, // 可能为空
    val memberStartTime: String,
    val memberStatus: String?, // 可能为空
    var nickname: String,
    var phone: String? = null,
    val userLevelIcon: String,
    val userLevelName: String,
    val isMember: Boolean,
    var isRealNameAuthentication: Boolean?,
    var realNameAuth: RealNameAuth? = null,
    val memberLevelType: Int? = null, // 可能为空
    val ideaNum: Int = 0,
    val certNum: Int = 0,
    val patentNum: Int = 0,
    val hasUnreadNotification: Boolean = false
)
