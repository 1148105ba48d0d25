package com.quanoto.idnice.deps.service.repository

import com.google.gson.JsonSyntaxException
import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.base.StatusCodeException
import com.quanoto.idnice.deps.service.model.request.RequestDescPretty
import com.quanoto.idnice.deps.service.model.response.DescPrettyByIntentResult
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
     * 获取功能的`描述美化`
     */
    suspend fun descPretty(pretty: RequestDescPretty): ApiResult<String> {
        // Every failure except cancellation is turned into an ApiResult.Error, so callers only
        // need to handle cancellation as an exception.
        return try {
            // The request runs on the IO dispatcher, so callers can invoke this from the main
            // thread.
            val response: ApiResponse<String> = withContext(Dispatchers.IO) {
                ApiServer.descPrettyRequest(pretty)
            }
            KLLog.d("response:----${response.toJson()}")
            if (response.isSuccess) {
                val data = response.data
                // 检查data是否为null
                if (data != null) {
                    // A successful response with null data falls through to the branches below
                    // instead of yielding Success.
                    ApiResult.Success(data)
                } else if (String::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                    // An empty placeholder instance stands in for missing data
                    try {
                        ApiResult.Success(String::class.java.newInstance() as String)
                    } catch (ignored: Exception) {
                        ApiResult.Error(StatusCodeException.BusinessError(response.code, response.message ?: "Data is null"))
                    }
                } else {
                    ApiResult.Error(StatusCodeException.BusinessError(response.code, response.message ?: "Data is null"))
                }
            } else {
                val code = response.code
                // Prefers message, then msg, then the default; for example, a null message with
                // msg "x" gives "x".
                val msg = response.message ?: response.msg ?: "Request failed"
                ApiResult.Error(StatusCodeException.BusinessError(code, msg))
            }
        } catch (e: ConnectException) {
            // 记录异常信息（添加异常对象获取 stack trace）
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception cause: ${e.cause}")
            KLLog.e("Exception message: ${e.message}")

            // The exception message may be null, so fixed text keeps the error message non-null.
            val message = e.message ?: "服务器连接异常"
            ApiResult.Error(StatusCodeException.NetworkError(message, e))
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception cause: ${e.cause}")
            KLLog.e("Exception message: ${e.message}")

            val message = e.message ?: "网络连接异常"
            ApiResult.Error(StatusCodeException.NetworkError(message, e))
        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(exception = e))
        } catch (e: CancellationException) {
            // 正确处理协程取消异常
            KLLog.e("CancellationException message: ${e.message}")
            // Rethrown so the coroutine's cancellation propagates instead of becoming an Error
            // result; it must stay above the Exception catch.
            throw e
        } catch (e: Exception) {
            // Anything not matched above, including runtime errors, is reported as a NetworkError.
            KLLog.e(
                "Unexpected exception occurred",
                e
            )
            KLLog.e("Exception type: ${e.javaClass.simpleName}")
            KLLog.e("Exception message: ${e.message}")

            val message = e.message ?: "网络连接异常"
            ApiResult.Error(StatusCodeException.NetworkError(message, e))
        }
    }

    /**
     * 根据意图获取功能的'美化'
     */
    suspend fun descPrettyByIntent(intent: String) : ApiResult<DescPrettyByIntentResult> {
        return try {
            // Same flow as descPretty: the IO dispatcher, then null-data handling and the same
            // ordered catches.
            val response: ApiResponse<DescPrettyByIntentResult> = withContext(Dispatchers.IO) {
                ApiServer.descPrettyByIntentRequest(intent)
            }
            KLLog.d("response:----${response.toJson()}")
            if (response.isSuccess) {
                val data = response.data
                // 检查data是否为null
                if (data != null) {
                    ApiResult.Success(data)
                } else if (DescPrettyByIntentResult::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                    // An empty placeholder instance stands in for missing data
                    try {
                        ApiResult.Success(DescPrettyByIntentResult::class.java.newInstance() as DescPrettyByIntentResult)
                    } catch (ignored: Exception) {
                        ApiResult.Error(StatusCodeException.BusinessError(response.code, response.message ?: "Data is null"))
                    }
                } else {
                    ApiResult.Error(StatusCodeException.BusinessError(response.code, response.message ?: "Data is null"))
                }
            } else {
                val code = response.code
                val msg = response.message ?: response.msg ?: "Request failed"
                ApiResult.Error(StatusCodeException.BusinessError(code, msg))
            }
        } catch (e: ConnectException) {
            // 记录异常信息（添加异常对象获取 stack trace）
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception cause: ${e.cause}")
            KLLog.e("Exception message: ${e.message}")

            val message = e.message ?: "服务器连接异常"
            ApiResult.Error(StatusCodeException.NetworkError(message, e))
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception cause: ${e.cause}")
            KLLog.e("Exception message: ${e.message}")

            val message = e.message ?: "网络连接异常"
            ApiResult.Error(StatusCodeException.NetworkError(message, e))
        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(exception = e))
        } catch (e: CancellationException) {
            // 正确处理协程取消异常
            KLLog.e("CancellationException message: ${e.message}")
            // Rethrown to keep cancellation propagating; it must precede the general Exception
            // catch.
            throw e
        } catch (e: Exception) {
            KLLog.e(
                "Unexpected exception occurred",
                e
            )
            KLLog.e("Exception type: ${e.javaClass.simpleName}")
            KLLog.e("Exception message: ${e.message}")

            val message = e.message ?: "网络连接异常"
            ApiResult.Error(StatusCodeException.NetworkError(message, e))
        }
    }
}
