package com.quanoto.idnice.sdk.jpush

/**
 * The extras JSON of a push notification; pagePath is the page to open, Base64-encoded.
 */
data class PushExtrasData(val pagePath: String? = null)
