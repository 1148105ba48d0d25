package com.quanoto.idnice.deps.service.repository

import com.google.gson.JsonSyntaxException
import com.huawei.hms.adapter.a_2
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.base.StatusCodeException
import com.quanoto.idnice.deps.service.model.request.RequestWechatLogin
import com.quanoto.idnice.deps.service.model.response.LoginUserInfo
import com.quanoto.idnice.deps.service.model.response.ResDefaultEmpty
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.log.KLLog
import java.io.IOException
import java.net.ConnectException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * User repository
 */
class UserRepository : BaseRepository() {

    /**
     * 微信登录
     */
    suspend fun loginByWechat(param: RequestWechatLogin): ApiResult<LoginUserInfo> {
        // Every outcome, including network and parse failures, becomes an ApiResult. A non-null
        // body returns directly, and every other branch supplies the value of this try expression.
        return try {
            // The request runs on the IO dispatcher, so callers may invoke this from the main
            // thread.
            val response = withContext(Dispatchers.IO) {
                ApiClient.createSafeClient(UserRequest::class.java).loginByWechat(param)
            }
            KLLog.d("response:----${response.toJson()}")
            // A successful status with null data does not always end as ApiResult.Success. That
            // depends on the branches below.
            if (response.isSuccess) {
                if (response.data != null) {
                    return ApiResult.Success(response.data)
                } else if (LoginUserInfo::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                    // 如果预期是ResDefaultEmpty但data为null，也认为是成功情况，返回一个空的ResDefaultEmpty实例
                    try {
                        // This branch is reached only when ResDefaultEmpty is a subtype of
                        // LoginUserInfo. newInstance needs an accessible no-argument constructor.
                        // If it throws, the catch below reports a BusinessError instead.
                        ApiResult.Success(LoginUserInfo::class.java.newInstance())
                    } catch (e: Exception) {
                        ApiResult.Error(
                            StatusCodeException.BusinessError(
                                code = response.code,
                                message = response.message ?: "Data is null"
                            )
                        )
                    }
                } else {
                    // A successful status with null data and no empty-type fallback is reported as
                    // a business error carrying the response code.
                    ApiResult.Error(
                        StatusCodeException.BusinessError(
                            code = response.code,
                            message = response.message ?: "Data is null"
                        )
                    )
                }
            } else {
                // On failure the message prefers message, then msg, then the fixed text. The
                // null-data branches above never consult msg.
                ApiResult.Error(
                    StatusCodeException.BusinessError(
                        code = response.code,
                        message = response.message ?: response.msg ?: "Request failed"
                    )
                )
            }
        } catch (e: ConnectException) {
            // ConnectException extends IOException, so this catch must stay ahead of the
            // IOException one to keep the server-connection text.
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception cause: ${a_2.k("Exception message: ", e.message, e)}")
            // Specifically catch server connection refused exception
            ApiResult.Error(StatusCodeException.NetworkError(
                e.message ?: "服务器连接异常",
                e
            ))
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception cause: ${a_2.j("Exception message: ", e.message, e)}")
            // Includes network connection exceptions
            ApiResult.Error(StatusCodeException.NetworkError(
                e.message ?: "网络连接异常",
                e
            ))
        } catch (e: JsonSyntaxException) {
            // JsonSyntaxException is unchecked and not an IOException. It needs its own catch
            // ahead of the generic Exception one to be reported as a ParseError.
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            // Specifically catch coroutine cancellation exception
            a_2.d("CancellationException message: ", e.message, e)
        } catch (e: Exception) {
            // CancellationException is an Exception too, so its catch must stay above this one.
            // Otherwise a cancelled call would be reported as a NetworkError.
            KLLog.e("Exception message: ${a_2.h("Unexpected exception occurred", e, "Exception type: ")}")
            ApiResult.Error(StatusCodeException.NetworkError(
                e.message ?: "网络连接异常",
                e
            ))
        }
    }

    /**
     * 注销
     */
    suspend fun logoff(): ApiResult<Any> {
        // Same response and exception handling as loginByWechat, with Any as the expected data
        // type.
        return try {
            val response = withContext(Dispatchers.IO) {
                ApiClient.createSafeClient(UserRequest::class.java).logoff()
            }
            KLLog.d("response:----${response.toJson()}")
            if (response.isSuccess) {
                if (response.data != null) {
                    return ApiResult.Success(response.data)
                } else if (Any::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                    // 如果预期是ResDefaultEmpty但data为null，也认为是成功情况，返回一个空的ResDefaultEmpty实例
                    try {
                        // Any::class.java is java.lang.Object, which is assignable from every
                        // class. So with null data this branch is always taken, and the success
                        // value is a bare Object instance.
                        ApiResult.Success(Any::class.java.newInstance())
                    } catch (e: Exception) {
                        ApiResult.Error(
                            StatusCodeException.BusinessError(
                                code = response.code,
                                message = response.message ?: "Data is null"
                            )
                        )
                    }
                } else {
                    ApiResult.Error(
                        StatusCodeException.BusinessError(
                            code = response.code,
                            message = response.message ?: "Data is null"
                        )
                    )
                }
            } else {
                ApiResult.Error(
                    StatusCodeException.BusinessError(
                        code = response.code,
                        message = response.message ?: response.msg ?: "Request failed"
                    )
                )
            }
        } catch (e: ConnectException) {
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception cause: ${a_2.k("Exception message: ", e.message, e)}")
            // Specifically catch server connection refused exception
            ApiResult.Error(StatusCodeException.NetworkError(
                e.message ?: "服务器连接异常",
                e
            ))
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception cause: ${a_2.j("Exception message: ", e.message, e)}")
            // Includes network connection exceptions
            ApiResult.Error(StatusCodeException.NetworkError(
                e.message ?: "网络连接异常",
                e
            ))
        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            // Specifically catch coroutine cancellation exception
            a_2.d("CancellationException message: ", e.message, e)
        } catch (e: Exception) {
            KLLog.e("Exception message: ${a_2.h("Unexpected exception occurred", e, "Exception type: ")}")
            ApiResult.Error(StatusCodeException.NetworkError(
                e.message ?: "网络连接异常",
                e
            ))
        }
    }

    /**
     * 退出登录
     */
    suspend fun logout(): ApiResult<Any> {
        // Same response and exception handling as logoff. With null data on success the result is
        // likewise a bare Object instance.
        return try {
            val response = withContext(Dispatchers.IO) {
                ApiClient.createSafeClient(UserRequest::class.java).logout()
            }
            KLLog.d("response:----${response.toJson()}")
            if (response.isSuccess) {
                if (response.data != null) {
                    return ApiResult.Success(response.data)
                } else if (Any::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                    // 如果预期是ResDefaultEmpty但data为null，也认为是成功情况，返回一个空的ResDefaultEmpty实例
                    try {
                        ApiResult.Success(Any::class.java.newInstance())
                    } catch (e: Exception) {
                        ApiResult.Error(
                            StatusCodeException.BusinessError(
                                code = response.code,
                                message = response.message ?: "Data is null"
                            )
                        )
                    }
                } else {
                    ApiResult.Error(
                        StatusCodeException.BusinessError(
                            code = response.code,
                            message = response.message ?: "Data is null"
                        )
                    )
                }
            } else {
                ApiResult.Error(
                    StatusCodeException.BusinessError(
                        code = response.code,
                        message = response.message ?: response.msg ?: "Request failed"
                    )
                )
            }
        } catch (e: ConnectException) {
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception cause: ${a_2.k("Exception message: ", e.message, e)}")
            // Specifically catch server connection refused exception
            ApiResult.Error(StatusCodeException.NetworkError(
                e.message ?: "服务器连接异常",
                e
            ))
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception cause: ${a_2.j("Exception message: ", e.message, e)}")
            // Includes network connection exceptions
            ApiResult.Error(StatusCodeException.NetworkError(
                e.message ?: "网络连接异常",
                e
            ))
        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            // Specifically catch coroutine cancellation exception
            a_2.d("CancellationException message: ", e.message, e)
        } catch (e: Exception) {
            KLLog.e("Exception message: ${a_2.h("Unexpected exception occurred", e, "Exception type: ")}")
            ApiResult.Error(StatusCodeException.NetworkError(
                e.message ?: "网络连接异常",
                e
            ))
        }
    }
}
