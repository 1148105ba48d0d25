package com.quanoto.idnice.deps.service.repository

import com.google.gson.JsonSyntaxException
import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.base.StatusCodeException
import com.quanoto.idnice.deps.service.model.request.RequestPublicWorks
import com.quanoto.idnice.deps.service.model.response.DataList
import com.quanoto.idnice.deps.service.model.response.PublicWork
import com.quanoto.idnice.deps.service.model.response.ResDefaultEmpty
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.log.KLLog
import java.io.IOException
import java.net.ConnectException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object WorksRepository : BaseRepository() {
    private val relationshipService = createService()

    /**
     * Inline and reified so T's class is available to the empty-data check; crossinline because
     * apiCall runs inside the withContext lambda, not directly in this body.
     */
    private suspend inline fun <reified T> suspendCall(crossinline apiCall: suspend () -> ApiResponse<T>): ApiResult<T> {
        return try {
            val response = withContext(Dispatchers.IO) {
                apiCall()
            }
            KLLog.d("response:----" + response.toJson())
            // A failure message takes message first, then msg, then a fixed default.
            if (response.isSuccess()) {
                // 成功情况
                response.data?.let { data -> ApiResult.Success(data) }
                    ?: handleEmptyDataResponse(response)
            } else {
                // 业务逻辑错误
                ApiResult.Error(
                    StatusCodeException.BusinessError(
                        code = response.code,
                        message = response.message ?: response.msg ?: "Request failed"
                    )
                )
            }

        } catch (e: ConnectException) {
            // ConnectException is a subclass of IOException, so this catch must stay above the
            // IOException one or it would never run.
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception message: ${e.message}", e)
            KLLog.e("Exception cause: ${e.cause}")

            ApiResult.Error(
                StatusCodeException.NetworkError(
                    message = e.message ?: "服务器连接异常",
                    cause = e
                )
            )
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception message: ${e.message}", e)
            KLLog.e("Exception cause: ${e.cause}")

            ApiResult.Error(
                StatusCodeException.NetworkError(message = e.message ?: "网络连接异常", cause = e)
            )

        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(
                StatusCodeException.ParseError(cause = e)
            )

        } catch (e: CancellationException) {
            KLLog.e("CancellationException message: ${e.message}", e)

            ApiResult.Error(StatusCodeException.NetworkError(message = "协程取消", cause = e))

        } catch (e: Exception) {
            KLLog.e("Unexpected exception occurred", e)
            KLLog.e("Exception type: ${e.javaClass.simpleName}", e)
            KLLog.e("Exception message: ${e.message}")

            ApiResult.Error(StatusCodeException.NetworkError(message = e.message ?: "网络连接异常", cause = e))
        }
    }

    /**
     * 处理响应数据为空的情况
     */
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T> handleEmptyDataResponse(response: ApiResponse<T>): ApiResult<T> {
        // A success with null data becomes Success only when T accepts ResDefaultEmpty; any other
        // T is reported as a business error.
        return if (!isNullableResponse<T>()) {
            // 数据为空且T不接受ResDefaultEmpty时，按业务错误处理
            ApiResult.Error(
                StatusCodeException.BusinessError(
                    code = response.code,
                    message = response.message ?: "Data is null"
                )
            )
        } else {
            // 创建一个空的success对象，作为成功响应
            try {
                // Needs a public no-arg constructor on T; if construction throws, the result falls
                // back to the same business error as above.
                val emptyData = T::class.java.newInstance() as T
                ApiResult.Success(emptyData)
            } catch (e: Exception) {
                ApiResult.Error(
                    StatusCodeException.BusinessError(
                        code = response.code,
                        message = response.message ?: "Data is null"
                    )
                )
            }
        }
    }

    /**
     * 检查ResDefaultEmpty是否可以赋值给泛型T
     */
    private inline fun <reified T> isNullableResponse(): Boolean {
        // True when T is ResDefaultEmpty or one of its supertypes. For T = String it is false.
        return T::class.java.isAssignableFrom(ResDefaultEmpty::class.java)
    }

    /**
     * Because String does not accept ResDefaultEmpty, a success response with null data yields
     * Error here.
     */
    suspend fun getProductIntentRandom(): ApiResult<String> = suspendCall {
        relationshipService.getProductIntentRandom()
    }

    suspend fun getPublicWorkList(requestPublicWorks: RequestPublicWorks): ApiResult<DataList<PublicWork>> = suspendCall {
        relationshipService.getPublicWorkList(requestPublicWorks)
    }
}
