/*
 * Sends an idea's work settings (public visibility, remake permission and creation experience
 * text) to the API service, through suspendCall.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.request.RequestWorkSettings

suspend fun WorksRepository.ideaWorkSettings(
    ideaId: Int,
    isPublic: Boolean,
    allowRemake: Boolean,
    creationExperience: String
): ApiResponse<Any> = suspendCall {
    // All four values travel together in one RequestWorkSettings, and the response payload is
    // typed Any, so callers get no typed result.
    apiService.ideaWorkSettings(
        RequestWorkSettings(
            ideaId = ideaId,
            isPublic = isPublic,
            allowRemake = allowRemake,
            creationExperience = creationExperience
        )
    )
}
