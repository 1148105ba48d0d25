package com.quanoto.idnice.deps.service.repository

import com.google.gson.JsonSyntaxException
import com.huawei.hms.adapter.InteropUtils
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.base.StatusCodeException
import com.quanoto.idnice.deps.service.model.request.RequestUserCertificateWorks
import com.quanoto.idnice.deps.service.model.response.DataList
import com.quanoto.idnice.deps.service.model.response.ResDefaultEmpty
import com.quanoto.idnice.deps.service.model.response.UserCertificateWork
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.log.KLLog
import java.io.IOException
import java.net.ConnectException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object WorksRepository : BaseRepository() {

    /**
     * 查询认证作品列表
     */
    suspend fun userApplyCertificateWorkList(
        works: RequestUserCertificateWorks
    ): ApiResult<DataList<UserCertificateWork>> {
        return try {
            // Runs the service call on the IO dispatcher so the calling coroutine's thread is not
            // held while it waits.
            val repsonse = withContext(Dispatchers.IO) {
                ApiManager.worksService.userApplyCertificateWorkList(works)
            }
            KLLog.d("response:----" + repsonse.toJson())
            // This return leaves the function directly; the catches below cover the call, the
            // logging and this mapping.
            return if (repsonse.isSuccess) {
                if (repsonse.data != null) {
                    ApiResult.Success(repsonse.data)
                } else if (!DataList::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                    ApiResult.Error(StatusCodeException.BusinessError(repsonse.code, repsonse.message ?: "Data is null"))
                } else {
                    // No data: fall back to an empty instance of the result type
                    try {
                        // newInstance needs a public no-arg constructor; if it fails, the result
                        // is the same error as above.
                        ApiResult.Success(DataList::class.java.newInstance() as DataList<UserCertificateWork>)
                    } catch (e: Exception) {
                        ApiResult.Error(StatusCodeException.BusinessError(repsonse.code, repsonse.message ?: "Data is null"))
                    }
                }
            } else {
                // Error text prefers message, then msg, then a fixed fallback.
                ApiResult.Error(StatusCodeException.BusinessError(repsonse.code, repsonse.message ?: repsonse.msg ?: "Request failed"))
            }
        } catch (e: ConnectException) {
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception cause: " + InteropUtils.logConnectCause("Exception message: ", e.message, e))
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "服务器连接异常", e))
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception cause: " + InteropUtils.logIoCause("Exception message: ", e.message, e))
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "网络连接异常", e))
        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            InteropUtils.cancelResult("CancellationException message: ", e.message, e)
        } catch (e: Exception) {
            KLLog.e("Exception message: " + InteropUtils.logAndGetMessage("Unexpected exception occurred", e, "Exception type: "))
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "网络连接异常", e))
        }
    }

    /**
     * 查询已认证作品列表
     */
    suspend fun userCertificateWorkList(
        works: RequestUserCertificateWorks
    ): ApiResult<DataList<UserCertificateWork>> {
        return try {
            // Same handling as userApplyCertificateWorkList, with the certified-works endpoint.
            val repsonse = withContext(Dispatchers.IO) {
                ApiManager.worksService.userCertificateWorkList(works)
            }
            KLLog.d("response:----" + repsonse.toJson())
            return if (repsonse.isSuccess) {
                if (repsonse.data != null) {
                    ApiResult.Success(repsonse.data)
                } else if (!DataList::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                    ApiResult.Error(StatusCodeException.BusinessError(repsonse.code, repsonse.message ?: "Data is null"))
                } else {
                    // No data: fall back to an empty instance of the result type
                    try {
                        ApiResult.Success(DataList::class.java.newInstance() as DataList<UserCertificateWork>)
                    } catch (e: Exception) {
                        ApiResult.Error(StatusCodeException.BusinessError(repsonse.code, repsonse.message ?: "Data is null"))
                    }
                }
            } else {
                ApiResult.Error(StatusCodeException.BusinessError(repsonse.code, repsonse.message ?: repsonse.msg ?: "Request failed"))
            }
        } catch (e: ConnectException) {
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception cause: " + InteropUtils.logConnectCause("Exception message: ", e.message, e))
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "服务器连接异常", e))
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception cause: " + InteropUtils.logIoCause("Exception message: ", e.message, e))
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "网络连接异常", e))
        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            InteropUtils.cancelResult("CancellationException message: ", e.message, e)
        } catch (e: Exception) {
            KLLog.e("Exception message: " + InteropUtils.logAndGetMessage("Unexpected exception occurred", e, "Exception type: "))
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "网络连接异常", e))
        }
    }

}
