package com.quanoto.idnice.deps.service.repository

import com.google.gson.JsonSyntaxException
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

/**
 * Repository for work lists. Each call turns transport, parse and business failures into
 * ApiResult.Error instead of throwing; only coroutine cancellation escapes.
 */
class WorksRepository : BaseRepository() {

    /**
     * Returns Success only when the business status passes and data is present; every other
     * outcome becomes ApiResult.Error.
     */
    suspend fun getRecognizeWorkList(
        works: RequestPublicWorks
    ): ApiResult<DataList<PublicWork>> {
        return try {
            // The API call runs on the IO dispatcher so the caller's thread is not blocked while
            // it waits.
            val response = withContext(Dispatchers.IO) {
                worksApi.getRecognizeWorkList(
                    works
                )
            }

            // Logs the whole response serialized to JSON at debug level.
            KLLog.d("response:----" + response.toJson())

            // 统一处理 Result 封装，并检查业务状态码
            if (!response.isSuccess()) {
                // This return leaves the whole function and skips the data checks. The error text
                // falls back from message to msg to a fixed string.
                return ApiResult.Error(
                    StatusCodeException.BusinessError(
                        response.code,
                        response.message ?: response.msg ?: "Request failed"
                    )
                )
            }


            // 确保 data 不为 null 并返回 Result.Success
            if (response.data != null) {
                ApiResult.Success(response.data)
            } else {
                if (DataList::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                    // Fall back to an empty default instance; a failed instantiation is a business error
                    return try {
                        val defaultResponse = DataList::class.java.newInstance() as DataList<PublicWork>
                        ApiResult.Success(defaultResponse)
                    } catch (e: Exception) {
                        ApiResult.Error(
                            StatusCodeException.BusinessError(
                                response.code,
                                response.message ?: "Data is null"
                            )
                        )
                    }
                }
                // Reached when data is null and no default instance was returned; only message is
                // tried here before the fixed string.
                ApiResult.Error(
                    StatusCodeException.BusinessError(
                        response.code,
                        response.message ?: "Data is null"
                    )
                )
            }


        } catch (e: java.net.ConnectException) {
            // ConnectException is a subclass of IOException, so this catch must stay ahead of the
            // IOException one or it would never run.
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception cause: ${e.cause}")
            KLLog.e("Exception message: ${e.message}")
            ApiResult.Error(
                StatusCodeException.NetworkError(
                    e.message ?: "服务器连接异常",
                    e
                )
            )
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception cause: ${e.cause}")
            KLLog.e("Exception message: ${e.message}")
            ApiResult.Error(
                StatusCodeException.NetworkError(
                    e.message ?: "网络连接异常",
                    e
                )
            )
        } catch (e: JsonSyntaxException) {
            // JsonSyntaxException is unchecked, so it must be caught before Exception to be
            // reported as a parse error rather than a network error.
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            // 协程取消不应作为错误处理，重新抛出
            KLLog.e("CancellationException message: ${e.message}")
            // Rethrowing keeps coroutine cancellation working. This catch must stay ahead of the
            // generic Exception catch, which would otherwise turn a cancel into an error result.
            throw e
        } catch (e: Exception) {
            // Any other failure, runtime errors included, is reported as a NetworkError.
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

    /**
     * Same result mapping and catch order as getRecognizeWorkList.
     */
    suspend fun getRecommendWorkList(
        works: RequestPublicWorks
    ): ApiResult<DataList<PublicWork>> {
        return try {
            val response = withContext(Dispatchers.IO) {
                // The API receives the result of copy() rather than the caller's own instance.
                val request = works.copy()
                worksApi.getRecommendWorkList(request = request)
            }

            KLLog.d("response:----" + response.toJson())

            // 统一处理 Result 封装，并检查业务状态码
            if (!response.isSuccess()) {
                return ApiResult.Error(
                    StatusCodeException.BusinessError(
                        response.code,
                        response.message ?: response.msg ?: "Request failed"
                    )
                )
            }


            // 确保 data 不为 null 并返回 Result.Success
            if (response.data != null) {
                ApiResult.Success(response.data)
            } else {
                if (DataList::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                    // Fall back to an empty default instance; a failed instantiation is a business error
                    return try {
                        val defaultResponse = DataList::class.java.newInstance() as DataList<PublicWork>
                        ApiResult.Success(defaultResponse)
                    } catch (e: Exception) {
                        ApiResult.Error(
                            StatusCodeException.BusinessError(
                                response.code,
                                response.message ?: "Data is null"
                            )
                        )
                    }
                }
                ApiResult.Error(
                    StatusCodeException.BusinessError(
                        response.code,
                        response.message ?: "Data is null"
                    )
                )
            }


        } catch (e: java.net.ConnectException) {
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception cause: ${e.cause}")
            KLLog.e("Exception message: ${e.message}")
            ApiResult.Error(
                StatusCodeException.NetworkError(
                    e.message ?: "服务器连接异常",
                    e
                )
            )
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception cause: ${e.cause}")
            KLLog.e("Exception message: ${e.message}")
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
            // 协程取消不应作为错误处理，重新抛出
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
