/*
 * Extension on WorksRepository that submits real-name authentication from OCR results, sending
 * RequestOCRRealNameAuth to apiService and returning an untyped ApiResponse.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.request.RequestOCRRealNameAuth

/**
 * 通过OCR识别结果提交实名认证申请
 */
suspend fun WorksRepository.realNameAuthByOCR(auth: RequestOCRRealNameAuth) : ApiResponse<Any> {
    return suspendCall { apiService.realNameAuthByOCR(auth) }
}
