/*
 * Extends WorksRepository with a suspending fetch of one work template's detail by its id, run
 * through suspendCall.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.request.RequestGetTemplateDetail
import com.quanoto.idnice.deps.service.model.response.WorkTemplateDetail

suspend fun WorksRepository.getTemplateDetail(templateId: Int):
        ApiResponse<WorkTemplateDetail> = suspendCall {
    // The service method takes a request object, so the bare id is wrapped in
    // RequestGetTemplateDetail first.
    apiService.getTemplateDetail(
        RequestGetTemplateDetail(
            templateId = templateId
        )
    )
}
