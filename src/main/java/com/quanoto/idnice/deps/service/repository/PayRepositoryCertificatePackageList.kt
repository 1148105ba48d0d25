/*
 * Suspending PayRepository extension that takes no arguments and returns apiService's certificate
 * package list as an ApiResponse, unmodified.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.response.CertificatePackage

/**  获取证书套餐列表
 * @return ApiResponse<List<CertificatePackage>> 证书套餐列表
 */
suspend fun PayRepository.certificatePackageListCall(): ApiResponse<List<CertificatePackage>> {
    return apiService.certificatePackageList()
}
