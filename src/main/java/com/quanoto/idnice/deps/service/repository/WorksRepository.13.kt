package com.quanoto.idnice.deps.service.repository

import com.google.gson.JsonSyntaxException
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.base.StatusCodeException
import com.quanoto.idnice.deps.service.model.request.RequestOCRRealNameAuth
import com.quanoto.idnice.deps.service.model.request.RequestRealNameAuth
import com.quanoto.idnice.deps.service.model.response.ResDefaultEmpty
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.log.KLLog
import java.io.IOException
import java.net.ConnectException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The constructor is internal, so only code in this module creates instances. Each call wraps the
 * service response in ApiResult, and the only exception either method lets escape is cancellation.
 */
class WorksRepository internal constructor() : BaseRepository() {

    // 实名认证
    suspend fun realNameAuth(auth: RequestRealNameAuth): ApiResult<Any> {
        // A server-reported failure becomes BusinessError, a thrown failure becomes NetworkError
        // or ParseError, and anything else becomes Success.
        return try {
            // The service call runs on the IO dispatcher, and whatever it throws is rethrown here,
            // so the catches below still apply.
            val response = withContext(Dispatchers.IO) {
                ServiceFactory.worksService.realNameAuthCall(auth)
            }
            KLLog.d("response:----${response.toJson()}")
            if (response.isSuccess) {
                if (response.data != null) {
                    ApiResult.Success(response.data)
                } else {
                    // 数据为空时，若允许空数据对象则返回新建的实例
                    if (Any::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                        try {
                            ApiResult.Success(Any::class.java.newInstance())
                        } catch (e: Exception) {
                            ApiResult.Error(
                                StatusCodeException.BusinessError(
                                    response.code,
                                    response.message ?: "Data is null"
                                )
                            )
                        }
                    } else {
                        ApiResult.Error(
                            StatusCodeException.BusinessError(
                                response.code,
                                response.message ?: "Data is null"
                            )
                        )
                    }
                }
            } else {
                ApiResult.Error(
                    StatusCodeException.BusinessError(
                        response.code,
                        response.message ?: response.msg ?: "Request failed"
                    )
                )
            }
        } catch (e: ConnectException) {
            // ConnectException is an IOException, so this catch must stay ahead of the IOException
            // one to keep the server-specific fallback text.
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception message: ${e.message}")
            KLLog.e("Exception cause: ${e.cause}")
            ApiResult.Error(
                StatusCodeException.NetworkError(
                    e.message ?: "服务器连接异常",
                    e
                )
            )
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception message: ${e.message}")
            KLLog.e("Exception cause: ${e.cause}")
            ApiResult.Error(
                StatusCodeException.NetworkError(
                    e.message ?: "网络连接异常",
                    e
                )
            )
        } catch (e: JsonSyntaxException) {
            // JsonSyntaxException is not an IOException, and its catch must precede the generic
            // one or parse failures would be reported as NetworkError.
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            // 协程已取消，记录后继续向上抛出
            KLLog.e("CancellationException message: ${e.message}")
            // Without this catch, the generic Exception handler below would turn a cancelled
            // coroutine into an Error result and hide the cancellation from the caller.
            throw e
        } catch (e: Exception) {
            // Any other exception is still reported as NetworkError.
            KLLog.e("Unexpected exception occurred", e)
            KLLog.e("Exception type: ${e.javaClass.simpleName}")
            KLLog.e("Exception message: ${e.message}")
            ApiResult.Error(
                StatusCodeException.NetworkError(
                    e.message ?: "网络连接异常",
                    e
                )
            )
        }
    }

    // OCR实名认证
    suspend fun realNameAuthByOCR(auth: RequestOCRRealNameAuth): ApiResult<Any> {
        // Maps the OCR request's outcome exactly as realNameAuth does, with the same catch order
        // and the same reasons.
        return try {
            val response = withContext(Dispatchers.IO) {
                ServiceFactory.worksService.realNameAuthByOCRCall(auth)
            }
            KLLog.d("response:----${response.toJson()}")
            if (response.isSuccess) {
                if (response.data != null) {
                    ApiResult.Success(response.data)
                } else {
                    // 数据为空时，若允许空数据对象则返回新建的实例
                    if (Any::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                        try {
                            ApiResult.Success(Any::class.java.newInstance())
                        } catch (e: Exception) {
                            ApiResult.Error(
                                StatusCodeException.BusinessError(
                                    response.code,
                                    response.message ?: "Data is null"
                                )
                            )
                        }
                    } else {
                        ApiResult.Error(
                            StatusCodeException.BusinessError(
                                response.code,
                                response.message ?: "Data is null"
                            )
                        )
                    }
                }
            } else {
                ApiResult.Error(
                    StatusCodeException.BusinessError(
                        response.code,
                        response.message ?: response.msg ?: "Request failed"
                    )
                )
            }
        } catch (e: ConnectException) {
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception message: ${e.message}")
            KLLog.e("Exception cause: ${e.cause}")
            ApiResult.Error(
                StatusCodeException.NetworkError(
                    e.message ?: "服务器连接异常",
                    e
                )
            )
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception message: ${e.message}")
            KLLog.e("Exception cause: ${e.cause}")
            ApiResult.Error(
                StatusCodeException.NetworkError(
                    e.message ?: "网络连接异常",
                    e
                )
            )
        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            // 协程已取消，记录后继续向上抛出
            KLLog.e("CancellationException message: ${e.message}")
            throw e
        } catch (e: Exception) {
            KLLog.e("Unexpected exception occurred", e)
            KLLog.e("Exception type: ${e.javaClass.simpleName}")
            KLLog.e("Exception message: ${e.message}")
            ApiResult.Error(
                StatusCodeException.NetworkError(
                    e.message ?: "网络连接异常",
                    e
                )
            )
        }
    }


}
