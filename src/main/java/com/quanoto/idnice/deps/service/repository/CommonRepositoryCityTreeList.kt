/*
 * Suspending CommonRepository extension that fetches the city tree list through suspendCall.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.suspendCall

suspend fun CommonRepository.cityTreeList() = suspendCall { apiService.cityTreeList() }
