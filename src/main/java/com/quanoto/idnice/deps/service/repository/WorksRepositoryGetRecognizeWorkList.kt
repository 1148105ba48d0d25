/*
 * Extends WorksRepository with a suspending fetch of the recognize work list, reusing the
 * RequestPublicWorks request type and passing it unchanged through suspendCall.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.request.RequestPublicWorks
import com.quanoto.idnice.deps.service.model.response.DataList
import com.quanoto.idnice.deps.service.model.response.PublicWork

suspend fun WorksRepository.getRecognizeWorkList(publicWorks: RequestPublicWorks):
        ApiResponse<DataList<PublicWork>> = suspendCall { apiService.getRecognizeWorkList(publicWorks) }
