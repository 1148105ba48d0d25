/*
 * Fetches a list of strings for one idea id through apiService and returns the response unchanged.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse

suspend fun WorksRepository.generateDocByIdeaIdCall(ideaId: Int): ApiResponse<List<String>> {
    return apiService.generateDocByIdeaId(ideaId)
}
