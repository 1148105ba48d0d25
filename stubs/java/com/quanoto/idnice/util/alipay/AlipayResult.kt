// Stand-in for the app's Alipay wrapper (com.quanoto.idnice.util.alipay, over the Alipay SDK's
// PayTask, which no registry serves): the result of one payment as the SDK reports it.
package com.quanoto.idnice.util.alipay

/**
 * The SDK's answer only; whether an order is paid is always asked of the server.
 */
sealed class AlipayResult {
    data class Success(val resultStatus: String, val result: String?) : AlipayResult()

    data class Failure(val resultStatus: String, val memo: String?) : AlipayResult()

    object Cancel : AlipayResult() {
        override fun toString(): String = "Cancel"
    }
}
