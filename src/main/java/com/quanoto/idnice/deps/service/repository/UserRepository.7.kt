package com.quanoto.idnice.deps.service.repository

import com.google.gson.JsonSyntaxException
import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.base.StatusCodeException
import com.quanoto.idnice.deps.service.model.request.RequestSystemNotifications
import com.quanoto.idnice.deps.service.model.response.DataList
import com.quanoto.idnice.deps.service.model.response.ResDefaultEmpty
import com.quanoto.idnice.deps.service.model.response.SystemNotification
import com.quanoto.idnice.deps.service.model.response.UserCenterInfo
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.log.KLLog
import java.io.IOException
import java.net.ConnectException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Suspending calls that fetch the system notification list and the user center
// information, with their error handling.
class UserRepository : BaseRepository() {

    /**
     * Runs the request and maps every outcome to an ApiResult. Only coroutine cancellation is
     * rethrown; other exceptions become ApiResult.Error.
     */
    suspend fun systemNotificationList(req: RequestSystemNotifications):
            ApiResult<DataList<SystemNotification>> {
        return try {
            // The request runs on the IO dispatcher. Anything it throws comes back out of
            // withContext, so the catch clauses below still handle it.
            val response = withContext(Dispatchers.IO) {
                apiService.systemNotificationList(req)
            }

            KLLog.d("response:----"+response.toJson())

            if (response.isSuccess) {
                val data = response.data
                if (data != null) {
                    ApiResult.Success(data)
                } else {
                    // The empty-instance path is taken only when ResDefaultEmpty is a subtype of
                    // DataList. Otherwise a success response with null data becomes a
                    // BusinessError.
                    if (DataList::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                        try {
                            // newInstance needs an accessible no-arg constructor. If it throws,
                            // this falls back to the same BusinessError as the null-data branch.
                            @Suppress("UNCHECKED_CAST")
                            val emptyData = DataList::class.java.newInstance() as DataList<SystemNotification>
                            ApiResult.Success(emptyData)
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
                }
            } else {
                // For a failed response the message comes from message, then msg, then "Request
                // failed". For example, with message null and msg "x", the error carries "x". The
                // null-data branches above only look at message.
                ApiResult.Error(
                    StatusCodeException.BusinessError(
                        code = response.code,
                        message = response.message ?: response.msg ?: "Request failed"
                    )
                )
            }
        } catch (e: ConnectException) { // 额外的：服务器连接异常
            // ConnectException is a subclass of IOException, so its catch must stay before the
            // IOException one. Otherwise connection failures would get the generic network
            // message.
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception message: ${e.message}")
            KLLog.e("Exception cause: ${e.cause}")
            
            ApiResult.Error(
                StatusCodeException.NetworkError(
                    message = e.message ?: "服务器连接异常",
                    throwable = e
                )
            )
        }  catch (e: IOException) { // 网络请求失败
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception message: ${e.message}")
            KLLog.e("Exception cause: ${e.cause}")
            
            ApiResult.Error(
                StatusCodeException.NetworkError(
                    message = e.message ?: "网络连接异常", // IOException的标准错误消息
                    throwable = e
                )
            )
        } catch (e: JsonSyntaxException) { // 解析失败
            // JsonSyntaxException is not an IOException, so parse failures reach this catch as a
            // ParseError rather than a NetworkError.
            KLLog.e("JSON parsing failed", e)

            ApiResult.Error(
                StatusCodeException.ParseError(
                    cause = e
                )
            )
        } catch (e: CancellationException) { // 透传协程取消
            // CancellationException 是协程正常机制的一部分，不应该被包装成业务错误
            // 重新抛出以保持协程的取消语义，调用方需要正确处理
            KLLog.e("CancellationException message: ${e.message}")

            // This catch must come before the Exception catch. Otherwise cancellation would be
            // turned into a NetworkError and the coroutine would keep running as if the call had
            // failed.
            throw e
        } catch (e: Exception) { // 其他异常
            // Any other exception is also reported as a NetworkError. A null message falls back to
            // the same text as an IOException.
            KLLog.e("Unexpected exception occurred", e)
            KLLog.e("Exception message: ${e.message}")
            KLLog.e("Exception type: ${e.javaClass.simpleName}")
            
            ApiResult.Error(
                StatusCodeException.NetworkError(
                    message = e.message ?: "网络连接异常",
                    throwable = e
                )
            )
        }
    }
    /**
     * Same flow and catch order as systemNotificationList, with UserCenterInfo as the data type.
     * The same ordering rules apply to its catch clauses.
     */
    suspend fun userCenterInfo(): ApiResult<UserCenterInfo> {
        return try {
            val response = withContext(Dispatchers.IO) {
                apiService.userCenterInfo()
            }

            KLLog.d("response:----"+response.toJson())

            if (response.isSuccess) {
                val data = response.data
                if (data != null) {
                    ApiResult.Success(data)
                } else {
                    // The empty-instance path is taken only when ResDefaultEmpty is a subtype of
                    // UserCenterInfo. Otherwise null data is reported as a BusinessError.
                    if (UserCenterInfo::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                        try {
                            @Suppress("UNCHECKED_CAST")
                            val emptyData = UserCenterInfo::class.java.newInstance() as UserCenterInfo
                            ApiResult.Success(emptyData)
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
                }
            } else {
                ApiResult.Error(
                    StatusCodeException.BusinessError(
                        code = response.code,
                        message = response.message ?: response.msg ?: "Request failed"
                    )
                )
            }
        } catch (e: ConnectException) { // 额外的：服务器连接异常
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception message: ${e.message}")
            KLLog.e("Exception cause: ${e.cause}")

            ApiResult.Error(
                StatusCodeException.NetworkError(
                    message = e.message ?: "服务器连接异常",
                    throwable = e
                )
            )
        }  catch (e: IOException) { // 网络请求失败
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception message: ${e.message}")
            KLLog.e("Exception cause: ${e.cause}")

            ApiResult.Error(
                StatusCodeException.NetworkError(
                    message = e.message ?: "网络连接异常", // IOException的标准错误消息
                    throwable = e
                )
            )
        } catch (e: JsonSyntaxException) { // 解析失败
            KLLog.e("JSON parsing failed", e)

            ApiResult.Error(
                StatusCodeException.ParseError(
                    cause = e
                )
            )
        } catch (e: CancellationException) { // 透传协程取消
            // CancellationException 是协程正常机制的一部分，不应该被包装成业务错误
            // 重新抛出以保持协程的取消语义，调用方需要正确处理
            KLLog.e("CancellationException message: ${e.message}")

            // As above, cancellation is rethrown so it stops the caller's coroutine instead of
            // becoming a result.
            throw e
        } catch (e: Exception) { // 其他异常
            KLLog.e("Unexpected exception occurred", e)
            KLLog.e("Exception message: ${e.message}")
            KLLog.e("Exception type: ${e.javaClass.simpleName}")

            ApiResult.Error(
                StatusCodeException.NetworkError(
                    message = e.message ?: "网络连接异常",
                    throwable = e
                )
            )
        }
    }
}
