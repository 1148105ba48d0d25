package com.quanoto.idnice.deps.service.model.request

/**
 * @param applyId 申请 ID
 */
data class RequestPatentProxyAgreementSignInfo(
    val applyId:Int,
)
