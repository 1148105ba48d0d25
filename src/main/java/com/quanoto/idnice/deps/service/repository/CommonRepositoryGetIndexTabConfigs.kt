/*
 * Suspending CommonRepository extension that loads the index tab configs through suspendCall.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.suspendCall

suspend fun CommonRepository.getIndexTabConfigs() = suspendCall { apiService.getIndexTabConfigs() }
