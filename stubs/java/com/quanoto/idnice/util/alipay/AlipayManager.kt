// Stand-in for the app's Alipay wrapper (com.quanoto.idnice.util.alipay, over the Alipay SDK's
// PayTask, which no registry serves). It never completes a payment by itself: pay answers Failure,
// as the SDK does when no Alipay client takes the order, so the screen asks the server for the
// result (unpaid unless a test set it).
package com.quanoto.idnice.util.alipay

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.quanoto.idnice.infra.log.KLLog

class AlipayManager private constructor() {

    companion object {
        private val manager: AlipayManager by lazy { AlipayManager() }

        @JvmStatic
        fun getInstance(): AlipayManager = manager
    }

    private var appId: String = ""

    fun registerAppId(appId: String) {
        this.appId = appId
    }

    /**
     * orderInfo is the signed order string from the server; the callback runs on the main thread.
     */
    fun pay(activity: Activity, orderInfo: String, showLoading: Boolean, callback: (AlipayResult) -> Unit) {
        KLLog.d("AlipayManager", "pay: no Alipay client, order not paid (appId=$appId)")
        val result: AlipayResult = AlipayResult.Failure("4000", "支付宝客户端不可用")
        Handler(Looper.getMainLooper()).post { callback(result) }
    }
}
