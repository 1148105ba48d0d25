package com.quanoto.idnice.deps.service.repository

/**
 * Must be called from a coroutine or another suspend function.
 */
suspend fun CommonRepository.getAdListConfig() = suspendCall { apiService.getAdListConfig() }
