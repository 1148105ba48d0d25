package com.quanoto.idnice.deps.service.base

/**
 * Why a request failed: [code] is the server's business code when it answered (e.g. 401/402/1016
 * for an ended session), null for failures on this side; [message] is shown to the user.
 */
sealed class StatusCodeException(
    val code: Int?,
    override val message: String?,
    cause: Throwable? = null
) : Exception(message, cause) {

    /** The server answered with a code other than success. */
    class BusinessError(code: Int, message: String) : StatusCodeException(code, message)

    /** The server answered "failed" (the generic suspendCall path). */
    class ValidationFailed(message: String, code: Int? = null) : StatusCodeException(code, message)

    /** No answer: connection, I/O or an unexpected failure. */
    class NetworkError(message: String, cause: Throwable) : StatusCodeException(null, message, cause)

    /** An answer that couldn't be read, or had no data. */
    class ParseError(cause: Throwable) : StatusCodeException(null, cause.message ?: "数据解析异常", cause)
}
