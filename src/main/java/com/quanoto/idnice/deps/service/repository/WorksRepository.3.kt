package com.quanoto.idnice.deps.service.repository

import com.google.gson.JsonSyntaxException
import com.huawei.hms.adapter.a_2
import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.base.StatusCodeException
import com.quanoto.idnice.deps.service.model.request.RequestGenerateWork
import com.quanoto.idnice.deps.service.model.response.ResDefaultEmpty
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.log.KLLog
import java.io.IOException
import java.net.ConnectException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WorksRepository : BaseRepository() {

    /**
     * 点子生成文档接口
     */
    suspend fun generateDocByIdeaId(id: Int): ApiResult<List<String>> = try {
            // The call runs on the IO dispatcher, and the response is handled back on the caller's
            // context.
            val response: ApiResponse<List<String>> = withContext(Dispatchers.IO) {
                docByIdeaIdCall(id)
            }
            KLLog.d("response:----" + response.toJson())

            if (!response.isSuccess()) {
                // For the error text, message is used first, then msg, then a fixed fallback.
                ApiResult.Error(
                    StatusCodeException.BusinessError(
                        response.code,
                        response.message ?: response.msg ?: "Request failed"
                    )
                )
            } else {
                val data = response.data
                if (data != null) {
                    ApiResult.Success(data)
                } else if (!List::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                    ApiResult.Error(
                        StatusCodeException.BusinessError(
                            response.code,
                            response.message ?: "Data is null"
                        )
                    )
                } else {
                    // 数据为空时尝试返回该类型的默认实例
                    try {
                        @Suppress("UNCHECKED_CAST", "DEPRECATION")
                        ApiResult.Success(List::class.java.newInstance() as List<String>)
                    } catch (e: Exception) {
                        // Any failure to build the default instance gives the same "Data is null"
                        // error as the branch above.
                        ApiResult.Error(
                            StatusCodeException.BusinessError(
                                response.code,
                                response.message ?: "Data is null"
                            )
                        )
                    }
                }
            }

        } catch (e: ConnectException) {
            val errorMessage = "Server ConnectException occurred"
            KLLog.e(errorMessage, e)
            KLLog.e("Exception cause: ${a_2.k("Exception message: ", e.message, e)}")
            ApiResult.Error(
                StatusCodeException.NetworkError(e.message ?: "服务器连接异常", e)
            )
        } catch (e: IOException) {
            val errorMessage = "Network IOException occurred"
            KLLog.e(errorMessage, e)
            KLLog.e("Exception cause: ${a_2.j("Exception message: ", e.message, e)}")
            ApiResult.Error(
                StatusCodeException.NetworkError(e.message ?: "网络连接异常", e)
            )
        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            a_2.d("CancellationException message: ", e.message, e)
        } catch (e: Exception) {
            val errorMessage = "Unexpected exception occurred"
            KLLog.e("Exception message: ${a_2.h(errorMessage, e, "Exception type: ")}")
            ApiResult.Error(
                StatusCodeException.NetworkError(e.message ?: "网络连接异常", e)
            )
        }

    /**
     * 生成2D作品接口
     */
    suspend fun generateWork2D(work: RequestGenerateWork): ApiResult<Int> = try {
            val response: ApiResponse<Int> = withContext(Dispatchers.IO) {
                generateWork2DCall(work)
            }
            KLLog.d("response:----" + response.toJson())

            if (!response.isSuccess()) {
                ApiResult.Error(
                    StatusCodeException.BusinessError(
                        response.code,
                        response.message ?: response.msg ?: "Request failed"
                    )
                )
            } else {
                val data = response.data
                if (data != null) {
                    ApiResult.Success(data)
                } else if (!Int::class.javaObjectType.isAssignableFrom(ResDefaultEmpty::class.java)) {
                    ApiResult.Error(
                        StatusCodeException.BusinessError(
                            response.code,
                            response.message ?: "Data is null"
                        )
                    )
                } else {
                    // 数据为空时尝试返回该类型的默认实例
                    try {
                        // Any failure here falls to the catch below, which gives the same "Data is
                        // null" error.
                        @Suppress("DEPRECATION")
                        ApiResult.Success(Int::class.javaObjectType.newInstance() as Int)
                    } catch (e: Exception) {
                        ApiResult.Error(
                            StatusCodeException.BusinessError(
                                response.code,
                                response.message ?: "Data is null"
                            )
                        )
                    }
                }
            }

        } catch (e: ConnectException) {
            val errorMessage = "Server ConnectException occurred"
            KLLog.e(errorMessage, e)
            KLLog.e("Exception cause: ${a_2.k("Exception message: ", e.message, e)}")
            ApiResult.Error(
                StatusCodeException.NetworkError(e.message ?: "服务器连接异常", e)
            )
        } catch (e: IOException) {
            val errorMessage = "Network IOException occurred"
            KLLog.e(errorMessage, e)
            KLLog.e("Exception cause: ${a_2.j("Exception message: ", e.message, e)}")
            ApiResult.Error(
                StatusCodeException.NetworkError(e.message ?: "网络连接异常", e)
            )
        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            a_2.d("CancellationException message: ", e.message, e)
        } catch (e: Exception) {
            val errorMessage = "Unexpected exception occurred"
            KLLog.e("Exception message: ${a_2.h(errorMessage, e, "Exception type: ")}")
            ApiResult.Error(
                StatusCodeException.NetworkError(e.message ?: "网络连接异常", e)
            )
        }
}
