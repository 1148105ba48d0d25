package com.quanoto.idnice.deps.service.repository

/**
 * Takes no filters, so every call makes the same options request.
 */
suspend fun CommonRepository.getReportOptions() = suspendCall { apiService.getReportOptions() }
