/*
 * Fetches the user's certificate works list, forwarding the request object directly to the
 * repository's API service and returning its DataList response without any further processing.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.request.RequestUserCertificateWorks
import com.quanoto.idnice.deps.service.model.response.DataList
import com.quanoto.idnice.deps.service.model.response.UserCertificateWork

// 获取证书作品列表

suspend fun WorksRepository.suspendCallUserCertificateWorkList(works: RequestUserCertificateWorks):
        ApiResponse<DataList<UserCertificateWork>> {
    return this.apiService.userCertificateWorkList(works)
}
