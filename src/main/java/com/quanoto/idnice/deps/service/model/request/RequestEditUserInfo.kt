/*
 * Profile edit body whose fields are all var; city, province and signature may be null, and
 * signature defaults to null.
 */
package com.quanoto.idnice.deps.service.model.request

data class RequestEditUserInfo(
    var avatar: String,
    var nickname: String,
    var sex: Int,
    var birthday: String,
    var city: String?,
    var province: String?,
    var signature: String? = null
)
