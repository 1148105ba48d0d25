/*
 * Extension on WorksRepository that queries the signing status of a patent proxy agreement for the
 * given id.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.request.RequestPatentProxyAgreementSignInfo
import com.quanoto.idnice.deps.service.model.response.PatentProxyAgreementSignInfo

/**
 * 查询专利代理协议签署状态
 */
suspend fun WorksRepository.patentProxyAgreementSignInfo(id:Int) : ApiResponse<PatentProxyAgreementSignInfo> {
    return suspendCall {
        // Unlike the id-only calls beside it, this API takes the id wrapped in a
        // RequestPatentProxyAgreementSignInfo rather than as a bare Int.
        val info = RequestPatentProxyAgreementSignInfo(id)
        apiService.patentProxyAgreementSignInfo(info)
    }
}
