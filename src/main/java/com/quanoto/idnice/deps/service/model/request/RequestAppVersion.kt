package com.quanoto.idnice.deps.service.model.request

/**
 * @Package     com.quanoto.idnice.deps.service.model.request
 * @Description: app版本检查
 */
data class RequestAppVersion(
    var versionCode: String,
    var appChannel: String,
    var appType: Int = 2
)
