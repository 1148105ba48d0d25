/*
 * Suspending PayRepository extension that fetches the membership benefit entries, typed as
 * Advertise items, straight from apiService.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.response.Advertise

/**  获取权益介绍
 * @return ApiResponse<List<Advertise>> 权益介绍
 */
suspend fun PayRepository.getMembershipBenefitsCall(): ApiResponse<List<Advertise>> {
    return apiService.getMembershipBenefits()
}
