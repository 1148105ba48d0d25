package com.quanoto.idnice.deps.service.repository

import com.google.gson.JsonSyntaxException
import com.huawei.hms.adapter.a_2
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.base.StatusCodeException
import com.quanoto.idnice.deps.service.model.response.DataList
import com.quanoto.idnice.deps.service.model.response.ParentOrder
import com.quanoto.idnice.deps.service.model.response.PatentFreeConfig
import com.quanoto.idnice.deps.service.model.response.ResDefaultEmpty
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.log.KLLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.IOException
import java.net.ConnectException
import java.util.concurrent.CancellationException

/**
 * Each call returns an ApiResult and never rethrows. Transport, parse and unexpected failures are
 * folded into ApiResult.Error.
 */
class WorksRepository : BaseRepository() {
    suspend fun parentOrders(
        page: Int,
        size: Int,
    ): ApiResult<DataList<ParentOrder>> {
        return try {
            // Only the service call runs on the IO dispatcher. The logging and result mapping that
            // follow run back on the caller's context.
            val response = withContext(Dispatchers.IO) {
                service.parentOrders(page, size)
            }
            KLLog.d("response:----" + response.toJson())
            // A successful code with a null body does not become Success on its own. It tries the
            // empty-instance path first and otherwise becomes a BusinessError that keeps the
            // server's code.
            if (response.isSuccess()) {
                response.data?.let {
                    ApiResult.Success(it)
                } ?: run {
                    // Only types that can stand for an empty body get a fresh instance when no data came back
                    val emptyData = if (DataList::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                        try {
                            DataList::class.java.newInstance() as DataList<ParentOrder>
                        } catch (e: Exception) {
                            null
                        }
                    } else {
                        null
                    }

                    if (emptyData != null) {
                        ApiResult.Success(emptyData)
                    } else {
                        ApiResult.Error(
                            StatusCodeException.BusinessError(
                                response.code, response.message ?: "Data is null"
                            )
                        )
                    }
                }
            } else {
                // The error text prefers message, then msg, then the fixed fallback, so a server
                // reply with neither field still produces readable text.
                ApiResult.Error(
                    StatusCodeException.BusinessError(
                        response.code, response.message ?: response.msg ?: "Request failed"
                    )
                )
            }
        } catch (e: ConnectException) {
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception cause: " + a_2.k("Exception message: ", e.message, e))
            ApiResult.Error(
                StatusCodeException.NetworkError(
                    e.message ?: "服务器连接异常", e
                )
            )
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception cause: " + a_2.j("Exception message: ", e.message, e))
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "网络连接异常", e))
        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            a_2.d("CancellationException message: ", e.message, e)
        } catch (e: Exception) {
            KLLog.e("Exception message: " + a_2.h("Unexpected exception occurred", e, "Exception type: "))
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "网络连接异常", e))
        }
    }

    /**
     * This follows the same success, empty-body and error mapping as parentOrders, for the configs
     * of a single order.
     */
    suspend fun patentFreeConfigs(orderId: Int): ApiResult<List<PatentFreeConfig>> {
        return try {
            val response = withContext(Dispatchers.IO) {
                service.patentFreeConfigs(orderId)
            }
            KLLog.d("response:----" + response.toJson())
            if (response.isSuccess()) {
                response.data?.let {
                    ApiResult.Success(it)
                } ?: run {
                    // Only types that can stand for an empty body get a fresh instance when no data came back
                    val emptyData = if (List::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                        try {
                            List::class.java.newInstance() as List<PatentFreeConfig>
                        } catch (e: Exception) {
                            null
                        }
                    } else {
                        null
                    }

                    if (emptyData != null) {
                        ApiResult.Success(emptyData)
                    } else {
                        ApiResult.Error(
                            StatusCodeException.BusinessError(
                                response.code, response.message ?: "Data is null"
                            )
                        )
                    }
                }
            } else {
                ApiResult.Error(
                    StatusCodeException.BusinessError(
                        response.code, response.message ?: response.msg ?: "Request failed"
                    )
                )
            }
        } catch (e: ConnectException) {
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception cause: " + a_2.k("Exception message: ", e.message, e))
            ApiResult.Error(
                StatusCodeException.NetworkError(
                    e.message ?: "服务器连接异常", e
                )
            )
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception cause: " + a_2.j("Exception message: ", e.message, e))
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "网络连接异常", e))
        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            a_2.d("CancellationException message: ", e.message, e)
        } catch (e: Exception) {
            KLLog.e("Exception message: " + a_2.h("Unexpected exception occurred", e, "Exception type: "))
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "网络连接异常", e))
        }
    }

}
