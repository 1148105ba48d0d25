package com.quanoto.idnice.deps.service.model.request

// 一键登录请求参数
data class RequestOneKeyLogin(
    var token:String,
    var registerType:String = "android"
)
