/*
 * Deletes an idea work by wrapping its id in a RequestWorkInfo and sending it through apiService.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.request.RequestWorkInfo

suspend fun WorksRepository.deleteIdeaWorkCall(ideaId: Int): ApiResponse<Any?> {
    val info = RequestWorkInfo(ideaId)
    return apiService.deleteIdeaWork(info)
}
