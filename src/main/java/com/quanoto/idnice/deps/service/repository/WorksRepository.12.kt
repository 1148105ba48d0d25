package com.quanoto.idnice.deps.service.repository

import com.google.gson.JsonSyntaxException
import com.huawei.hms.adapter.InteropUtils
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.base.StatusCodeException
import com.quanoto.idnice.deps.service.model.request.RequestProductPatentImageUpload
import com.quanoto.idnice.deps.service.model.response.PatentProxyAgreementSignInfo
import com.quanoto.idnice.deps.service.model.response.ResDefaultEmpty
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.log.KLLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.ConnectException
import java.util.concurrent.CancellationException

/**
 * Each call wraps one request into an ApiResult. Success needs isSuccess plus non-null data, and
 * every exception is mapped to an Error rather than thrown to the caller.
 */
class WorksRepository : BaseRepository() {

//------Start   --专利个人授权书  ----------------------------------------------------------------------------------
// ======================================================================
// 专利代办协议 可参考BaseRepository
// ======================================================================

    /**
     * 查询专利代办授权书签署信息
     */
    suspend fun patentProxyAgreementSignInfo(patentId: Int): ApiResult<PatentProxyAgreementSignInfo> {
        return try {
            // The request runs on the IO dispatcher so that the calling thread is not blocked
            // while waiting on the network.
            val response = withContext(Dispatchers.IO) {
                requestPatentProxyAgreementSignInfo(
                    patentId = patentId,

                    )
            }

            KLLog.d("response:----" + response.toJson())


            // 检查响应是否成功
            // Check if response is successful
            if (!response.isSuccess) {
                // The error text prefers message, then msg, then a fixed fallback, so a failed
                // response always carries non-null text.
                val errorMessage = response.message ?: response.msg ?: "Request failed"
                return ApiResult.Error(
                    StatusCodeException.BusinessError(
                        response.code,
                        errorMessage
                    )
                )
            }

            // 获取响应数据
            // Get response data
            val responseData = response.data
            if (responseData != null) {
                return ApiResult.Success(responseData)
            } else {
                // 数据为空的处理
                // Handle empty data
                // Check if the data type accepts ResDefaultEmpty
                return if (PatentProxyAgreementSignInfo::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                    try {
                        // This needs a public no-arg constructor. Any failure here is reported as
                        // a BusinessError with the response code.
                        val emptyData = PatentProxyAgreementSignInfo::class.java.newInstance()
                        ApiResult.Success(emptyData)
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
     * 专利图片上传
     */
    suspend fun productPatentImageUpload(
        param: RequestProductPatentImageUpload
    ): ApiResult<Any> {
        return try {
            val response = withContext(Dispatchers.IO) {
                requestProductPatentImageUpload(
                    param
                )
            }

            KLLog.d("response:----" + response.toJson())


            // 检查响应是否成功
            // Check if response is successful
            if (!response.isSuccess) {
                val errorMessage = response.message ?: response.msg ?: "Request failed"
                return ApiResult.Error(
                    StatusCodeException.BusinessError(
                        response.code,
                        errorMessage
                    )
                )
            }

            // 获取响应数据
            // Get response data
            val responseData = response.data
            if (responseData != null) {
                return ApiResult.Success(responseData)
            } else {
                // 数据为空的处理
                // Handle empty data
                // Check if the data type accepts ResDefaultEmpty
                return if (Any::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                    try {
                        val emptyData = Any::class.java.newInstance()
                        ApiResult.Success(emptyData)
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
