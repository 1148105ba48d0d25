/*
 * Extension on WorksRepository that submits a patent application; the RequestSubmitParentApply
 * goes to apiService unchanged inside suspendCall, and the reply is typed as
 * SubmitParentApplyResult.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.request.RequestSubmitParentApply
import com.quanoto.idnice.deps.service.model.response.SubmitParentApplyResult

/**
 * 提交专利申请
 */
suspend fun WorksRepository.submitPatentApply(
    apply:RequestSubmitParentApply
) : ApiResponse<SubmitParentApplyResult> {
    return suspendCall { apiService.submitPatentApply(apply) }
}
