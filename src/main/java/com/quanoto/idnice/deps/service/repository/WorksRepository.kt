package com.quanoto.idnice.deps.service.repository

import com.google.gson.JsonSyntaxException
import com.quanoto.idnice.deps.service.api.WorksApiService
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.base.StatusCodeException
import com.quanoto.idnice.deps.service.model.request.RequestCheckSaveEnterpriseInfo
import com.quanoto.idnice.deps.service.model.response.ResDefaultEmpty
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.infra.network.RetrofitClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.ConnectException
import java.util.concurrent.CancellationException

/**
 * Retrofit.
 * Api 接口.
 *
 */
class WorksRepository : BaseRepository() {

    /**
     * Created once per repository instance and reused by every request method.
     */
    private val apiService = RetrofitClient.owner.instance.create(WorksApiService::class.java)

    suspend fun checkSaveEnterpriseInfo(requestCheckSaveEnterpriseInfo: RequestCheckSaveEnterpriseInfo): ApiResult<Long> {
        return try {
            // The call runs on the IO dispatcher. Exceptions thrown inside withContext surface
            // here and reach the catch clauses below.
            val response =
                withContext(Dispatchers.IO) { apiService.checkSaveEnterpriseInfo(requestCheckSaveEnterpriseInfo) }
            KLLog.d("response:----${response.toJson()}")
            if (response.isSuccess()) { // request success
                if (response.data != null) {
                    ApiResult.Success(response.data)
                } else if (Long::class.javaObjectType.isAssignableFrom(ResDefaultEmpty::class.java)) { // generic type can hold ResDefaultEmpty
                    try {
                        ApiResult.Success(Long::class.javaObjectType.newInstance())
                    } catch (e: Exception) { // newInstance fail
                        ApiResult.Error(
                            StatusCodeException.BusinessError(
                                response.code, response.message ?: "Data is null"
                            )
                        )
                    }
                } else { // data is null
                    ApiResult.Error(
                        StatusCodeException.BusinessError(
                            response.code, response.message ?: "Data is null"
                        )
                    )
                }
            } else { // request fail
                ApiResult.Error(
                    StatusCodeException.BusinessError(
                        response.code, response.message ?: response.msg ?: "Request failed"
                    )
                )
            }
        } catch (e: ConnectException) {
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception message: ${e.message}")
            KLLog.e("Exception cause: ${e.cause}")
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "服务器连接异常", e))
        } catch (e: IOException) { // network fail
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception message: ${e.message}")
            KLLog.e("Exception cause: ${e.cause}")
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "网络连接异常", e))
        } catch (e: JsonSyntaxException) { // parse error
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            KLLog.e("CancellationException message: ${e.message}", e)
            // Must stay ahead of the generic Exception clause. Otherwise coroutine cancellation
            // would be turned into an ApiResult.Error instead of reaching the caller.
            throw e
        } catch (e: Exception) { // Unknown exception
            val errorMsg = "Unexpected exception occurred"
            KLLog.e(errorMsg, e)
            KLLog.e("Exception type: ${e.javaClass.simpleName}")
            KLLog.e("Exception message: ${e.message}")
            // Unclassified failures are also reported as NetworkError, keeping the same error type
            // for callers as for I/O problems.
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "网络连接异常", e))
        }
    }
    /**
     * 删除思考作品.
     */
    suspend fun deleteIdeaWork(ideaWorkId: Int): ApiResult<Any> {
        return try {
            val response =
                withContext(Dispatchers.IO) { apiService.deleteIdeaWork(ideaWorkId) }
            KLLog.d("response:----${response.toJson()}")
            if (response.isSuccess()) { // request success
                if (response.data != null) {
                    ApiResult.Success(response.data)
                } else if (Any::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) { // generic type can hold ResDefaultEmpty
                    try {
                        ApiResult.Success(Any::class.java.newInstance())
                    } catch (e: Exception) { // newInstance fail
                        ApiResult.Error(
                            StatusCodeException.BusinessError(
                                response.code, response.message ?: "Data is null"
                            )
                        )
                    }
                } else { // data is null
                    ApiResult.Error(
                        StatusCodeException.BusinessError(
                            response.code, response.message ?: "Data is null"
                        )
                    )
                }
            } else { // request fail
                ApiResult.Error(
                    StatusCodeException.BusinessError(
                        response.code, response.message ?: response.msg ?: "Request failed"
                    )
                )
            }
        } catch (e: ConnectException) {
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception message: ${e.message}")
            KLLog.e("Exception cause: ${e.cause}")
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "服务器连接异常", e))
        } catch (e: IOException) { // network fail
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception message: ${e.message}")
            KLLog.e("Exception cause: ${e.cause}")
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "网络连接异常", e))
        } catch (e: JsonSyntaxException) { // parse error
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            KLLog.e("CancellationException message: ${e.message}", e)
            throw e
        } catch (e: Exception) { // Unknown exception
            val errorMsg = "Unexpected exception occurred"
            KLLog.e(errorMsg, e)
            KLLog.e("Exception type: ${e.javaClass.simpleName}")
            KLLog.e("Exception message: ${e.message}")
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "网络连接异常", e))
        }
    }

}
