/*
 * Suspending CommonRepository extension that passes a RequestReportUser unchanged to
 * apiService.reportUser, wrapped in suspendCall.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.suspendCall

import com.quanoto.idnice.deps.service.model.request.RequestReportUser

suspend fun CommonRepository.reportUser(report: RequestReportUser) = suspendCall { apiService.reportUser(report) }
