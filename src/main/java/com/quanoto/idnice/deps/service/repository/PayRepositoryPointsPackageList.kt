/*
 * Suspending PayRepository extension that takes no arguments and returns apiService's points
 * package list ApiResponse unchanged.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.response.PointsPackage

/**  获取积分套餐列表
 * @return ApiResponse<List<PointsPackage>> 积分套餐列表
 */
suspend fun PayRepository.pointsPackageListCall(): ApiResponse<List<PointsPackage>> {
    return apiService.pointsPackageList()
}
