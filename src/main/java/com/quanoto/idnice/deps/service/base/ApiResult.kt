package com.quanoto.idnice.deps.service.base

import java.util.concurrent.CancellationException

/**
 * Result wrapper for API calls
 */
sealed class ApiResult<out T> {
    /**
     * Success state with data
     */
    data class Success<T>(val data: T) : ApiResult<T>()
    
    /**
     * Error state with exception
     */
    data class Error(val exception: StatusCodeException) : ApiResult<Nothing>()
    
    /**
     * Coroutine cancellation state
     */
    data class Cancel(val exception: CancellationException) : ApiResult<Nothing>()
    
    /**
     * Loading state
     */
    object Loading : ApiResult<Nothing>()
}
