/*
 * Sends a request to change a work's quality through the repository's API service, packing the
 * three integer arguments into a RequestWorkQuality and returning the API response unchanged.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.request.RequestWorkQuality

// 修改作品画质

suspend fun WorksRepository.suspendCallUpdateWorkQuality(
    ideaId: Int,
    mediaType: Int,
    fileAttribute: Int
): ApiResponse<Any?> {
    return this.apiService.updateWorkQuality(
        RequestWorkQuality(
            ideaId = ideaId,
            mediaType = mediaType,
            fileAttr = fileAttribute,
        )
    )
}
