/*
 * Wraps each payment endpoint of PayApiService in a suspend function that hands back an ApiResult.
 * Each function follows the same path. It runs the service call on Dispatchers.IO, logs the
 * response serialized to JSON, and then maps it: Success when isSuccess holds and data is
 * non-null, BusinessError with the response code otherwise. Exceptions thrown on the way are
 * sorted by type into NetworkError or ParseError after logging, and cancellation goes to its own
 * clause. The only shared state is apiService, which is built when the repository is constructed,
 * and no function needs another to have run first.
 */
package com.quanoto.idnice.deps.service.repository

import com.google.gson.JsonSyntaxException
import com.huawei.hms.adapter.Shortcuts
import com.quanoto.idnice.deps.service.api.PayApiService
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.base.StatusCodeException
import com.quanoto.idnice.deps.service.model.request.RequestCertificateOrderCreateAndPay
import com.quanoto.idnice.deps.service.model.request.RequestMemberOrderCreateAndPay
import com.quanoto.idnice.deps.service.model.request.RequestParentApplyOrderPay
import com.quanoto.idnice.deps.service.model.request.RequestPointsOrderCreateAndPay
import com.quanoto.idnice.deps.service.model.response.Advertise
import com.quanoto.idnice.deps.service.model.response.CertificatePackage
import com.quanoto.idnice.deps.service.model.response.MemberPackage
import com.quanoto.idnice.deps.service.model.response.OrderDetail
import com.quanoto.idnice.deps.service.model.response.OrderPayment
import com.quanoto.idnice.deps.service.model.response.PointsPackage
import com.quanoto.idnice.deps.service.model.response.ResDefaultEmpty
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.infra.network.RetrofitClient
import java.io.IOException
import java.net.ConnectException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Keeps apiService as its only state, and each public function is a self-contained pipeline from
 * request to result, so the functions can be called in any order.
 */
class PayRepository : BaseRepository() {
    /**
     * Created once per repository instance from the object that RetrofitClient.owner.getInstance()
     * returns. All ten functions below go through this single service object, so changing how it
     * is obtained changes the endpoint for every one of them.
     */
    val apiService: PayApiService = RetrofitClient.owner.getInstance().create(PayApiService::class.java)

    /**
     * Asks for the payment result of orderNo and yields the server's Boolean. The possible
     * outcomes are: Success with the flag, BusinessError when the server rejects the request or
     * omits data, NetworkError or ParseError for thrown failures, or whatever the cancellation
     * clause returns.
     */
    suspend fun aliPayResult(orderNo: String): ApiResult<Boolean> {
        // The logging and mapping inside let also sit in this try. An exception thrown while
        // building the debug log or the result is therefore caught by the clauses below, not only
        // one from the network call.
        return try {
            // Only the service call is moved to the IO dispatcher. When withContext returns, let
            // runs on the caller's dispatcher, so the mapping below does not run on the IO pool.
            withContext(Dispatchers.IO) {
                apiService.aliPayResult(orderNo)
            }.let { response ->
                KLLog.d("response:----${response.toJson()}")
                // The response object decides isSuccess. When it is false, data is never read,
                // even if the server sent some.
                if (response.isSuccess) {
                    // A non-null flag is passed through as is, so a server false becomes
                    // Success(false), not an error. The elvis that follows fires only when data is
                    // null, because let here always yields a non-null Success.
                    response.data?.let { data ->
                        ApiResult.Success(data)
                    } ?: if (Boolean::class.javaObjectType.isAssignableFrom(ResDefaultEmpty::class.java)) {
                        // isAssignableFrom is true only when ResDefaultEmpty is java.lang.Boolean
                        // itself or a subtype of it. javaObjectType gives the boxed class because
                        // reflection works on classes, not on the primitive boolean.
                        try {
                            // Class.newInstance calls the public no-argument constructor
                            // reflectively. Any exception from that call, checked ones included,
                            // is caught just below and never leaves this function.
                            @Suppress("UNCHECKED_CAST") val emptyData: Boolean =
                                Boolean::class.javaObjectType.newInstance() as Boolean
                            ApiResult.Success(emptyData)
                        } catch (e: Exception) {
                            // Uses the same message fallback as the plain null-data branch, so a
                            // caller cannot tell a failed reflective construction from data that
                            // is simply missing.
                            ApiResult.Error(
                                StatusCodeException.BusinessError(
                                    response.code, response.message ?: "Data is null"
                                )
                            )
                        }
                    } else {
                        // A successful status with null data and a result type that
                        // ResDefaultEmpty does not fit is treated as a business failure. For
                        // example, a response with code 0 and a null message yields
                        // BusinessError(0, "Data is null").
                        ApiResult.Error(
                            StatusCodeException.BusinessError(
                                response.code,
                                response.message ?: "Data is null"
                            )
                        )
                    }
                } else {
                    // A failed response tries message, then msg, then a fixed text. With message
                    // null and msg "expired" the error text is "expired"; with both null it is
                    // "Request failed". The two null-data branches above never consult msg.
                    ApiResult.Error(
                        StatusCodeException.BusinessError(
                            response.code, response.message ?: response.msg ?: "Request failed"
                        )
                    )
                }
            }
        } catch (e: ConnectException) {
            // ConnectException extends IOException, so this clause must stay above the IOException
            // one. If it moved below, connection failures would be logged and reported through the
            // generic IO path with the other fallback text.
            KLLog.e("Server ConnectException occurred", e)
            // The second log line embeds the string returned by Shortcuts.logConnectFailure, which
            // receives a label, the exception message and the exception.
            KLLog.e(
                "Exception cause: ${
                    Shortcuts.logConnectFailure("Exception message: ", e.message, e)
                }"
            )
            // A null exception message falls back to a fixed connection text, and the exception is
            // kept as the cause for callers that want to inspect it.
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "服务器连接异常", e))
        } catch (e: IOException) {
            // Catches the remaining IO failures of the call, such as socket timeouts, once
            // connection failures have been handled above.
            KLLog.e("Network IOException occurred", e)
            // Uses the same two-line logging pattern as the connect case, but through
            // Shortcuts.logIoFailure.
            KLLog.e(
                "Exception cause: ${
                    Shortcuts.logIoFailure("Exception message: ", e.message, e)
                }"
            )
            // Produces the same NetworkError type as the connect case. The only difference is the
            // fallback text used when e.message is null.
            ApiResult.Error(
                StatusCodeException.NetworkError(e.message ?: "网络连接异常", e)
            )
        } catch (e: JsonSyntaxException) {
            // Gson's JsonSyntaxException is unchecked and is not an IOException. It needs its own
            // clause ahead of the catch-all to be reported as ParseError rather than NetworkError.
            KLLog.e("JSON parsing failed", e)
            // ParseError gets only the cause, because no response object, and so no response code,
            // exists when the body could not be parsed.
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            // withContext throws CancellationException when the calling coroutine is cancelled.
            // This clause catches it before the catch-all, and the value that Shortcuts.logCancel
            // returns becomes this function's result.
            Shortcuts.logCancel("CancellationException message: ", e.message, e)
        } catch (e: Exception) {
            // Every other exception, including runtime errors raised while mapping the response,
            // is logged through Shortcuts.logFailure together with a label for its type.
            KLLog.e(
                "Exception message: ${
                    Shortcuts.logFailure(
                        "Unexpected exception occurred", e, "Exception type: "
                    )
                }"
            )
            // Anything unclassified is still reported as NetworkError, so callers that branch on
            // the error type will handle it as a network problem.
            ApiResult.Error(
                StatusCodeException.NetworkError(e.message ?: "网络连接异常", e)
            )
        }
    }

    /**
     * Sends the certificate order request and returns the OrderPayment that the server issues for
     * it. The request object is handed to the service without any check in this function.
     */
    suspend fun certificateOrderCreateAndPay(pay: RequestCertificateOrderCreateAndPay): ApiResult<OrderPayment> {
        return try {
            withContext(Dispatchers.IO) {
                // The endpoint and the request type are the only differences from the other order
                // functions. The mapping of the response that follows is line for line the same.
                apiService.certificateOrderCreateAndPay(pay)
            }.let { response ->
                KLLog.d("response:----${response.toJson()}")
                if (response.isSuccess) {
                    response.data?.let { data ->
                        ApiResult.Success(data)
                    } ?: if (OrderPayment::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                        try {
                            // When this path succeeds, the caller receives a freshly built
                            // OrderPayment holding whatever its no-argument constructor sets, not
                            // values from the server.
                            @Suppress("UNCHECKED_CAST") val emptyData: OrderPayment =
                                OrderPayment::class.java.newInstance() as OrderPayment
                            ApiResult.Success(emptyData)
                        } catch (e: Exception) {
                            ApiResult.Error(
                                StatusCodeException.BusinessError(
                                    response.code, response.message ?: "Data is null"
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
                } else {
                    // A rejected order surfaces here with the server's code. Callers can therefore
                    // tell a business rejection from a transport failure by the error type alone.
                    ApiResult.Error(
                        StatusCodeException.BusinessError(
                            response.code, response.message ?: response.msg ?: "Request failed"
                        )
                    )
                }
            }
        } catch (e: ConnectException) {
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e(
                "Exception cause: ${
                    Shortcuts.logConnectFailure("Exception message: ", e.message, e)
                }"
            )
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "服务器连接异常", e))
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e(
                "Exception cause: ${
                    Shortcuts.logIoFailure("Exception message: ", e.message, e)
                }"
            )
            ApiResult.Error(
                StatusCodeException.NetworkError(e.message ?: "网络连接异常", e)
            )
        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            // This clause must precede catch (e: Exception), because
            // java.util.concurrent.CancellationException is a subclass of IllegalStateException
            // and would otherwise be mapped to NetworkError.
            Shortcuts.logCancel("CancellationException message: ", e.message, e)
        } catch (e: Exception) {
            KLLog.e(
                "Exception message: ${
                    Shortcuts.logFailure(
                        "Unexpected exception occurred", e, "Exception type: "
                    )
                }"
            )
            ApiResult.Error(
                StatusCodeException.NetworkError(e.message ?: "网络连接异常", e)
            )
        }
    }

    /**
     * Fetches the certificate packages as a list. An empty list in data is non-null, so it comes
     * back as Success with no elements; only an absent data field reaches the fallback.
     */
    suspend fun certificatePackageList(): ApiResult<List<CertificatePackage>> {
        return try {
            withContext(Dispatchers.IO) {
                apiService.certificatePackageList()
            }.let { response ->
                KLLog.d("response:----${response.toJson()}")
                if (response.isSuccess) {
                    response.data?.let { data ->
                        ApiResult.Success(data)
                    } ?: if (List::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                        try {
                            // Class.newInstance cannot construct an interface and throws
                            // InstantiationException, which the catch below turns into
                            // BusinessError. Null data in a successful response therefore ends as
                            // BusinessError on either branch.
                            @Suppress("UNCHECKED_CAST") val emptyData: List<CertificatePackage> =
                                List::class.java.newInstance() as List<CertificatePackage>
                            ApiResult.Success(emptyData)
                        } catch (e: Exception) {
                            ApiResult.Error(
                                StatusCodeException.BusinessError(
                                    response.code, response.message ?: "Data is null"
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
                } else {
                    // The code from a failed list request is kept in the error, so callers can
                    // still react to specific server codes even though no list is returned.
                    ApiResult.Error(
                        StatusCodeException.BusinessError(
                            response.code, response.message ?: response.msg ?: "Request failed"
                        )
                    )
                }
            }
        } catch (e: ConnectException) {
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e(
                "Exception cause: ${
                    Shortcuts.logConnectFailure("Exception message: ", e.message, e)
                }"
            )
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "服务器连接异常", e))
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e(
                "Exception cause: ${
                    Shortcuts.logIoFailure("Exception message: ", e.message, e)
                }"
            )
            ApiResult.Error(
                StatusCodeException.NetworkError(e.message ?: "网络连接异常", e)
            )
        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            Shortcuts.logCancel("CancellationException message: ", e.message, e)
        } catch (e: Exception) {
            KLLog.e(
                "Exception message: ${
                    Shortcuts.logFailure(
                        "Unexpected exception occurred", e, "Exception type: "
                    )
                }"
            )
            ApiResult.Error(
                StatusCodeException.NetworkError(e.message ?: "网络连接异常", e)
            )
        }
    }

    /**
     * Loads the membership benefit entries, typed as Advertise items, with no parameters. The
     * mapping matches the package-list functions, including a List fallback that can only end in
     * BusinessError.
     */
    suspend fun getMembershipBenefits(): ApiResult<List<Advertise>> {
        return try {
            withContext(Dispatchers.IO) {
                apiService.getMembershipBenefits()
            }.let { response ->
                KLLog.d("response:----${response.toJson()}")
                if (response.isSuccess) {
                    // The list reference from the response becomes the Success value directly. No
                    // sorting or filtering happens in this function.
                    response.data?.let { data ->
                        ApiResult.Success(data)
                    } ?: if (List::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                        try {
                            @Suppress("UNCHECKED_CAST") val emptyData: List<Advertise> =
                                List::class.java.newInstance() as List<Advertise>
                            ApiResult.Success(emptyData)
                        } catch (e: Exception) {
                            ApiResult.Error(
                                StatusCodeException.BusinessError(
                                    response.code, response.message ?: "Data is null"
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
                } else {
                    ApiResult.Error(
                        StatusCodeException.BusinessError(
                            response.code, response.message ?: response.msg ?: "Request failed"
                        )
                    )
                }
            }
        } catch (e: ConnectException) {
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e(
                "Exception cause: ${
                    Shortcuts.logConnectFailure("Exception message: ", e.message, e)
                }"
            )
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "服务器连接异常", e))
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e(
                "Exception cause: ${
                    Shortcuts.logIoFailure("Exception message: ", e.message, e)
                }"
            )
            ApiResult.Error(
                StatusCodeException.NetworkError(e.message ?: "网络连接异常", e)
            )
        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            // A cancelled benefits request does not reach the NetworkError mapping in the
            // catch-all, because it is handled by this earlier clause.
            Shortcuts.logCancel("CancellationException message: ", e.message, e)
        } catch (e: Exception) {
            KLLog.e(
                "Exception message: ${
                    Shortcuts.logFailure(
                        "Unexpected exception occurred", e, "Exception type: "
                    )
                }"
            )
            ApiResult.Error(
                StatusCodeException.NetworkError(e.message ?: "网络连接异常", e)
            )
        }
    }

    /**
     * Creates and pays for a membership order from the request and returns its OrderPayment. Every
     * outcome is handled exactly as in certificateOrderCreateAndPay; only the endpoint and the
     * request type differ.
     */
    suspend fun memberOrderCreateAndPay(pay: RequestMemberOrderCreateAndPay): ApiResult<OrderPayment> {
        return try {
            withContext(Dispatchers.IO) {
                apiService.memberOrderCreateAndPay(pay)
            }.let { response ->
                KLLog.d("response:----${response.toJson()}")
                if (response.isSuccess) {
                    response.data?.let { data ->
                        ApiResult.Success(data)
                    } ?: if (OrderPayment::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                        try {
                            @Suppress("UNCHECKED_CAST") val emptyData: OrderPayment =
                                OrderPayment::class.java.newInstance() as OrderPayment
                            ApiResult.Success(emptyData)
                        } catch (e: Exception) {
                            ApiResult.Error(
                                StatusCodeException.BusinessError(
                                    response.code, response.message ?: "Data is null"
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
                } else {
                    // The order of the fallback matters: a non-null message always wins over msg,
                    // even when msg carries more detail.
                    ApiResult.Error(
                        StatusCodeException.BusinessError(
                            response.code, response.message ?: response.msg ?: "Request failed"
                        )
                    )
                }
            }
        } catch (e: ConnectException) {
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e(
                "Exception cause: ${
                    Shortcuts.logConnectFailure("Exception message: ", e.message, e)
                }"
            )
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "服务器连接异常", e))
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e(
                "Exception cause: ${
                    Shortcuts.logIoFailure("Exception message: ", e.message, e)
                }"
            )
            ApiResult.Error(
                StatusCodeException.NetworkError(e.message ?: "网络连接异常", e)
            )
        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            Shortcuts.logCancel("CancellationException message: ", e.message, e)
        } catch (e: Exception) {
            KLLog.e(
                "Exception message: ${
                    Shortcuts.logFailure(
                        "Unexpected exception occurred", e, "Exception type: "
                    )
                }"
            )
            ApiResult.Error(
                StatusCodeException.NetworkError(e.message ?: "网络连接异常", e)
            )
        }
    }

    /**
     * Lists the membership packages on offer. Null data in a successful response goes through the
     * List fallback, which ends in BusinessError.
     */
    suspend fun memberPackageList(): ApiResult<List<MemberPackage>> {
        return try {
            withContext(Dispatchers.IO) {
                apiService.memberPackageList()
            }.let { response ->
                KLLog.d("response:----${response.toJson()}")
                if (response.isSuccess) {
                    response.data?.let { data ->
                        ApiResult.Success(data)
                    } ?: if (List::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                        try {
                            @Suppress("UNCHECKED_CAST") val emptyData: List<MemberPackage> =
                                List::class.java.newInstance() as List<MemberPackage>
                            ApiResult.Success(emptyData)
                        } catch (e: Exception) {
                            ApiResult.Error(
                                StatusCodeException.BusinessError(
                                    response.code, response.message ?: "Data is null"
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
                } else {
                    ApiResult.Error(
                        StatusCodeException.BusinessError(
                            response.code, response.message ?: response.msg ?: "Request failed"
                        )
                    )
                }
            }
        } catch (e: ConnectException) {
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e(
                "Exception cause: ${
                    Shortcuts.logConnectFailure("Exception message: ", e.message, e)
                }"
            )
            // The connect-failure result carries the original exception, so the cause is still
            // available to a caller that shows a retry.
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "服务器连接异常", e))
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e(
                "Exception cause: ${
                    Shortcuts.logIoFailure("Exception message: ", e.message, e)
                }"
            )
            ApiResult.Error(
                StatusCodeException.NetworkError(e.message ?: "网络连接异常", e)
            )
        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            Shortcuts.logCancel("CancellationException message: ", e.message, e)
        } catch (e: Exception) {
            KLLog.e(
                "Exception message: ${
                    Shortcuts.logFailure(
                        "Unexpected exception occurred", e, "Exception type: "
                    )
                }"
            )
            ApiResult.Error(
                StatusCodeException.NetworkError(e.message ?: "网络连接异常", e)
            )
        }
    }

    /**
     * Looks up one order by orderId, which is passed to the service untouched. This function does
     * not check the id, so any rejection of it arrives through the response branches.
     */
    suspend fun orderDetail(orderId: String): ApiResult<OrderDetail> {
        return try {
            withContext(Dispatchers.IO) {
                apiService.orderDetail(orderId)
            }.let { response ->
                KLLog.d("response:----${response.toJson()}")
                if (response.isSuccess) {
                    response.data?.let { data ->
                        ApiResult.Success(data)
                    } ?: if (OrderDetail::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                        try {
                            @Suppress("UNCHECKED_CAST") val emptyData: OrderDetail =
                                OrderDetail::class.java.newInstance() as OrderDetail
                            ApiResult.Success(emptyData)
                        } catch (e: Exception) {
                            ApiResult.Error(
                                StatusCodeException.BusinessError(
                                    response.code, response.message ?: "Data is null"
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
                } else {
                    // A missing or refused order is reported with the server's code and text, not
                    // as an exception.
                    ApiResult.Error(
                        StatusCodeException.BusinessError(
                            response.code, response.message ?: response.msg ?: "Request failed"
                        )
                    )
                }
            }
        } catch (e: ConnectException) {
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e(
                "Exception cause: ${
                    Shortcuts.logConnectFailure("Exception message: ", e.message, e)
                }"
            )
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "服务器连接异常", e))
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e(
                "Exception cause: ${
                    Shortcuts.logIoFailure("Exception message: ", e.message, e)
                }"
            )
            ApiResult.Error(
                StatusCodeException.NetworkError(e.message ?: "网络连接异常", e)
            )
        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            Shortcuts.logCancel("CancellationException message: ", e.message, e)
        } catch (e: Exception) {
            KLLog.e(
                "Exception message: ${
                    Shortcuts.logFailure(
                        "Unexpected exception occurred", e, "Exception type: "
                    )
                }"
            )
            ApiResult.Error(
                StatusCodeException.NetworkError(e.message ?: "网络连接异常", e)
            )
        }
    }

    /**
     * Pays for a parent application order described by the request and yields OrderPayment. The
     * path through the code is identical to the create-and-pay functions.
     */
    suspend fun parentApplyOrderPay(pay: RequestParentApplyOrderPay): ApiResult<OrderPayment> {
        return try {
            withContext(Dispatchers.IO) {
                apiService.parentApplyOrderPay(pay)
            }.let { response ->
                KLLog.d("response:----${response.toJson()}")
                if (response.isSuccess) {
                    response.data?.let { data ->
                        ApiResult.Success(data)
                    } ?: if (OrderPayment::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                        try {
                            @Suppress("UNCHECKED_CAST") val emptyData: OrderPayment =
                                OrderPayment::class.java.newInstance() as OrderPayment
                            ApiResult.Success(emptyData)
                        } catch (e: Exception) {
                            ApiResult.Error(
                                StatusCodeException.BusinessError(
                                    response.code, response.message ?: "Data is null"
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
                } else {
                    ApiResult.Error(
                        StatusCodeException.BusinessError(
                            response.code, response.message ?: response.msg ?: "Request failed"
                        )
                    )
                }
            }
        } catch (e: ConnectException) {
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e(
                "Exception cause: ${
                    Shortcuts.logConnectFailure("Exception message: ", e.message, e)
                }"
            )
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "服务器连接异常", e))
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e(
                "Exception cause: ${
                    Shortcuts.logIoFailure("Exception message: ", e.message, e)
                }"
            )
            ApiResult.Error(
                StatusCodeException.NetworkError(e.message ?: "网络连接异常", e)
            )
        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            // A cancellation during this payment call is handled by this clause, not by the
            // catch-all below.
            Shortcuts.logCancel("CancellationException message: ", e.message, e)
        } catch (e: Exception) {
            KLLog.e(
                "Exception message: ${
                    Shortcuts.logFailure(
                        "Unexpected exception occurred", e, "Exception type: "
                    )
                }"
            )
            ApiResult.Error(
                StatusCodeException.NetworkError(e.message ?: "网络连接异常", e)
            )
        }
    }

    /**
     * Creates and pays for a points order from the request and returns its OrderPayment. The
     * mapping is the same as for the certificate and membership orders.
     */
    suspend fun pointsOrderCreateAndPay(pay: RequestPointsOrderCreateAndPay): ApiResult<OrderPayment> {
        return try {
            withContext(Dispatchers.IO) {
                apiService.pointsOrderCreateAndPay(pay)
            }.let { response ->
                KLLog.d("response:----${response.toJson()}")
                if (response.isSuccess) {
                    response.data?.let { data ->
                        ApiResult.Success(data)
                    } ?: if (OrderPayment::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                        try {
                            @Suppress("UNCHECKED_CAST") val emptyData: OrderPayment =
                                OrderPayment::class.java.newInstance() as OrderPayment
                            ApiResult.Success(emptyData)
                        } catch (e: Exception) {
                            ApiResult.Error(
                                StatusCodeException.BusinessError(
                                    response.code, response.message ?: "Data is null"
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
                } else {
                    // A rejected points order keeps the server's code so that the caller can react
                    // to specific rejections.
                    ApiResult.Error(
                        StatusCodeException.BusinessError(
                            response.code, response.message ?: response.msg ?: "Request failed"
                        )
                    )
                }
            }
        } catch (e: ConnectException) {
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e(
                "Exception cause: ${
                    Shortcuts.logConnectFailure("Exception message: ", e.message, e)
                }"
            )
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "服务器连接异常", e))
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e(
                "Exception cause: ${
                    Shortcuts.logIoFailure("Exception message: ", e.message, e)
                }"
            )
            ApiResult.Error(
                StatusCodeException.NetworkError(e.message ?: "网络连接异常", e)
            )
        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            Shortcuts.logCancel("CancellationException message: ", e.message, e)
        } catch (e: Exception) {
            KLLog.e(
                "Exception message: ${
                    Shortcuts.logFailure(
                        "Unexpected exception occurred", e, "Exception type: "
                    )
                }"
            )
            ApiResult.Error(
                StatusCodeException.NetworkError(e.message ?: "网络连接异常", e)
            )
        }
    }

    /**
     * Lists the points packages. As with the other list functions, an empty list is Success, while
     * null data in a successful response ends as BusinessError.
     */
    suspend fun pointsPackageList(): ApiResult<List<PointsPackage>> {
        return try {
            withContext(Dispatchers.IO) {
                apiService.pointsPackageList()
            }.let { response ->
                KLLog.d("response:----${response.toJson()}")
                if (response.isSuccess) {
                    response.data?.let { data ->
                        ApiResult.Success(data)
                    } ?: if (List::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                        try {
                            @Suppress("UNCHECKED_CAST") val emptyData: List<PointsPackage> =
                                List::class.java.newInstance() as List<PointsPackage>
                            ApiResult.Success(emptyData)
                        } catch (e: Exception) {
                            ApiResult.Error(
                                StatusCodeException.BusinessError(
                                    response.code, response.message ?: "Data is null"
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
                } else {
                    ApiResult.Error(
                        StatusCodeException.BusinessError(
                            response.code, response.message ?: response.msg ?: "Request failed"
                        )
                    )
                }
            }
        } catch (e: ConnectException) {
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e(
                "Exception cause: ${
                    Shortcuts.logConnectFailure("Exception message: ", e.message, e)
                }"
            )
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "服务器连接异常", e))
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e(
                "Exception cause: ${
                    Shortcuts.logIoFailure("Exception message: ", e.message, e)
                }"
            )
            ApiResult.Error(
                StatusCodeException.NetworkError(e.message ?: "网络连接异常", e)
            )
        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            Shortcuts.logCancel("CancellationException message: ", e.message, e)
        } catch (e: Exception) {
            KLLog.e(
                "Exception message: ${
                    Shortcuts.logFailure(
                        "Unexpected exception occurred", e, "Exception type: "
                    )
                }"
            )
            ApiResult.Error(
                StatusCodeException.NetworkError(e.message ?: "网络连接异常", e)
            )
        }
    }

    /**
     * Asks for the result of a payment by orderNo together with prepayId, passed to the service in
     * that order. Both parameters are Strings, so swapped arguments at a call site still compile.
     */
    suspend fun wechatPayResult(orderNo: String, prepayId: String): ApiResult<Boolean> {
        return try {
            withContext(Dispatchers.IO) {
                apiService.wechatPayResult(orderNo, prepayId)
            }.let { response ->
                KLLog.d("response:----${response.toJson()}")
                if (response.isSuccess) {
                    response.data?.let { data ->
                        ApiResult.Success(data)
                    } ?: if (Boolean::class.javaObjectType.isAssignableFrom(ResDefaultEmpty::class.java)) {
                        try {
                            @Suppress("UNCHECKED_CAST") val emptyData: Boolean =
                                Boolean::class.javaObjectType.newInstance() as Boolean
                            ApiResult.Success(emptyData)
                        } catch (e: Exception) {
                            ApiResult.Error(
                                StatusCodeException.BusinessError(
                                    response.code, response.message ?: "Data is null"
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
                } else {
                    // A server-reported failure of the payment query comes back as BusinessError.
                    // This is distinct from a successful query that returns false, which is
                    // Success(false).
                    ApiResult.Error(
                        StatusCodeException.BusinessError(
                            response.code, response.message ?: response.msg ?: "Request failed"
                        )
                    )
                }
            }
        } catch (e: ConnectException) {
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e(
                "Exception cause: ${
                    Shortcuts.logConnectFailure("Exception message: ", e.message, e)
                }"
            )
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "服务器连接异常", e))
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e(
                "Exception cause: ${
                    Shortcuts.logIoFailure("Exception message: ", e.message, e)
                }"
            )
            ApiResult.Error(
                StatusCodeException.NetworkError(e.message ?: "网络连接异常", e)
            )
        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            // The result of the payment query after a cancellation is whatever Shortcuts.logCancel
            // returns, as in the other functions.
            Shortcuts.logCancel("CancellationException message: ", e.message, e)
        } catch (e: Exception) {
            KLLog.e(
                "Exception message: ${
                    Shortcuts.logFailure(
                        "Unexpected exception occurred", e, "Exception type: "
                    )
                }"
            )
            // The last resort for any exception not matched above. It ends the function with a
            // NetworkError that keeps the exception as its cause.
            ApiResult.Error(
                StatusCodeException.NetworkError(e.message ?: "网络连接异常", e)
            )
        }
    }
}
