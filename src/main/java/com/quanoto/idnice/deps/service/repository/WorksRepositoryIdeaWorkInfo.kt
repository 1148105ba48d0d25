/*
 * Extends WorksRepository with a suspending fetch of the work info detail for one idea, run
 * through suspendCall.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.request.RequestWorkInfo
import com.quanoto.idnice.deps.service.model.response.WorkInfoDetail

suspend fun WorksRepository.ideaWorkInfo(ideaId: Int): ApiResponse<WorkInfoDetail> =
    suspendCall {
        // The idea id is wrapped in RequestWorkInfo because the service method takes a request
        // object.
        apiService.ideaWorkInfo(
            RequestWorkInfo(
                ideaId = ideaId
            )
        )
    }
