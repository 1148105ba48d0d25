/*
 * Suspending CommonRepository extension that loads the common settings through suspendCall.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.suspendCall

suspend fun CommonRepository.getCommonSettings() = suspendCall { apiService.getCommonSettings() }
