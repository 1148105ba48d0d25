package com.quanoto.idnice.deps.service.repository

import com.google.gson.JsonSyntaxException
import com.huawei.hms.adapter.a_2
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.base.StatusCodeException.BusinessError
import com.quanoto.idnice.deps.service.base.StatusCodeException.NetworkError
import com.quanoto.idnice.deps.service.base.StatusCodeException.ParseError
import com.quanoto.idnice.deps.service.model.response.ParentApplyFlowNode
import com.quanoto.idnice.deps.service.model.response.ResDefaultEmpty
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.log.KLLog
import java.io.IOException
import java.net.ConnectException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each call wraps the server response and any thrown failure in an ApiResult, so callers receive
 * an Error value instead of an exception.
 */
class WorksRepository : BaseRepository() {
    suspend fun ideaWorkSettings(pageIndex: Int, onlySelectTeam: Boolean, queryAll: Boolean, keyword: String?): ApiResult<Any> {
        return try {
            // The request runs on the IO dispatcher, so callers may invoke these functions from
            // the main thread.
            val response = withContext(Dispatchers.IO) {
                RetrofitClient.worksService.ideaWorkSettings(pageIndex, onlySelectTeam, queryAll, keyword)
            }
            // Logged before the status check, so failed responses are logged too.
            KLLog.d("response:----" + response.toJson())
            if (response.isSuccess) {
                response.data?.let { data ->
                    ApiResult.Success(data)
                } ?: run {
                    // 检查期望类型是否可由ResDefaultEmpty赋值
                    val isResDefaultEmpty = Any::class.java.isAssignableFrom(ResDefaultEmpty::class.java)

                    // Every class is assignable to Any, so in this function a successful response
                    // with null data always takes this branch.
                    if (isResDefaultEmpty) {
                        // 当期望类型为ResDefaultEmpty时，自动返回一个空实例
                        try {
                            // 使用反射创建期望类型的空实例
                            @Suppress("UNCHECKED_CAST")
                            val emptyInstance = Any::class.java.newInstance() as Any
                            // If reflective creation throws, the result is the same BusinessError
                            // as a null payload with no fallback.
                            ApiResult.Success(emptyInstance)
                        } catch (_: Exception) {
                            // 如果无法创建实例，返回错误
                            ApiResult.Error(BusinessError(response.code, response.message ?: "Data is null"))
                        }
                    } else {
                        ApiResult.Error(BusinessError(response.code, response.message ?: "Data is null"))
                    }
                }
            } else {
                // The response's message is preferred, then msg, then fixed text.
                ApiResult.Error(BusinessError(response.code, response.message ?: response.msg ?: "Request failed"))
            }
        } catch (e: ConnectException) {
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception cause: " + a_2.k("Exception message: ", e.message, e))
            ApiResult.Error(NetworkError(e.message ?: "服务器连接异常", e))
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception cause: " + a_2.j("Exception message: ", e.message, e))
            ApiResult.Error(NetworkError(e.message ?: "网络连接异常", e))
        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(ParseError(cause = e))
        } catch (e: CancellationException) {
            return a_2.d("CancellationException message: ", e.message, e)
        } catch (e: Exception) {
            KLLog.e("Exception message: " + a_2.h("Unexpected exception occurred", e, "Exception type: "))
            ApiResult.Error(NetworkError(e.message ?: "网络连接异常", e))
        }
    }



    suspend fun parentApplyFlowsConfig(): ApiResult<List<ParentApplyFlowNode>> {
        return try {
            val response = withContext(Dispatchers.IO) {
                RetrofitClient.worksService.parentApplyFlowsConfig()
            }
            KLLog.d("response:----" + response.toJson())
            if (response.isSuccess) {
                response.data?.let { data ->
                    ApiResult.Success(data)
                } ?: run {
                    // 检查期望类型是否可由ResDefaultEmpty赋值
                    val isResDefaultEmpty = List::class.java.isAssignableFrom(ResDefaultEmpty::class.java)

                    if (isResDefaultEmpty) {
                        // 当期望类型为ResDefaultEmpty时，自动返回一个空实例
                        try {
                            // 使用反射创建期望类型的空实例
                            @Suppress("UNCHECKED_CAST")
                            val emptyInstance = List::class.java.newInstance() as List<ParentApplyFlowNode>
                            ApiResult.Success(emptyInstance)
                        } catch (_: Exception) {
                            // 如果无法创建实例，返回错误
                            ApiResult.Error(BusinessError(response.code, response.message ?: "Data is null"))
                        }
                    } else {
                        ApiResult.Error(BusinessError(response.code, response.message ?: "Data is null"))
                    }
                }
            } else {
                ApiResult.Error(BusinessError(response.code, response.message ?: response.msg ?: "Request failed"))
            }
        } catch (e: ConnectException) {
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception cause: " + a_2.k("Exception message: ", e.message, e))
            ApiResult.Error(NetworkError(e.message ?: "服务器连接异常", e))
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception cause: " + a_2.j("Exception message: ", e.message, e))
            ApiResult.Error(NetworkError(e.message ?: "网络连接异常", e))
        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(ParseError(cause = e))
        } catch (e: CancellationException) {
            return a_2.d("CancellationException message: ", e.message, e)
        } catch (e: Exception) {
            KLLog.e("Exception message: " + a_2.h("Unexpected exception occurred", e, "Exception type: "))
            ApiResult.Error(NetworkError(e.message ?: "网络连接异常", e))
        }
    }



}
