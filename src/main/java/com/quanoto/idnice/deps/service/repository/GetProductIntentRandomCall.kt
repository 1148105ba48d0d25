/*
 * Takes no input and returns the string response from apiService.getProductIntentRandom unchanged.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse

suspend fun WorksRepository.getProductIntentRandomCall(): ApiResponse<String> {
    return apiService.getProductIntentRandom()
}
