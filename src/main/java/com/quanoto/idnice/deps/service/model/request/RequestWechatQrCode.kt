/*
 * Body with a required scene string and an optional page that stays null unless the caller sets
 * it.
 */
package com.quanoto.idnice.deps.service.model.request

data class RequestWechatQrCode(
    val scene: String,
    val page: String? = null
)
