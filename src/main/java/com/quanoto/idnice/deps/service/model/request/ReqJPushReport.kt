package com.quanoto.idnice.deps.service.model.request

/** Push registration of this device for the signed-in user. */
data class ReqJPushReport(
    val userId: Int,
    val regId: String,
    val platform: String = "Android",
    val deviceType: String,
    val channel: String,
    val version: String,
    val blind: Boolean = true
)
