/*
 * Suspending CommonRepository extension that loads the ad list config through suspendCall.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.suspendCall

suspend fun CommonRepository.getAdListConfig() = suspendCall { apiService.getAdListConfig() }
