@file:JvmName("AuthInterceptorKt")

package com.quanoto.idnice.infra.network.interceptor

// 错误码
const val UNAUTHORIZED = 401
// 登录失败
const val CODE_AUTH_ERROR = 402
// 无访问权限
const val CODE_ACCESS_FORBIDDEN = 403
// token失效
const val CODE_LOGIN_EXPIRE = 1016
// 登录令牌请求头
const val TOKEN_HEADER = "Authori-zation"
