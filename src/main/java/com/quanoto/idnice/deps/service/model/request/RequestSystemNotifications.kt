/*
 * Paged request for one user: by default it asks for page 1 of 20 entries.
 */
package com.quanoto.idnice.deps.service.model.request

data class RequestSystemNotifications(
    val userId: Int,
    val pageNum: Int = 1,
    val pageSize: Int = 20
)
