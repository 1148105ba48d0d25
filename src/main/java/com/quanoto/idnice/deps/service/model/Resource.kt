package com.quanoto.idnice.deps.service.model

import com.quanoto.idnice.deps.service.base.StatusCodeException

/** What a screen shows for one request: loading, the data, the failure, or nothing to show. */
sealed class Resource<out T> {
    object Loading : Resource<Nothing>()

    data class Data<out T>(val value: T) : Resource<T>()

    data class Error(val exception: StatusCodeException) : Resource<Nothing>()

    object NoData : Resource<Nothing>()

    companion object {
        fun <T> success(data: T): Resource<T> = Data(data)

        fun error(exception: StatusCodeException): Resource<Nothing> = Error(exception)

        fun noData(): Resource<Nothing> = NoData
    }
}
