/*
 * Extends WorksRepository with a suspending fetch of work templates: the caller's
 * RequestGetTemplates goes unchanged to the API service inside suspendCall.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.request.RequestGetTemplates
import com.quanoto.idnice.deps.service.model.response.DataList
import com.quanoto.idnice.deps.service.model.response.WorkTemplate

suspend fun WorksRepository.getTemplateList(templates: RequestGetTemplates):
        ApiResponse<DataList<WorkTemplate>> = suspendCall { apiService.getTemplateList(templates) }
