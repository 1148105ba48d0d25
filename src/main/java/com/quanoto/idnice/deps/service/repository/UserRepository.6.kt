package com.quanoto.idnice.deps.service.repository

import com.google.gson.JsonSyntaxException
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.base.StatusCodeException
import com.quanoto.idnice.deps.service.model.request.RequestOneKeyLogin
import com.quanoto.idnice.deps.service.model.response.LoginUserInfo
import com.quanoto.idnice.deps.service.model.response.ResDefaultEmpty
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.log.KLLog
import java.io.IOException
import java.net.ConnectException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Coroutine-based calls for one-key login, login integral and verification-code sending,
// which map each response and failure to an ApiResult.
class UserRepository : BaseRepository() {

    /**
     * 一键登录
     */
    suspend fun oneKeyLogin(login: RequestOneKeyLogin): ApiResult<LoginUserInfo> {
        // Exceptions other than cancellation come back as ApiResult.Error rather than being
        // thrown, so callers branch on the result instead of catching.
        return try {
            // The call runs on the IO dispatcher, and anything it throws resurfaces here to be
            // mapped by the catches below.
            val response = withContext(Dispatchers.IO) {
                // The repository is passed explicitly because inside withContext the implicit
                // receiver is the CoroutineScope.
                oneKeyLoginCall(this@UserRepository, login)
            }
            KLLog.d("response:----" + response.toJson())

            if (response.isSuccess()) {
                response.data?.let { data ->
                    ApiResult.Success(data)
                } ?: run {
                    // An empty LoginUserInfo is built only if ResDefaultEmpty is a subtype of it;
                    // otherwise a successful response without data becomes a BusinessError with
                    // the response code.
                    if (LoginUserInfo::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                        try {
                            // If LoginUserInfo has no accessible no-arg constructor, newInstance
                            // throws and the catch turns that into the same BusinessError.
                            val emptyInstance = LoginUserInfo::class.java.newInstance() as LoginUserInfo
                            ApiResult.Success(emptyInstance)
                        } catch (e: Exception) {
                            ApiResult.Error(
                                StatusCodeException.BusinessError(
                                    code = response.code,
                                    msg = response.message ?: "Data is null"
                                )
                            )
                        }
                    } else {
                        ApiResult.Error(
                            StatusCodeException.BusinessError(
                                code = response.code,
                                msg = response.message ?: "Data is null"
                            )
                        )
                    }
                }
            } else {
                // Failed responses use message, then msg, then a fixed text; the null-data
                // branches above never fall back to msg.
                ApiResult.Error(
                    StatusCodeException.BusinessError(
                        code = response.code,
                        msg = response.message ?: response.msg ?: "Request failed"
                    )
                )
            }
        } catch (e: ConnectException) {
            // ConnectException is a subclass of IOException, so it must be caught first to keep
            // its own log text and fallback message.
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception message: ${e.message}")
            KLLog.e("Exception cause: ${e.cause}")
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "\u670d\u52a1\u5668\u8fde\u63a5\u5f02\u5e38", e))
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception message: ${e.message}")
            KLLog.e("Exception cause: ${e.cause}")
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38", e))
        } catch (e: JsonSyntaxException) {
            // JsonSyntaxException is not an IOException; without this catch it would reach the
            // generic branch and be reported as a NetworkError.
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation reaches the caller, since kotlinx cancellation
            // uses this same class; otherwise the Exception catch below would swallow it.
            KLLog.e("CancellationException message: ${e.message}")
            throw e
        } catch (e: Exception) {
            // Any other exception is also reported as a NetworkError, not a ParseError.
            KLLog.e("Unexpected exception occurred", e)
            KLLog.e("Exception type: ${e::class.java.simpleName}")
            KLLog.e("Exception message: ${e.message}")
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38", e))
        }
    }

    /**
     * 领取登录积分
     */
    suspend fun receiveLoginIntegral(): ApiResult<Any> {
        // Same mapping as oneKeyLogin, but a successful response with null data always ends as
        // Success.
        return try {
            val response = withContext(Dispatchers.IO) {
                receiveLoginIntegralCall(this@UserRepository)
            }
            KLLog.d("response:----" + response.toJson())

            if (response.isSuccess()) {
                response.data?.let { data ->
                    ApiResult.Success(data)
                } ?: run {
                    // Every class is assignable to Any, so this check always holds, and null data
                    // becomes Success wrapping a bare Object.
                    if (Any::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                        try {
                            @Suppress("UNCHECKED_CAST")
                            val emptyInstance = Any::class.java.newInstance()
                            ApiResult.Success(emptyInstance)
                        } catch (e: Exception) {
                            ApiResult.Error(
                                StatusCodeException.BusinessError(
                                    code = response.code,
                                    msg = response.message ?: "Data is null"
                                )
                            )
                        }
                    } else {
                        ApiResult.Error(
                            StatusCodeException.BusinessError(
                                code = response.code,
                                msg = response.message ?: "Data is null"
                            )
                        )
                    }
                }
            } else {
                ApiResult.Error(
                    StatusCodeException.BusinessError(
                        code = response.code,
                        msg = response.message ?: response.msg ?: "Request failed"
                    )
                )
            }
        } catch (e: ConnectException) {
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception message: ${e.message}")
            KLLog.e("Exception cause: ${e.cause}")
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "\u670d\u52a1\u5668\u8fde\u63a5\u5f02\u5e38", e))
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception message: ${e.message}")
            KLLog.e("Exception cause: ${e.cause}")
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38", e))
        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            KLLog.e("CancellationException message: ${e.message}")
            throw e
        } catch (e: Exception) {
            KLLog.e("Unexpected exception occurred", e)
            KLLog.e("Exception type: ${e::class.java.simpleName}")
            KLLog.e("Exception message: ${e.message}")
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38", e))
        }
    }

    /**
     * 发送验证码
     */
    suspend fun sendVerCode(phone: String): ApiResult<Any> {
        // The phone string is sent as given; no empty or format check happens here.
        return try {
            val response = withContext(Dispatchers.IO) {
                sendVerCodeCall(this@UserRepository, phone)
            }
            KLLog.d("response:----" + response.toJson())

            if (response.isSuccess()) {
                response.data?.let { data ->
                    ApiResult.Success(data)
                } ?: run {
                    // Always true for Any, so a successful response with no data yields Success
                    // holding a plain Object.
                    if (Any::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                        try {
                            @Suppress("UNCHECKED_CAST")
                            val emptyInstance = Any::class.java.newInstance()
                            ApiResult.Success(emptyInstance)
                        } catch (e: Exception) {
                            ApiResult.Error(
                                StatusCodeException.BusinessError(
                                    code = response.code,
                                    msg = response.message ?: "Data is null"
                                )
                            )
                        }
                    } else {
                        ApiResult.Error(
                            StatusCodeException.BusinessError(
                                code = response.code,
                                msg = response.message ?: "Data is null"
                            )
                        )
                    }
                }
            } else {
                ApiResult.Error(
                    StatusCodeException.BusinessError(
                        code = response.code,
                        msg = response.message ?: response.msg ?: "Request failed"
                    )
                )
            }
        } catch (e: ConnectException) {
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception message: ${e.message}")
            KLLog.e("Exception cause: ${e.cause}")
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "\u670d\u52a1\u5668\u8fde\u63a5\u5f02\u5e38", e))
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception message: ${e.message}")
            KLLog.e("Exception cause: ${e.cause}")
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38", e))
        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            KLLog.e("CancellationException message: ${e.message}")
            throw e
        } catch (e: Exception) {
            KLLog.e("Unexpected exception occurred", e)
            KLLog.e("Exception type: ${e::class.java.simpleName}")
            KLLog.e("Exception message: ${e.message}")
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38", e))
        }
    }
}
