/*
 * Groups the consumer H5 URL, hotline and type as non-null strings.
 */
package com.quanoto.idnice.deps.service.model.response

data class PlatformCSInfo(
    val consumerH5Url: String,
    val consumerHotline: String,
    val consumerType: String,
)
