package com.quanoto.idnice.deps.service.repository

import com.google.gson.JsonSyntaxException
import com.huawei.hms.adapter.a_2
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.base.StatusCodeException
import com.quanoto.idnice.deps.service.model.request.RequestBindPhoneVerCode
import com.quanoto.idnice.deps.service.model.response.HonorLevel
import com.quanoto.idnice.deps.service.model.response.ResDefaultEmpty
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.log.KLLog
import java.io.IOException
import java.net.ConnectException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each call below maps every outcome to an ApiResult. Exceptions other than cancellation are
 * returned as ApiResult.Error and never rethrown.
 */
class UserRepository : BaseRepository() {
    suspend fun getBindPhoneVerCode(
        code: RequestBindPhoneVerCode
    ): ApiResult<Any> {
        return try {
            // The request runs on the IO dispatcher. The rest of the method, including the
            // logging, runs on the caller's context.
            val response = withContext(Dispatchers.IO) { // 明确指定IO调度器
                api.getBindPhoneVerCode(code)
            }
            KLLog.d("response:----${response.toJson()}")
            if (response.isSuccess) {
                // A successful response with null data does not become Success directly. It goes
                // to the fallback below.
                response.data?.let {
                    ApiResult.Success(it)
                } ?: run {
                    // Any maps to java.lang.Object, so this check holds for every class. A null
                    // payload therefore yields Success wrapping a plain Object.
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
            KLLog.e("Exception cause: ${a_2.k("Exception message: ", e.message, e)}")

            ApiResult.Error(
                StatusCodeException.NetworkError(
                    e.message ?: "服务器连接异常", e
                )
            )
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)

            // 记录具体异常消息
            KLLog.e("Exception cause: ${a_2.j("Exception message: ", e.message, e)}")

            ApiResult.Error(
                StatusCodeException.NetworkError(
                    e.message ?: "网络连接异常", e
                )
            )
        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(
                StatusCodeException.ParseError(exception = e)
            )
        } catch (e: CancellationException) {
            a_2.d("CancellationException message: ", e.message, e) as ApiResult<Any>
        } catch (e: Exception) {
            when (e) {
                else -> {
                    // 记录异常信息和类型
                    val logMessage = a_2.h("Unexpected exception occurred", e, "Exception type: ")
                    KLLog.e("Exception message: $logMessage")

                    ApiResult.Error(
                        StatusCodeException.NetworkError(
                            e.message ?: "网络连接异常", e
                        )
                    )
                }
            }
        }
    }

    /**
     * 获取用户荣誉等级
     * */
    suspend fun honorLevelList(
    ): ApiResult<List<HonorLevel>> {
        return try {
            // The request runs on the IO dispatcher. Mapping and logging happen back on the
            // caller's context.
            val response = withContext(Dispatchers.IO) { // 明确指定IO调度器
                api.honorLevelList()
            }
            KLLog.d("response:----${response.toJson()}")
            if (response.isSuccess) {
                response.data?.let {
                    ApiResult.Success(it)
                } ?: run {
                    // If this branch runs, newInstance on the List interface throws. The catch
                    // then returns the same "Data is null" error as the else branch.
                    if (List::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                        try {
                            ApiResult.Success(List::class.java.newInstance() as List<HonorLevel>)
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
            KLLog.e("Exception cause: ${a_2.k("Exception message: ", e.message, e)}")

            ApiResult.Error(
                StatusCodeException.NetworkError(
                    e.message ?: "服务器连接异常", e
                )
            )
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)

            // 记录具体异常消息
            KLLog.e("Exception cause: ${a_2.j("Exception message: ", e.message, e)}")

            ApiResult.Error(
                StatusCodeException.NetworkError(
                    e.message ?: "网络连接异常", e
                )
            )
        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(
                StatusCodeException.ParseError(exception = e)
            )
        } catch (e: CancellationException) {
            a_2.d("CancellationException message: ", e.message, e) as ApiResult<List<HonorLevel>>
        } catch (e: Exception) {
            when (e) {
                else -> {
                    // 记录异常信息和类型
                    val logMessage = a_2.h("Unexpected exception occurred", e, "Exception type: ")
                    KLLog.e("Exception message: $logMessage")

                    ApiResult.Error(
                        StatusCodeException.NetworkError(
                            e.message ?: "网络连接异常", e
                        )
                    )
                }
            }
        }
    }

}
