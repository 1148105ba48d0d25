/*
 * Extends WorksRepository with a suspending fetch of the recommend work list, reusing
 * RequestPublicWorks and forwarding it unchanged to the API service through suspendCall.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.request.RequestPublicWorks
import com.quanoto.idnice.deps.service.model.response.DataList
import com.quanoto.idnice.deps.service.model.response.PublicWork

suspend fun WorksRepository.getRecommendWorkList(publicWorks: RequestPublicWorks):
        ApiResponse<DataList<PublicWork>> = suspendCall { apiService.getRecommendWorkList(publicWorks) }
