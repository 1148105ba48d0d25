/*
 * Requests a DescPrettyByIntentResult from apiService for a product-name intent and returns the
 * wrapped response unchanged.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.request.RequestDescPrettyByIntent
import com.quanoto.idnice.deps.service.model.response.DescPrettyByIntentResult

suspend fun WorksRepository.descPrettyByIntentCall(productNameIntent: String): ApiResponse<DescPrettyByIntentResult> {
    // The plain string is wrapped because apiService takes a request object here.
    val intent = RequestDescPrettyByIntent(productNameIntent)
    return apiService.descPrettyByIntent(intent)
}
