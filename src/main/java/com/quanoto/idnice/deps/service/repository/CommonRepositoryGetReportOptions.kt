/*
 * Suspending CommonRepository extension that loads the report options through suspendCall.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.suspendCall

suspend fun CommonRepository.getReportOptions() = suspendCall { apiService.getReportOptions() }
