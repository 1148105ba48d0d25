package com.quanoto.idnice.deps.service.repository

import com.google.gson.JsonSyntaxException
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.base.StatusCodeException
import com.quanoto.idnice.deps.service.model.request.ReqJPushReport
import com.quanoto.idnice.deps.service.model.request.RequestIntegralConsume
import com.quanoto.idnice.deps.service.model.response.DataList
import com.quanoto.idnice.deps.service.model.response.IntegralRecord
import com.quanoto.idnice.deps.service.model.response.ResDefaultEmpty
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.log.KLLog
import java.io.IOException
import java.net.ConnectException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each call returns an ApiResult rather than throwing: server rejections become BusinessError, I/O
 * and other failures NetworkError, bad JSON ParseError, and cancellation CancellationError.
 */
class UserRepository(): BaseRepository(){


   // 积分消费记录
   suspend fun  integralConsumeRecords(
       requestIntegralConsume: RequestIntegralConsume
   ): ApiResult<DataList<IntegralRecord>?> =
       try {
           // The request runs on the IO dispatcher, so callers may invoke this from the main
           // thread.
           val response = withContext(Dispatchers.IO) {
               integralConsumeSuspendCall(requestIntegralConsume)
           }
           KLLog.d("response:----" + response.toJson())
           when {
               // The error text falls back from message to msg, then to a fixed string.
               !response.isSuccess -> ApiResult.Error(
                   StatusCodeException.BusinessError(response.code, response.message ?: response.msg ?: "Request failed")
               )
               response.data != null -> ApiResult.Success(response.data)
               else -> {
                   val responseDataType = DataList::class.java
                   val returnType = responseDataType //返回类型（没有外层包装）
                   // Null data is only turned into success when DataList can hold a
                   // ResDefaultEmpty; otherwise it becomes an error.
                   if (returnType.isAssignableFrom(ResDefaultEmpty::class.java)) {
                       try {
                           // newInstance needs an accessible no-arg constructor; if construction
                           // fails, the catch below returns "Data is null".
                           val emptyInstance = returnType.newInstance() as DataList<IntegralRecord>
                           ApiResult.Success(emptyInstance)
                       } catch (e: Exception) {
                           // Unlike the failure branch, this fallback skips msg and uses only
                           // message.
                           ApiResult.Error(StatusCodeException.BusinessError(response.code, response.message ?: "Data is null"))
                       }
                   } else {
                       ApiResult.Error(StatusCodeException.BusinessError(response.code, response.message ?: "Data is null"))
                   }
               }
           }
       } catch (e: ConnectException) {
           KLLog.e("Server ConnectException occurred", e)
           KLLog.e("Exception message: ${e.message}")
           KLLog.e("Exception cause: ${e.cause}")
           ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "服务器连接异常", e))
       } catch (e: IOException) {
           KLLog.e("Network IOException occurred", e)
           KLLog.e("Exception message: ${e.message}")
           KLLog.e("Exception cause: ${e.cause}")
           ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "网络连接异常", e))
       } catch (e: JsonSyntaxException) {
           KLLog.e("JSON parsing failed", e)
           ApiResult.Error(StatusCodeException.ParseError(cause = e))
       } catch (e: CancellationException) {
           KLLog.e("CancellationException message: ${e.message}")
           ApiResult.Error(StatusCodeException.CancellationError(e.message ?: "Request cancelled", e))
       } catch (e: Exception) {
           KLLog.e("Unexpected exception occurred", e)
           KLLog.e("Exception type: ${e.javaClass.simpleName}")
           KLLog.e("Exception message: ${e.message}")
           ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "网络连接异常", e))
       }



   // 推送上报
   suspend fun  jpushReport(
       jPushReport: ReqJPushReport
   ): ApiResult<out Any> =
       try {
           val response = withContext(Dispatchers.IO) {
               jpushReportSuspendCall(jPushReport)
           }
           KLLog.d("response:----" + response.toJson())
           when {
               !response.isSuccess -> ApiResult.Error(
                   StatusCodeException.BusinessError(response.code, response.message ?: response.msg ?: "Request failed")
               )
               response.data != null -> ApiResult.Success(response.data)
               else -> {
                   val responseDataType = Any::class.java
                   val returnType = responseDataType //返回类型（没有外层包装）
                   // Any::class.java is java.lang.Object, so this check always passes. Null data
                   // therefore becomes success with a bare Object instance.
                   if (returnType.isAssignableFrom(ResDefaultEmpty::class.java)) {
                       try {
                           val emptyInstance = returnType.newInstance() as Any
                           ApiResult.Success(emptyInstance)
                       } catch (e: Exception) {
                           ApiResult.Error(StatusCodeException.BusinessError(response.code, response.message ?: "Data is null"))
                       }
                   } else {
                       ApiResult.Error(StatusCodeException.BusinessError(response.code, response.message ?: "Data is null"))
                   }
               }
           }
       } catch (e: ConnectException) {
           KLLog.e("Server ConnectException occurred", e)
           KLLog.e("Exception message: ${e.message}")
           KLLog.e("Exception cause: ${e.cause}")
           ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "服务器连接异常", e))
       } catch (e: IOException) {
           KLLog.e("Network IOException occurred", e)
           KLLog.e("Exception message: ${e.message}")
           KLLog.e("Exception cause: ${e.cause}")
           ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "网络连接异常", e))
       } catch (e: JsonSyntaxException) {
           KLLog.e("JSON parsing failed", e)
           ApiResult.Error(StatusCodeException.ParseError(cause = e))
       } catch (e: CancellationException) {
           KLLog.e("CancellationException message: ${e.message}")
           ApiResult.Error(StatusCodeException.CancellationError(e.message ?: "Request cancelled", e))
       } catch (e: Exception) {
           KLLog.e("Unexpected exception occurred", e)
           KLLog.e("Exception type: ${e.javaClass.simpleName}")
           KLLog.e("Exception message: ${e.message}")
           ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "网络连接异常", e))
       }
}
