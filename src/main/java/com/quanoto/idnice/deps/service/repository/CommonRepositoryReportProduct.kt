/*
 * Suspending CommonRepository extension that passes a RequestReportProduct unchanged to
 * apiService.reportProduct, wrapped in suspendCall.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.suspendCall

import com.quanoto.idnice.deps.service.model.request.RequestReportProduct

suspend fun CommonRepository.reportProduct(report: RequestReportProduct) =
    suspendCall { apiService.reportProduct(report) }
