/*
 * Inspects each response body for an application-level login error code and, when it finds one,
 * notifies an AuthCallback while still returning the response. Network failures are logged and
 * rethrown, and bodies that are neither text nor JSON pass through unread. A body that is read is
 * held in memory and wrapped in a new response, because the original stream can be consumed only
 * once.
 */
package com.quanoto.idnice.infra.network.interceptor

import com.quanoto.idnice.infra.log.KLLog

import java.io.IOException
import java.net.ConnectException

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import org.json.JSONObject

class AuthInterceptor(private val authCallback: AuthCallback? = null) : Interceptor {
    override fun intercept ( chain: Interceptor.Chain ) : Response {
        val originalRequest = chain.request()

        // 执行原始请求，处理可能的网络异常
        val originalResponse = try {
            chain.proceed(originalRequest)
        } catch (e: ConnectException) {
            KLLog.e("AuthInterceptor", "Failed to connect to server: ${e.message}")
            throw e
        } catch (e: IOException) {
            KLLog.e("AuthInterceptor", "Network error: ${e.message}")
            throw e
        }

        // 如果响应为空，直接返回
        val responseBody = originalResponse.body ?: return originalResponse

        // 读取响应内容
        val contentType = responseBody.contentType()
        // Non-text bodies such as images or files are passed through unread.
        if (contentType != null && contentType.type != "text" && !contentType.subtype.contains("json")) {
            return originalResponse
        }
        val responseBytes = responseBody.bytes()
        val responseString = String(responseBytes, contentType?.charset() ?: Charsets.UTF_8)

        // 检查响应码是否为登录错误码
        var isErrorCode = false
        try {
            val jsonObject = JSONObject(responseString)
            // The check uses the JSON code field, not the HTTP status: {"code":1016} matches. A
            // missing code gives -1, and a non-JSON body throws into the catch; neither matches.
            // CODE_ACCESS_FORBIDDEN is not tested here.
            val code = jsonObject.optInt("code", -1)

            // 检查是否为未登录或登录过期错误码
            if (code == UNAUTHORIZED || code == CODE_AUTH_ERROR || code == CODE_LOGIN_EXPIRE) {
                isErrorCode = true
            }
        } catch (e: Exception) {
            // 解析失败，记录日志但不影响正常流程
            KLLog.e("AuthInterceptor", "Failed to parse response as JSON: ${e.message}")
        }

        // 创建包含读取后内容的新响应
        val newResponseBody = responseBytes.toResponseBody(contentType)
        val newResponse = originalResponse.newBuilder()
            .body(newResponseBody)
            .build()

        // 如果是登录错误码，调用认证错误回调
        if (isErrorCode) {
            KLLog.e("AuthInterceptor","Authori-zation token auth error")
            val token = originalRequest.header("Authori-zation")
            if(token.isNullOrEmpty()){
                KLLog.e("AuthInterceptor","Authori-zation token is empty")
            }

            authCallback?.onAuthError()
        }

        return newResponse
    }
}
