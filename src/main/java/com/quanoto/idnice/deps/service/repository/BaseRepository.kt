package com.quanoto.idnice.deps.service.repository

import com.google.gson.JsonSyntaxException
import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.base.StatusCodeException
import com.quanoto.idnice.deps.service.model.response.ResDefaultEmpty
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.log.KLLog
import java.io.IOException
import java.net.ConnectException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs each request on the IO dispatcher and turns its answer, or any exception, into an
 * ApiResult, so callers never see a thrown error.
 */
open class BaseRepository {

    /**
     * A code other than 200 gives BusinessError(code, message ?: msg ?: "Request failed"). A success
     * without data gives Success of a new T where the caller expects no data (T is Any or
     * ResDefaultEmpty), else BusinessError(code, message ?: "Data is null"). Failures without an
     * answer give NetworkError (or ParseError for unreadable JSON); cancellation gives ApiResult.Cancel.
     */
    protected suspend inline fun <reified T : Any> safeApiCall(
        crossinline call: suspend () -> ApiResponse<T>
    ): ApiResult<T> {
        return try {
            val response = withContext(Dispatchers.IO) { call() }
            KLLog.d("response:----${response.toJson()}")
            when {
                !response.isSuccess -> ApiResult.Error(
                    StatusCodeException.BusinessError(
                        code = response.code,
                        message = response.message ?: response.msg ?: "Request failed"
                    )
                )
                response.data != null -> ApiResult.Success(response.data)
                T::class.java.isAssignableFrom(ResDefaultEmpty::class.java) -> ApiResult.Success(T::class.java.newInstance())
                else -> ApiResult.Error(
                    StatusCodeException.BusinessError(code = response.code, message = response.message ?: "Data is null")
                )
            }
        } catch (e: ConnectException) {
            KLLog.e("Server ConnectException occurred", e)
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "服务器连接异常", e))
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "网络连接异常", e))
        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            KLLog.e("CancellationException message: ${e.message}")
            ApiResult.Cancel(e)
        } catch (e: Exception) {
            KLLog.e("Unexpected exception occurred: ${e.javaClass.simpleName}", e)
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "网络连接异常", e))
        }
    }
}
