package com.quanoto.idnice.deps.service.repository

import com.google.gson.JsonSyntaxException
import com.huawei.hms.adapter.a_2
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.base.StatusCodeException
import com.quanoto.idnice.deps.service.model.request.RequestSubmitParentApply
import com.quanoto.idnice.deps.service.model.response.ResDefaultEmpty
import com.quanoto.idnice.deps.service.model.response.SubmitParentApplyResult
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.log.KLLog
import java.io.IOException
import java.net.ConnectException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WorksRepository : BaseRepository() {
    /**
     * Every failure caught below comes back as an ApiResult.Error instead of propagating;
     * cancellation has its own branch.
     */
    suspend fun submitPatentApply(apply: RequestSubmitParentApply): ApiResult<SubmitParentApplyResult> {
        return try {
            // The service call runs on Dispatchers.IO, and the result is then mapped back on the
            // caller's context.
            val response = withContext(Dispatchers.IO) {
                submitPatentApplyCall(this@WorksRepository, apply)
            }
            KLLog.d("response:----${response.toJson()}")
            when {
                response.isSuccess() -> {
                    response.data?.let {
                        ApiResult.Success(it)
                    }
                        ?: if (SubmitParentApplyResult::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                            try {
                                ApiResult.Success(SubmitParentApplyResult::class.java.newInstance())
                            } catch (e: Exception) {
                                ApiResult.Error(
                                    StatusCodeException.BusinessError(
                                        response.code,
                                        response.message ?: "Data is null"
                                    )
                                )
                            }
                        } else {
                            // Otherwise a success code without data is reported as a BusinessError
                            // with the server code and message, or "Data is null".
                            ApiResult.Error(
                                StatusCodeException.BusinessError(
                                    response.code,
                                    response.message ?: "Data is null"
                                )
                            )
                        }
                }

                else -> {
                    // 返回业务失败
                    ApiResult.Error(
                        StatusCodeException.BusinessError(
                            response.code,
                            response.message ?: response.msg ?: "Request failed"
                        )
                    )
                }
            }
        } catch (e: ConnectException) {
            // ConnectException is a subclass of IOException, so this branch must stay above the
            // IOException catch or it would never be reached.
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception cause: " + a_2.k("Exception message: ", e.message, e))
            return ApiResult.Error(
                StatusCodeException.NetworkError(
                    e.message ?: "服务器连接异常", e
                )
            )
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception cause: " + a_2.j("Exception message: ", e.message, e))
            ApiResult.Error(
                StatusCodeException.NetworkError(
                    e.message ?: "网络连接异常", e
                )
            )
        } catch (e: JsonSyntaxException) {
            // JsonSyntaxException is unchecked and not an IOException, so it needs its own branch
            // above the catch-all to be reported as a ParseError.
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(
                StatusCodeException.ParseError(cause = e)
            )
        } catch (e: CancellationException) {
            // This branch is kept above the catch-all Exception branch, so cancellation takes its
            // own path instead of being mapped to a NetworkError.
            return a_2.d("CancellationException message: ", e.message, e)
        } catch (e: Exception) {
            // Any other exception, including runtime errors, is reported as a NetworkError, with a
            // generic message when e.message is null.
            KLLog.e(
                "Exception message: " + a_2.h("Unexpected exception occurred", e, "Exception type: ")
            )
            ApiResult.Error(
                StatusCodeException.NetworkError(
                    e.message ?: "网络连接异常", e
                )
            )
        }
    }

    /**
     * This is the same mapping as submitPatentApply, with Any as the result type.
     */
    suspend fun updateWorkQuality(
        workId: Int,
        postingQuality: Int,
        userRole: Int
    ): ApiResult<Any> {
        return try {
            val response = withContext(Dispatchers.IO) {
                updateWorkQualityCall(
                    this@WorksRepository,
                    workId,
                    postingQuality,
                    userRole
                )
            }
            KLLog.d("response:----${response.toJson()}")
            when {
                response.isSuccess() -> {
                    response.data?.let {
                        ApiResult.Success(it)
                    }
                        ?: if (Any::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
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

                else -> {
                    // 返回业务失败
                    ApiResult.Error(
                        StatusCodeException.BusinessError(
                            response.code,
                            response.message ?: response.msg ?: "Request failed"
                        )
                    )
                }
            }
        } catch (e: ConnectException) {
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception cause: " + a_2.k("Exception message: ", e.message, e))
            return ApiResult.Error(
                StatusCodeException.NetworkError(
                    e.message ?: "服务器连接异常", e
                )
            )
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception cause: " + a_2.j("Exception message: ", e.message, e))
            ApiResult.Error(
                StatusCodeException.NetworkError(
                    e.message ?: "网络连接异常", e
                )
            )
        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(
                StatusCodeException.ParseError(cause = e)
            )
        } catch (e: CancellationException) {
            return a_2.d("CancellationException message: ", e.message, e)
        } catch (e: Exception) {
            KLLog.e(
                "Exception message: " + a_2.h("Unexpected exception occurred", e, "Exception type: ")
            )
            ApiResult.Error(
                StatusCodeException.NetworkError(
                    e.message ?: "网络连接异常", e
                )
            )
        }
    }
}
