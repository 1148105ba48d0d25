/*
 * Request body wrapping one required phone string for sending a verification code.
 */
package com.quanoto.idnice.deps.service.model.request

data class RequestSendVerCode(
    var phone: String
)
