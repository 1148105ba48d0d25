/*
 * Extends WorksRepository with a suspending fetch of public works: the caller's RequestPublicWorks
 * goes unchanged to the API service inside suspendCall.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.request.RequestPublicWorks
import com.quanoto.idnice.deps.service.model.response.DataList
import com.quanoto.idnice.deps.service.model.response.PublicWork

suspend fun WorksRepository.getPublicWorkList(publicWorks: RequestPublicWorks):
        ApiResponse<DataList<PublicWork>> = suspendCall { apiService.getPublicWorkList(publicWorks) }
