/*
 * Suspending CommonRepository extension that uploads a multipart file part with the model and pid
 * request bodies through suspendCall.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.suspendCall

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The three parts go to apiService.uploadFile in this order.
 */
suspend fun CommonRepository.uploadFile(
    model: RequestBody, pid: RequestBody, file: MultipartBody.Part
) = suspendCall { apiService.uploadFile(model, pid, file) }
