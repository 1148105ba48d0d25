/*
 * Suspending PayRepository extension that takes no arguments and returns apiService's member
 * package list ApiResponse unchanged.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.response.MemberPackage

/**  获取会员套餐列表
 * @return ApiResponse<List<MemberPackage>> 会员套餐列表
 */
suspend fun PayRepository.memberPackageListCall(): ApiResponse<List<MemberPackage>> {
    return apiService.memberPackageList()
}
