/*
 * Feedback body: content is required, and phone and the image list default to null.
 */
package com.quanoto.idnice.deps.service.model.request

data class RequestFeedback(
    val content: String,
    val phone: String? = null,
    val images: List<String>? = null
)
