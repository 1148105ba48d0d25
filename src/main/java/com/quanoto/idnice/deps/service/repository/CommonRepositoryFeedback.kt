/*
 * Suspending CommonRepository extension that passes a RequestFeedback straight to
 * apiService.feedback, wrapped in suspendCall.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.suspendCall

import com.quanoto.idnice.deps.service.model.request.RequestFeedback

suspend fun CommonRepository.feedback(feedback: RequestFeedback) = suspendCall { apiService.feedback(feedback) }
