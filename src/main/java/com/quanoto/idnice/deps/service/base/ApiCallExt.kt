/*
 * Runs one API call on the IO dispatcher and folds every outcome into an ApiResult. A success code
 * with data becomes Success, and any other code or missing data becomes Error wrapping a
 * StatusCodeException. Coroutine cancellation becomes Cancel, and other thrown exceptions are
 * logged and mapped by type. Loading is never produced here.
 */
package com.quanoto.idnice.deps.service.base

import com.google.gson.JsonSyntaxException
import com.quanoto.idnice.infra.log.KLLog

import java.io.IOException
import java.net.ConnectException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在IO线程执行接口请求，并将结果封装为ApiResult
 */
suspend fun <T> suspendCall(
    call: suspend () -> ApiResponse<T>
): ApiResult<T> {
    // The catch clauses are tried in order, so ConnectException must stay above its superclass
    // IOException. CancellationException must stay above Exception, or both would fall into the
    // broader branch.
    return try {
        // Execute network request on the IO dispatcher
        val response = withContext(Dispatchers.IO) { call() }
        // Validate response using extension function
        val apiResult = when (response.isSuccess) {
            true -> {
                // Success - return the data
                response.data?.let {
                    // Only code 200 counts as success. A response with code 200 and null data
                    // still yields Error(ParseError) caused by EmptyResponseException.
                    ApiResult.Success(it)
                } ?: ApiResult.Error(
                    StatusCodeException.ParseError(
                        cause = EmptyResponseException()
                    )
                )
            }
            // The error text comes from message, then msg, then a fixed string. The response's own
            // code is kept so callers can branch on it.
            false -> {
                // API validation failed
                val exception = StatusCodeException.ValidationFailed(
                    message = response.getErrorMsg() ?: "Validation failed",
                    code = response.code
                )
                ApiResult.Error(exception)
            }
        }
        
        apiResult
    } catch (e: ConnectException) {
        // Handle connection refused error
        KLLog.e("Server ConnectException occurred", e)
        KLLog.e("Exception cause: ${e.cause}")
        KLLog.e("Exception message: ${e.message}")

        val exception = StatusCodeException.NetworkError(
            message = e.message ?: "服务器连接异常",
            cause = e
        )
        ApiResult.Error(exception)
    } catch (e: IOException) {
        // Handle other network errors
        KLLog.e("Network IOException occurred", e)
        KLLog.e("Exception cause: ${e.cause}")
        KLLog.e("Exception message: ${e.message}")
        
        val exception = StatusCodeException.NetworkError(
            message = e.message ?: "网络连接异常",
            cause = e
        )
        ApiResult.Error(exception)
    } catch (e: JsonSyntaxException) {
        // Handle parsing errors
        KLLog.e("JSON parsing failed", e)
        // Gson's JsonSyntaxException is a RuntimeException rather than an IOException, so without
        // this branch it would be reported as a NetworkError.
        val exception = StatusCodeException.ParseError(cause = e)
        ApiResult.Error(exception)
    } catch (e: CancellationException) {
        // Handle coroutine cancellation
        KLLog.e("CancellationException message: ${e.message}")
        // On the JVM, kotlinx coroutine cancellation uses this same exception type, so a cancelled
        // caller receives Cancel instead of the exception propagating.
        ApiResult.Cancel(e)
    } catch (e: Exception) {
        // Handle any other unexpected exceptions
        KLLog.e("Unexpected exception occurred", e)
        KLLog.e("Exception type: ${e.javaClass.simpleName}")
        KLLog.e("Exception message: ${e.message}")
        
        // Any other exception, including HTTP status errors from Retrofit, is reported as a
        // NetworkError, with the fixed text used when its message is null.
        val exception = StatusCodeException.NetworkError(
            message = e.message ?: "网络连接异常",
            cause = e
        )
        ApiResult.Error(exception)
    }
}
