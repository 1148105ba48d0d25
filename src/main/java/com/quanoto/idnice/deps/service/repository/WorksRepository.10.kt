package com.quanoto.idnice.deps.service.repository

import com.google.gson.JsonSyntaxException
import com.huawei.hms.adapter.a_2
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.base.StatusCodeException
import com.quanoto.idnice.deps.service.model.response.ParentOrderDetail
import com.quanoto.idnice.deps.service.model.response.ResDefaultEmpty
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.log.KLLog
import java.io.IOException
import java.net.ConnectException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each method wraps one suspend call and maps every outcome to an ApiResult, so network, parse and
 * business failures come back as ApiResult.Error instead of escaping.
 */
class WorksRepository: BaseRepository() {
    // 父订单详情
    suspend fun parentOrderInfo(orderNo: Int): ApiResult<ParentOrderDetail> {
        return try {
            // The request runs on the IO dispatcher, and the response is handled back on the
            // caller's context.
            val response = withContext(Dispatchers.IO) {
                parentOrderInfoSuspendCall(this@WorksRepository,  orderNo)
            }
            KLLog.d("response:----${response.toJson()}")
            // A failed response uses message, then msg, then a fixed text. A successful response
            // without data uses only message.
            if (response.isSuccess) {
                // Null data counts as success only when ResDefaultEmpty can be assigned to the
                // target type.
                response.data?.let { ApiResult.Success(it) }
                    ?: if (ParentOrderDetail::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                        // Fall back to an empty instance; if it cannot be created, report missing data
                        try {
                            ApiResult.Success(ParentOrderDetail::class.java.newInstance())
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
            // ConnectException is a subclass of IOException, so this handler must stay before the
            // IOException one or its own fallback text would never be used.
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception cause: ${a_2.k("Exception message: ", e.message, e)}")
            ApiResult.Error(
                StatusCodeException.NetworkError(message = e.message ?: "服务器连接异常", cause = e),
            )
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception cause: ${a_2.j("Exception message: ", e.message, e)}")
            ApiResult.Error(
                StatusCodeException.NetworkError(message = e.message ?: "网络连接异常", cause = e),
            )
        } catch (e: JsonSyntaxException) {
            // JsonSyntaxException is unchecked, so it must come before the Exception catch to be
            // reported as ParseError.
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e), )
        } catch (e: CancellationException) {
            // Coroutine cancellation throws this type, and catching it ahead of Exception keeps it
            // from being reported as a network error.
            a_2.d("CancellationException message: ", e.message, e)
        }
        catch (e: Exception) {
            // Any other exception is also reported as NetworkError, with the exception kept as the
            // cause.
            KLLog.e("Exception message: ${a_2.h("Unexpected exception occurred", e, "Exception type: ")}")
            ApiResult.Error(
                StatusCodeException.NetworkError(message = e.message?: "网络连接异常" , cause = e),
            )
        }
    }

    // 父订单取消
    suspend fun parentOrderCancel(orderNo: Int): ApiResult<Any> {
        return try {
            val response = withContext(Dispatchers.IO) {
                parentOrderCancelSuspendCall(this@WorksRepository,  orderNo)
            }
            KLLog.d("response:----${response.toJson()}")
            if (response.isSuccess) {
                // Any is a supertype of every class, so a successful response without data always
                // yields Success holding a new plain Object.
                response.data?.let { ApiResult.Success(it) }
                    ?: if (Any::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                        // Fall back to an empty instance; if it cannot be created, report missing data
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
            // Same catch order as parentOrderInfo: ConnectException before IOException.
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception cause: ${a_2.k("Exception message: ", e.message, e)}")
            ApiResult.Error(
                StatusCodeException.NetworkError(message = e.message ?: "服务器连接异常", cause = e),
            )
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception cause: ${a_2.j("Exception message: ", e.message, e)}")
            ApiResult.Error(
                StatusCodeException.NetworkError(message = e.message ?: "网络连接异常", cause = e),
            )
        } catch (e: JsonSyntaxException) {
            // JsonSyntaxException must stay ahead of the Exception catch.
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e), )
        } catch (e: CancellationException) {
            // Cancellation must stay ahead of the Exception catch so it is not reported as a
            // network error.
            a_2.d("CancellationException message: ", e.message, e)
        }
        catch (e: Exception) {
            KLLog.e("Exception message: ${a_2.h("Unexpected exception occurred", e, "Exception type: ")}")
            ApiResult.Error(
                StatusCodeException.NetworkError(message = e.message?: "网络连接异常" , cause = e),
            )
        }
    }

}
