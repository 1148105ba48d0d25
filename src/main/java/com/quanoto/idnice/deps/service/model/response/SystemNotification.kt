/*
 * Holds one notification record from a service response, with the raw customParams string and a
 * typed customParamsMap, either of which may be null.
 */
package com.quanoto.idnice.deps.service.model.response

/**
 * As a data class, equality, hashCode and copy() cover all eleven properties, customParamsMap
 * included.
 */
data class SystemNotification(
    val bizId: Int,
    val bizType: Int,
    val content: String,
    val createdTime: String,
    val id: Int,
    val isRead: Int,
    val title: String,
    val updatedTime: String?,
    val userId: Int,
    val customParams:String?,
    val customParamsMap: NotificationCustomParams?,
)
