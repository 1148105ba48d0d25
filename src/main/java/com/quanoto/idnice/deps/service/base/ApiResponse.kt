package com.quanoto.idnice.deps.service.base

/**
 * Standard API response wrapper
 */
data class ApiResponse<T>(
    val code: Int,
    val data: T?,
    var message : String? = null,
) {
    var msg: String? = null
        private set

    /**
     * Only code 200 counts as success; other codes, even 201, fail.
     */
    val isSuccess: Boolean
        get() = code in successCodes

    /** The server's text for a failure: message, else msg. */
    fun getErrorMsg(): String? = message ?: msg

    companion object {
        /**
         * Success codes
         */
        val successCodes: Set<Int> = setOf(200)
    }
}
