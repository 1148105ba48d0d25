/*
 * Request body with the text to encode as a QR code; height and width both default to 300.
 */
package com.quanoto.idnice.deps.service.model.request

data class RequestQrCode(
    var text: String,
    var height: Int = 300,
    var width: Int = 300
)
