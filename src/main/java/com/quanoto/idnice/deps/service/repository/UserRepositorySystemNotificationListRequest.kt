/*
 * Fetches system notifications: the request object goes to the API service as is, and the result
 * comes back as a DataList of SystemNotification inside an ApiResponse.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.request.RequestSystemNotifications
import com.quanoto.idnice.deps.service.model.response.DataList
import com.quanoto.idnice.deps.service.model.response.SystemNotification

/**
 * 系统通知列表
 */
suspend fun UserRepository.systemNotificationListRequest(notifications: RequestSystemNotifications): ApiResponse<DataList<SystemNotification>> {
    return apiService.systemNotificationList(notifications)
}
