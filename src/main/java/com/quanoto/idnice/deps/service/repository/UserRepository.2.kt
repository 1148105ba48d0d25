package com.quanoto.idnice.deps.service.repository

import com.google.gson.JsonSyntaxException
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.base.StatusCodeException
import com.quanoto.idnice.deps.service.model.request.RequestBindWechatAuth
import com.quanoto.idnice.deps.service.model.request.RequestEditUserInfo
import com.quanoto.idnice.deps.service.model.response.ResDefaultEmpty
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.log.KLLog
import java.io.IOException
import java.net.ConnectException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The suspending requests that bind a WeChat authorization and edit user information,
// with their shared error handling that maps results and exceptions to ApiResult values.
class UserRepository : BaseRepository() {

    /**
     * 绑定微信授权
     * @param auth 微信授权请求数据
     * @return ApiResult<Any> 请求结果
     */
    suspend fun bindWechatAuth(auth: RequestBindWechatAuth): ApiResult<Any> {
        // No exception escapes this method: every failure, coroutine cancellation included, comes
        // back as an ApiResult.Error, so callers only need to branch on the result.
        return try {
            // The blocking call runs on the IO dispatcher. Anything it throws is rethrown here, so
            // the catches below still see it.
            val response = withContext(Dispatchers.IO) {
                bindWechatAuthCall(auth)
            }
            KLLog.d("response:----" + response.toJson())
            // A success with non-null data is wrapped as is. A success with null data falls
            // through to the fallback below.
            if (response.isSuccess()) {
                response.data?.let {
                    ApiResult.Success(it)
                } ?: if (Any::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                    // 数据为空且期望类型兼容 ResDefaultEmpty 时，返回一个默认实例
                    try {
                        // Any is assignable from every class, so the check above always passes. A
                        // successful response with null data therefore yields Success holding a
                        // plain Object instance.
                        ApiResult.Success(Any::class.java.newInstance())
                    } catch (e: Exception) {
                        StatusCodeException.BusinessError(
                            code = response.code,
                            message = response.message ?: "Data is null"
                        ).let {
                            ApiResult.Error(it)
                        }
                    }
                } else {
                    StatusCodeException.BusinessError(
                        code = response.code,
                        message = response.message ?: "Data is null"
                    ).let {
                        ApiResult.Error(it)
                    }
                }
            } else {
                // On failure the message falls back from message to msg, then to "Request failed".
                // The server code is kept in the error either way.
                StatusCodeException.BusinessError(
                    code = response.code,
                    message = response.message ?: response.msg ?: "Request failed"
                ).let {
                    ApiResult.Error(it)
                }
            }

        } catch (e: ConnectException) {
            // 连接异常 - 服务器无法访问
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception message: ${e.message}")
            KLLog.e("Exception cause: ${e.cause}")
            // ConnectException is a subclass of IOException, so its catch must stay above the
            // IOException one or it would never be reached.
            StatusCodeException.NetworkError(e.message ?: "服务器连接异常", e)
                .let { ApiResult.Error(it) }
        } catch (e: IOException) {
            // 网络或IO异常
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception message: ${e.message}")
            KLLog.e("Exception cause: ${e.cause}")
            StatusCodeException.NetworkError(e.message ?: "网络连接异常", e)
                .let { ApiResult.Error(it) }
        } catch (e: JsonSyntaxException) {
            // Gson 解析异常
            KLLog.e("JSON parsing failed", e)
            // JsonSyntaxException is a RuntimeException, not an IOException. It lands here only
            // because this catch sits above the generic Exception catch.
            StatusCodeException.ParseError(cause = e).let {
                ApiResult.Error(it)
            }
        } catch (e: CancellationException) {
            // 协程被取消
            ApiResult.Error(
                StatusCodeException.NetworkError(
                    "CancellationException message: ${e.message}",
                    e
                )
            )
        } catch (e: Exception) {
            // 其他未知异常
            KLLog.e("Unexpected exception occurred", e)
            KLLog.e("Exception type: ${e::class.java.name}")
            KLLog.e("Exception message: ${e.message}")
            // Anything not matched above is also reported as a NetworkError, carrying the original
            // exception as its cause.
            StatusCodeException.NetworkError(e.message ?: "网络连接异常", e)
                .let { ApiResult.Error(it) }
        }
    }

    /**
     * 修改用户信息
     * @param info 用户信息请求数据
     * @return ApiResult<Any> 请求结果
     */
    suspend fun editUserInfo(info: RequestEditUserInfo): ApiResult<Any> {
        // This mirrors bindWechatAuth: the same null-data fallback, message fallbacks and catch
        // order, so a change to one should be made to both.
        return try {
            val response = withContext(Dispatchers.IO) {
                editUserInfoCall(info)
            }
            KLLog.d("response:----" + response.toJson())
            if (response.isSuccess()) {
                response.data?.let {
                    ApiResult.Success(it)
                } ?: if (Any::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                    // 数据为空且期望类型兼容 ResDefaultEmpty 时，返回一个默认实例
                    try {
                        ApiResult.Success(Any::class.java.newInstance())
                    } catch (e: Exception) {
                        StatusCodeException.BusinessError(
                            code = response.code,
                            message = response.message ?: "Data is null"
                        ).let {
                            ApiResult.Error(it)
                        }
                    }
                } else {
                    StatusCodeException.BusinessError(
                        code = response.code,
                        message = response.message ?: "Data is null"
                    ).let {
                        ApiResult.Error(it)
                    }
                }
            } else {
                StatusCodeException.BusinessError(
                    code = response.code,
                    message = response.message ?: response.msg ?: "Request failed"
                ).let {
                    ApiResult.Error(it)
                }
            }

        } catch (e: ConnectException) {
            // 连接异常 - 服务器无法访问
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception message: ${e.message}")
            KLLog.e("Exception cause: ${e.cause}")
            StatusCodeException.NetworkError(e.message ?: "服务器连接异常", e)
                .let { ApiResult.Error(it) }
        } catch (e: IOException) {
            // 网络或IO异常
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception message: ${e.message}")
            KLLog.e("Exception cause: ${e.cause}")
            StatusCodeException.NetworkError(e.message ?: "网络连接异常", e)
                .let { ApiResult.Error(it) }
        } catch (e: JsonSyntaxException) {
            // Gson 解析异常
            KLLog.e("JSON parsing failed", e)
            StatusCodeException.ParseError(cause = e).let {
                ApiResult.Error(it)
            }
        } catch (e: CancellationException) {
            // 协程被取消
            ApiResult.Error(
                StatusCodeException.NetworkError(
                    "CancellationException message: ${e.message}",
                    e
                )
            )
        } catch (e: Exception) {
            // 其他未知异常
            KLLog.e("Unexpected exception occurred", e)
            KLLog.e("Exception type: ${e::class.java.name}")
            KLLog.e("Exception message: ${e.message}")
            StatusCodeException.NetworkError(e.message ?: "网络连接异常", e)
                .let { ApiResult.Error(it) }
        }
    }
}
