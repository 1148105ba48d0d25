/*
 * Mutable login request of phone and password, where spreadPid stays null unless a value is
 * passed.
 */
package com.quanoto.idnice.deps.service.model.request

data class RequestPwdLogin(
    var phone:String,
    var password:String,
    var spreadPid:Int? = null
)
