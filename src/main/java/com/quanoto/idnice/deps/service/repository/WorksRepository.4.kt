package com.quanoto.idnice.deps.service.repository

import com.google.gson.JsonSyntaxException
import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.base.StatusCodeException
import com.quanoto.idnice.deps.service.model.request.RequestCategoryAttr
import com.quanoto.idnice.deps.service.model.request.RequestGenerateWork
import com.quanoto.idnice.deps.service.model.response.CategoryAttr
import com.quanoto.idnice.deps.service.model.response.ResDefaultEmpty
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.log.KLLog
import java.io.IOException
import java.net.ConnectException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each call runs its request off the caller's thread and turns every outcome except cancellation
 * into an ApiResult instead of throwing.
 */
class WorksRepository : BaseRepository() {

    /**
     * 生成三维作品
     *
     * @param work 生成三维作品请求参数
     * @return 操作结果
     */
    suspend fun generateWork3D(work: RequestGenerateWork): ApiResult<Int> {
        return try {
            // The request is made on Dispatchers.IO. withContext throws CancellationException if
            // the caller is cancelled while waiting.
            val result = withContext(Dispatchers.IO) {
                generateWork3DRequest(work)
            }
            // This serializes the whole response object into the debug log on every call.
            KLLog.d("response:----" + toJson(result))

            when {
                result.isSuccess() -> {
                    // A null data on a successful response is not returned as Success directly. It
                    // goes through the empty-body fallback below.
                    result.data?.let {
                        ApiResult.Success(it)
                    } ?: run {
                        // The fallback applies only when Int is a supertype of ResDefaultEmpty.
                        // Otherwise a null payload on success becomes a BusinessError.
                        if (Int::class.javaObjectType.isAssignableFrom(ResDefaultEmpty::class.java)) {
                            // A no-arg instance is built reflectively. Any failure here yields
                            // null, which leads to the error branch rather than an exception.
                            val emptyData = try {
                                @Suppress("UNCHECKED_CAST")
                                Int::class.javaObjectType.newInstance().apply {
                                } as Int
                            } catch (e: Exception) {
                                null
                            }
                            if (emptyData != null) {
                                ApiResult.Success(emptyData)
                            } else {
                                // This branch uses only message, while the failure branch below
                                // also falls back to msg.
                                ApiResult.Error(
                                    StatusCodeException.BusinessError(
                                        code = result.code,
                                        message = result.message ?: "Data is null"
                                    )
                                )
                            }
                        } else {
                            ApiResult.Error(
                                StatusCodeException.BusinessError(
                                    code = result.code,
                                    message = result.message ?: "Data is null"
                                )
                            )
                        }
                    }
                }

                else -> {
                    // If both message and msg are null, the text is "Request failed".
                    ApiResult.Error(
                        StatusCodeException.BusinessError(
                            code = result.code,
                            message = result.message ?: result.msg ?: "Request failed"
                        )
                    )
                }
            }
        } catch (e: ConnectException) {
            // ConnectException extends IOException, so it must be caught before the IOException
            // handler or its specific message is never used.
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception message: ${e.message}")
            KLLog.e("Exception cause: ${e.cause}")
            ApiResult.Error(
                StatusCodeException.NetworkError(
                    message = e.message ?: "服务器连接异常",
                    throwable = e
                )
            )
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception message: ${e.message}")
            KLLog.e("Exception cause: ${e.cause}")
            ApiResult.Error(
                StatusCodeException.NetworkError(
                    message = e.message ?: "网络连接异常",
                    throwable = e
                )
            )
        } catch (e: JsonSyntaxException) {
            // JsonSyntaxException is a RuntimeException, not an IOException. Without this catch it
            // would reach the generic handler and be reported as a NetworkError.
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(
                StatusCodeException.ParseError(
                    details = e
                )
            )
        } catch (e: CancellationException) {
            // This catch must stay ahead of the Exception handler so cancellation propagates
            // instead of becoming an Error result.
            KLLog.e("CancellationException message: ${e.message}")
            // 重新抛出取消异常，这是协程的正常行为
            throw e
        } catch (e: Exception) {
            // Anything not matched above, including runtime errors from the request, is reported
            // as a NetworkError.
            KLLog.e("Unexpected exception occurred", e)
            KLLog.e("Exception type: ${e::class.java.simpleName}")
            KLLog.e("Exception message: ${e.message}")
            ApiResult.Error(
                StatusCodeException.NetworkError(
                    message = e.message ?: "网络连接异常",
                    throwable = e
                )
            )
        }
    }

    /**
     * 根据参数信息查询对应属性信息
     *
     * @param attr 属性参数
     * @return 当前属性信息
     */
    suspend fun getCategoryAttr(attr: RequestCategoryAttr): ApiResult<CategoryAttr> {
        // This follows the same flow and exception mapping as generateWork3D, with CategoryAttr as
        // the payload type.
        return try {
            val result = withContext(Dispatchers.IO) {
                getCategoryAttrRequest(attr)
            }
            KLLog.d("response:----" + toJson(result))

            when {
                result.isSuccess() -> {
                    result.data?.let {
                        ApiResult.Success(it)
                    } ?: run {
                        // The empty fallback applies only if CategoryAttr is a supertype of
                        // ResDefaultEmpty. Otherwise a null payload on success becomes a
                        // BusinessError.
                        if (CategoryAttr::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                            val emptyData = try {
                                @Suppress("UNCHECKED_CAST")
                                CategoryAttr::class.java.newInstance().apply {
                                } as CategoryAttr
                            } catch (e: Exception) {
                                null
                            }
                            if (emptyData != null) {
                                ApiResult.Success(emptyData)
                            } else {
                                ApiResult.Error(
                                    StatusCodeException.BusinessError(
                                        code = result.code,
                                        message = result.message ?: "Data is null"
                                    )
                                )
                            }
                        } else {
                            ApiResult.Error(
                                StatusCodeException.BusinessError(
                                    code = result.code,
                                    message = result.message ?: "Data is null"
                                )
                            )
                        }
                    }
                }

                else -> {
                    ApiResult.Error(
                        StatusCodeException.BusinessError(
                            code = result.code,
                            message = result.message ?: result.msg ?: "Request failed"
                        )
                    )
                }
            }
        } catch (e: ConnectException) {
            // This catch must stay before the IOException catch, for the same subclass reason as
            // in generateWork3D.
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception message: ${e.message}")
            KLLog.e("Exception cause: ${e.cause}")
            ApiResult.Error(
                StatusCodeException.NetworkError(
                    message = e.message ?: "服务器连接异常",
                    throwable = e
                )
            )
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception message: ${e.message}")
            KLLog.e("Exception cause: ${e.cause}")
            ApiResult.Error(
                StatusCodeException.NetworkError(
                    message = e.message ?: "网络连接异常",
                    throwable = e
                )
            )
        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(
                StatusCodeException.ParseError(
                    details = e
                )
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown here, ahead of the generic catch, so the calling coroutine
            // stops normally.
            KLLog.e("CancellationException message: ${e.message}")
            // 重新抛出取消异常，这是协程的正常行为
            throw e
        } catch (e: Exception) {
            KLLog.e("Unexpected exception occurred", e)
            KLLog.e("Exception type: ${e::class.java.simpleName}")
            KLLog.e("Exception message: ${e.message}")
            ApiResult.Error(
                StatusCodeException.NetworkError(
                    message = e.message ?: "网络连接异常",
                    throwable = e
                )
            )
        }
    }

}
