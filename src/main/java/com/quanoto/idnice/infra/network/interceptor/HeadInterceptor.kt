/*
 * Adds common headers to every request: client details, a cached device IP, a debug routing header
 * and any extra pairs from a HeaderCallback. It builds a new request from a copy, leaving the
 * original request unchanged, and passes the copy down the chain.
 */
package com.quanoto.idnice.infra.network.interceptor

import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.utils.NetWorkUtils
import com.quanoto.idnice.infra.storage.sp.AppSp

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 请求公共参数头拦截器
 */
class HeadInterceptor(
    private val headerCallback: HeaderCallback
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()

        // 获取IP地址
        var xip = AppSp.lastIpAddress
        // The IP lookup runs only while the cached value is empty. An empty result is stored as
        // well, so the lookup is tried again on the next request.
        if (xip.isEmpty()) {
            xip = NetWorkUtils.getMobileIpAddress() ?: ""
            AppSp.lastIpAddress = xip
        }

        // 添加默认Content-Type（当请求有body且未设置Content-Type）
        if (request.body != null && request.header("Content-Type") == null) {
            requestBuilder.addHeader("Content-Type", "application/json")
        }

        // 添加统一请求头
        requestBuilder.addHeader("Accept", "application/json")
        requestBuilder.addHeader("App-Version",App.appVersion)
        requestBuilder.addHeader("Device-Type", "Android")
        requestBuilder.addHeader("X-User-Type", "app")
        requestBuilder.addHeader("App", "idnice")

        // 添加IP相关头信息
        if (xip.isNotEmpty()) {
            requestBuilder.addHeader("X-Forwarded-For", xip)
            requestBuilder.addHeader("X-Real-IP", xip)
        }

        // 添加路由环境信息(DEBUG模式下)
        if (App.showDebug()) {
            val envRoute = AppSp.envRoute
            if (envRoute.isNotEmpty()) {
                requestBuilder.addHeader("x-route-env", envRoute)
            }
        }

        // addHeader appends rather than replaces, so a name already on the request gets a second
        // value; pairs with an empty name or value are skipped.
        headerCallback.headers.forEach { (t, u) ->
            if(t.isNotEmpty() && u.isNotEmpty()) requestBuilder.addHeader(t,u)
        }

        return chain.proceed(requestBuilder.build())
    }
}
