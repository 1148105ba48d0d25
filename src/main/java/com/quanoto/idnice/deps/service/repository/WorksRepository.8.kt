package com.quanoto.idnice.deps.service.repository

import com.google.gson.JsonSyntaxException
import com.huawei.hms.adapter.a_2
import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.base.StatusCodeException
import com.quanoto.idnice.deps.service.model.response.ResDefaultEmpty
import com.quanoto.idnice.deps.service.model.response.WorkCategory
import com.quanoto.idnice.deps.service.model.response.WorkInfoDetail
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.log.KLLog
import java.io.IOException
import java.net.ConnectException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WorksRepository : BaseRepository() {

    /**
     * 获取作品分类列表
     */
    suspend fun getWorkCategorys(): ApiResult<List<WorkCategory>> {
        // ConnectException must stay above IOException, which it extends, and JsonSyntaxException
        // and CancellationException must stay above the final Exception catch. Otherwise the
        // broader catch would handle them first and report them as generic network errors.
        return try {
            // The call runs on the IO dispatcher. Anything it throws comes back out of withContext
            // and is handled by the catch blocks below.
            val response: ApiResponse<List<WorkCategory>> = withContext(Dispatchers.IO) {
                suspendCallWorkCategorys()
            }
            KLLog.d("response:----" + response.toJson())
            // A failed status is reported before data is looked at. The message comes from
            // message, then msg, then a fixed fallback.
            if (!response.isSuccess()) {
                // This return leaves the function directly instead of supplying the try
                // expression's value.
                return ApiResult.Error(
                    StatusCodeException.BusinessError(
                        response.code,
                        response.message ?: response.msg ?: "Request failed"
                    )
                )
            }
            if (response.data != null) {
                return ApiResult.Success(response.data)
            }
            // Without data, an empty instance is only returned for types that accept ResDefaultEmpty
            if (!List::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                return ApiResult.Error(
                    StatusCodeException.BusinessError(response.code, response.message ?: "Data is null")
                )
            }
            // If building the empty instance fails for any reason, it is reported as the same
            // "Data is null" business error.
            try {
                @Suppress("UNCHECKED_CAST")
                val list = List::class.java.newInstance() as List<WorkCategory>
                ApiResult.Success(list)
            } catch (e: Exception) {
                ApiResult.Error(
                    StatusCodeException.BusinessError(response.code, response.message ?: "Data is null")
                )
            }
        } catch (e: ConnectException) {
            // 服务器连接异常
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception cause: " + a_2.k("Exception message: ", e.message, e))
            // A missing exception message falls back to a fixed text, so the error always carries
            // a non-null message.
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "服务器连接异常", e))
        } catch (e: IOException) {
            // 网络 IO 异常
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception cause: " + a_2.j("Exception message: ", e.message, e))
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "网络连接异常", e))
        } catch (e: JsonSyntaxException) {
            // JSON 解析异常
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            // 协程取消异常
            @Suppress("UNCHECKED_CAST")
            a_2.d("CancellationException message: ", e.message, e) as ApiResult<List<WorkCategory>>
        } catch (e: Exception) {
            // 其他未明确处理的异常
            KLLog.e("Exception message: " + a_2.h("Unexpected exception occurred", e, "Exception type: "))
            // Any exception not matched above is reported as a network error and still carries the
            // original exception.
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "网络连接异常", e))
        }
    }

    /**
     * 获取作品详情
     */
    suspend fun ideaWorkInfo(id: Int): ApiResult<WorkInfoDetail> {
        // This follows the same flow as getWorkCategorys, with id passed unchanged to the call.
        return try {
            val response: ApiResponse<WorkInfoDetail> = withContext(Dispatchers.IO) {
                suspendCallIdeaWorkInfo(id)
            }
            KLLog.d("response:----" + response.toJson())
            if (!response.isSuccess()) {
                return ApiResult.Error(
                    StatusCodeException.BusinessError(
                        response.code,
                        response.message ?: response.msg ?: "Request failed"
                    )
                )
            }
            if (response.data != null) {
                return ApiResult.Success(response.data)
            }
            // Without data, an empty instance is only returned for types that accept ResDefaultEmpty
            if (!WorkInfoDetail::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                return ApiResult.Error(
                    StatusCodeException.BusinessError(response.code, response.message ?: "Data is null")
                )
            }
            try {
                val detail = WorkInfoDetail::class.java.newInstance() as WorkInfoDetail
                ApiResult.Success(detail)
            } catch (e: Exception) {
                ApiResult.Error(
                    StatusCodeException.BusinessError(response.code, response.message ?: "Data is null")
                )
            }
        } catch (e: ConnectException) {
            // 服务器连接异常
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception cause: " + a_2.k("Exception message: ", e.message, e))
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "服务器连接异常", e))
        } catch (e: IOException) {
            // 网络 IO 异常
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception cause: " + a_2.j("Exception message: ", e.message, e))
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "网络连接异常", e))
        } catch (e: JsonSyntaxException) {
            // JSON 解析异常
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            // 协程取消异常
            @Suppress("UNCHECKED_CAST")
            a_2.d("CancellationException message: ", e.message, e) as ApiResult<WorkInfoDetail>
        } catch (e: Exception) {
            // 其他未明确处理的异常
            KLLog.e("Exception message: " + a_2.h("Unexpected exception occurred", e, "Exception type: "))
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "网络连接异常", e))
        }
    }
}
