/*
 * Submits a RequestGenerateWork through apiService.generateWork2D and returns its ApiResponse of
 * Int unchanged.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.request.RequestGenerateWork

suspend fun WorksRepository.generateWork2DCall(work: RequestGenerateWork): ApiResponse<Int> {
    return apiService.generateWork2D(work)
}
