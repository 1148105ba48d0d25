package com.quanoto.idnice.deps.service.repository

import com.huawei.hms.adapter.a_2
import com.quanoto.idnice.deps.service.api.UserApiService
import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.base.StatusCodeException
import com.quanoto.idnice.deps.service.model.request.RequestBindPhone
import com.quanoto.idnice.deps.service.model.response.ResDefaultEmpty
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.infra.network.RetrofitClient
import java.io.IOException
import java.net.ConnectException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each call runs the request on the IO dispatcher and turns every result or exception into an
 * ApiResult, so callers never see a thrown error.
 */
class UserRepository : BaseRepository() {

    /**
     * Built once per repository instance and reused by both calls.
     */
    private val apiService: UserApiService = RetrofitClient.owner.instance.create(UserApiService::class.java)

    // 旧手机号校验
    suspend fun bindPhoneVerifyOld(): ApiResult<Any> {
        return try {
            // Moves the network call off the caller's thread; the rest of the method resumes on
            // the caller's dispatcher.
            val response: ApiResponse<Any> = withContext(Dispatchers.IO) {
                apiService.bindPhoneVerifyOld()
            }

            KLLog.d("response:----${response.toJson()}")

            // 检查响应是否成功
            if (!response.isSuccess) {
                // The message falls back from message to msg, then to "Request failed".
                return ApiResult.Error(
                    StatusCodeException.BusinessError(
                        code = response.code,
                        message = response.message ?: response.msg ?: "Request failed"
                    )
                )
            }

            // 检查响应数据是否为空
            if (response.data == null) {
                // If an empty response type is expected, return a fresh default instance
                if (Any::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                    // Every class is assignable to Any, so this branch always runs. A null data
                    // therefore yields Success wrapping a new plain object, and the error return
                    // below is not reached.
                    return try {
                        val defaultValue = Any::class.java.newInstance()
                        ApiResult.Success(defaultValue)
                    } catch (e: Exception) {
                        ApiResult.Error(
                            StatusCodeException.BusinessError(
                                code = response.code,
                                message = response.message ?: "Data is null"
                            )
                        )
                    }
                }

                return ApiResult.Error(
                    StatusCodeException.BusinessError(
                        code = response.code,
                        message = response.message ?: "Data is null"
                    )
                )
            }

            // 返回成功结果
            ApiResult.Success(response.data)
        } catch (e: ConnectException) {
            // 服务器连接异常
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception cause: ${a_2.k("Exception message: ", e.message, e)}")
            // ConnectException is a subclass of IOException, so this clause must stay above the
            // IOException one or it would never run.
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "服务器连接异常", e))
        } catch (e: IOException) {
            // 网络连接异常
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception cause: ${a_2.j("Exception message: ", e.message, e)}")
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "网络连接异常", e))
        } catch (e: com.google.gson.JsonSyntaxException) {
            // JSON解析异常
            KLLog.e("JSON parsing failed", e)
            // JsonSyntaxException is unchecked, so it has to be caught before the general
            // Exception clause to be reported as a parse error.
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: kotlinx.coroutines.CancellationException) {
            // 协程取消异常
            a_2.d("CancellationException message: ", e.message, e)
        } catch (e: Exception) {
            // 记录异常详情以便调试
            KLLog.e("Exception message: ${a_2.h("Unexpected exception occurred", e, "Exception type: ")}")
            // Any other failure is reported as a network error, with a fixed text when the
            // exception has no message.
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "网络连接异常", e))
        }
    }

    // 新的手机号验证
    suspend fun bindPhoneVerifyNew(phone: RequestBindPhone): ApiResult<Any> {
        return try {
            // Same flow as bindPhoneVerifyOld, with the phone request passed through to the
            // service.
            val response: ApiResponse<Any> = withContext(Dispatchers.IO) {
                apiService.bindPhoneVerifyNew(phone)
            }

            KLLog.d("response:----${response.toJson()}")

            // 检查响应是否成功
            if (!response.isSuccess) {
                return ApiResult.Error(
                    StatusCodeException.BusinessError(
                        code = response.code,
                        message = response.message ?: response.msg ?: "Request failed"
                    )
                )
            }

            // 检查响应数据是否为空
            if (response.data == null) {
                // If an empty response type is expected, return a fresh default instance
                if (Any::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                    // As above, this branch always runs on null data and returns Success with a
                    // plain object.
                    return try {
                        val defaultValue = Any::class.java.newInstance()
                        ApiResult.Success(defaultValue)
                    } catch (e: Exception) {
                        ApiResult.Error(
                            StatusCodeException.BusinessError(
                                code = response.code,
                                message = response.message ?: "Data is null"
                            )
                        )
                    }
                }

                return ApiResult.Error(
                    StatusCodeException.BusinessError(
                        code = response.code,
                        message = response.message ?: "Data is null"
                    )
                )
            }

            // 返回成功结果
            ApiResult.Success(response.data)
        } catch (e: ConnectException) {
            // 服务器连接异常
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception cause: ${a_2.k("Exception message: ", e.message, e)}")
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "服务器连接异常", e))
        } catch (e: IOException) {
            // 网络连接异常
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception cause: ${a_2.j("Exception message: ", e.message, e)}")
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "网络连接异常", e))
        } catch (e: com.google.gson.JsonSyntaxException) {
            // JSON解析异常
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: kotlinx.coroutines.CancellationException) {
            // 协程取消异常
            a_2.d("CancellationException message: ", e.message, e)
        } catch (e: Exception) {
            // 记录异常详情以便调试
            KLLog.e("Exception message: ${a_2.h("Unexpected exception occurred", e, "Exception type: ")}")
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "网络连接异常", e))
        }
    }

}
