/*
 * Holds user profile fields; only city and province may be null, and sex is numeric.
 */
package com.quanoto.idnice.deps.service.model.response

data class UserInfo (
    val avatar: String,
    val birthday: String,
    val city: String?,
    val id: Int,
    val nickname: String,
    val phone: String,
    val province: String?,
    val sex: Int,
    val signature: String,
)
