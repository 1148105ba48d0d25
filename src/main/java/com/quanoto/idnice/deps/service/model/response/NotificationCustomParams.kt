/*
 * Holds a notification's numeric media type and an optional icon URL.
 */
package com.quanoto.idnice.deps.service.model.response

data class NotificationCustomParams(
    val mediaType: Int,
    val iconUrl:String?,
)
