package com.quanoto.idnice.deps.service.repository

/**
 * The return type is inferred from suspendCall, so changing the API method changes what callers
 * get.
 */
suspend fun CommonRepository.cityTreeList() = suspendCall { apiService.cityTreeList() }
