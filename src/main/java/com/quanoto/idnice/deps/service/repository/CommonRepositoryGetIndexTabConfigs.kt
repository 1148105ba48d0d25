package com.quanoto.idnice.deps.service.repository

/**
 * The result type is whatever suspendCall yields for getIndexTabConfigs.
 */
suspend fun CommonRepository.getIndexTabConfigs() = suspendCall { apiService.getIndexTabConfigs() }
