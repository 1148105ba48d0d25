package com.quanoto.idnice.deps.service.repository

import com.google.gson.JsonSyntaxException
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.base.StatusCodeException
import com.quanoto.idnice.deps.service.model.request.RequestGetTemplates
import com.quanoto.idnice.deps.service.model.response.DataList
import com.quanoto.idnice.deps.service.model.response.ResDefaultEmpty
import com.quanoto.idnice.deps.service.model.response.WorkTemplate
import com.quanoto.idnice.deps.service.model.response.WorkTemplateDetail
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.log.KLLog
import java.io.IOException
import java.net.ConnectException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Suspending requests that fetch a single work template and a list of work templates,
// and map their outcomes and failures to ApiResult values.
class WorksRepository:BaseRepository() {
    /**
     * Returns Success with the response data, or Error for a failed response, missing data,
     * network or parse failures. Cancellation is never converted.
     */
    suspend fun getTemplateDetail(templateId:Int): ApiResult<WorkTemplateDetail> {
        return try {
            // The request runs on the IO dispatcher, and the rest resumes on the caller's context.
            val response = withContext(Dispatchers.IO) {
                suspendCallTemplateDetail(templateId)
            }
            KLLog.d("response:----${response.toJson()}")
            if (response.isSuccess) {
                response.data?.let {
                    ApiResult.Success(it)
                } ?: run {
                    // This is true only when ResDefaultEmpty is a subtype of WorkTemplateDetail.
                    // In that case a successful response without data yields a new instance from
                    // the no-arg constructor, and if construction throws, the result is the same
                    // BusinessError as the else branch.
                    if (WorkTemplateDetail::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                        try {
                            @Suppress("UNCHECKED_CAST")
                            ApiResult.Success(WorkTemplateDetail::class.java.newInstance() as WorkTemplateDetail)
                        } catch (e: Exception) {
                            ApiResult.Error(StatusCodeException.BusinessError(
                                response.code,
                                response.message ?: "Data is null"
                            ))
                        }
                    } else {
                        ApiResult.Error(StatusCodeException.BusinessError(
                            response.code,
                            response.message ?: "Data is null"
                        ))
                    }
                }
            } else {
                // For a failed response the text comes from message first, then msg, then a fixed
                // fallback.
                ApiResult.Error(StatusCodeException.BusinessError(
                    response.code,
                    response.message ?: response.msg ?: "Request failed"
                ))
            }
        } catch (e: ConnectException) {
            // ConnectException is a subtype of IOException, so this catch must come before the
            // IOException one to keep its own message.
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception message: ${e.message}")
            KLLog.e("Exception cause: ${e.cause}")
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "\u670d\u52a1\u5668\u8fde\u63a5\u5f02\u5e38", e))
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception message: ${e.message}")
            KLLog.e("Exception cause: ${e.cause}")
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38", e))
        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            // Cancellation is rethrown instead of being mapped, so the coroutine still stops. This
            // catch must stay ahead of the catch-all Exception, which would otherwise turn it into
            // an ApiResult.Error.
            KLLog.e("CancellationException message: ${e.message}")
            throw e
        } catch (e: Exception) {
            // Anything not matched above, including runtime failures, is reported as a
            // NetworkError rather than thrown.
            KLLog.e("Unexpected exception occurred", e)
            KLLog.e("Exception type: ${e.javaClass.simpleName}")
            KLLog.e("Exception message: ${e.message}")
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38", e))
        }
    }

    /**
     * This uses the same mapping as getTemplateDetail, applied to the list of templates.
     */
    suspend fun getTemplateList(params: RequestGetTemplates): ApiResult<DataList<WorkTemplate>> {
        return try {
            val response = withContext(Dispatchers.IO) {
                suspendCallTemplateList(params)
            }
            KLLog.d("response:----${response.toJson()}")
            if (response.isSuccess) {
                response.data?.let {
                    ApiResult.Success(it)
                } ?: run {
                    // This is true only when ResDefaultEmpty is a subtype of DataList, so a
                    // data-less success can become an instance built from the no-arg constructor.
                    if (DataList::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                        try {
                            @Suppress("UNCHECKED_CAST")
                            ApiResult.Success(DataList::class.java.newInstance() as DataList<WorkTemplate>)
                        } catch (e: Exception) {
                            ApiResult.Error(StatusCodeException.BusinessError(
                                response.code,
                                response.message ?: "Data is null"
                            ))
                        }
                    } else {
                        ApiResult.Error(StatusCodeException.BusinessError(
                            response.code,
                            response.message ?: "Data is null"
                        ))
                    }
                }
            } else {
                ApiResult.Error(StatusCodeException.BusinessError(
                    response.code,
                    response.message ?: response.msg ?: "Request failed"
                ))
            }
        } catch (e: ConnectException) {
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception message: ${e.message}")
            KLLog.e("Exception cause: ${e.cause}")
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "\u670d\u52a1\u5668\u8fde\u63a5\u5f02\u5e38", e))
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception message: ${e.message}")
            KLLog.e("Exception cause: ${e.cause}")
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38", e))
        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            KLLog.e("CancellationException message: ${e.message}")
            throw e
        } catch (e: Exception) {
            KLLog.e("Unexpected exception occurred", e)
            KLLog.e("Exception type: ${e.javaClass.simpleName}")
            KLLog.e("Exception message: ${e.message}")
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38", e))
        }
    }

}
