package com.quanoto.idnice.sdk.umeng

import android.app.Activity
import android.app.Application
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.log.KLLog
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.umverify.UMVerifyHelper
import com.umeng.umverify.listener.UMPreLoginResultListener
import com.umeng.umverify.listener.UMTokenResultListener
import com.umeng.umverify.model.UMTokenRet
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Umeng statistics (common SDK) and Umeng one-key login (umverify). The app key and the umverify
 * secret are placeholders.
 */
object UmengInitHelper {
    private const val UMENG_APP_KEY = "YOUR_UMENG_APP_KEY"
    private const val UMVERIFY_SECRET = "YOUR_UMVERIFY_SECRET"

    private var initialized = false
    private var umVerifyHelper: UMVerifyHelper? = null

    /**
     * The last prefetch result, kept for the process so a later login screen skips the prefetch.
     */
    private var perTokenRet: UMTokenRet? = null

    private val loginResultListeners = CopyOnWriteArrayList<OnKeyLoginTokenResultListener>()

    // Each token result of the auth page goes to every listener added at that time.
    private val tokenResultListener = object : UMTokenResultListener {
        override fun onTokenSuccess(ret: String?) {
            loginResultListeners.forEach { it.onTokenSuccess(ret) }
        }

        override fun onTokenFailed(ret: String?) {
            loginResultListeners.forEach { it.onTokenFailed(ret) }
        }
    }

    /**
     * Before the privacy agreement: registers the key only, nothing is collected or sent.
     */
    fun preInitSdk(application: Application) {
        umeng("preInit") {
            UMConfigure.setLogEnabled(App.showDebug())
            UMConfigure.preInit(application, UMENG_APP_KEY, App._channel)
        }
    }

    /**
     * After the privacy agreement. Called again on later agreements, so it runs once.
     */
    @Synchronized
    fun initSdk() {
        if (initialized) return
        initialized = umeng("init") {
            UMConfigure.setLogEnabled(App.showDebug())
            UMConfigure.init(App.context, UMENG_APP_KEY, App._channel, UMConfigure.DEVICE_TYPE_PHONE, "")
        }
        KLLog.d("UMENG", "initSdk done: $initialized")
    }

    fun onResume(activity: Activity) {
        if (initialized) umeng("onResume") { MobclickAgent.onResume(activity) }
    }

    fun onPause(activity: Activity) {
        if (initialized) umeng("onPause") { MobclickAgent.onPause(activity) }
    }

    /**
     * Statistics must never stop the app: a failing Umeng call (an exception, or a class the
     * runtime can't load, as on a plain JVM host whose verifier rejects the SDK's classes) is
     * logged and the call skipped. True when the call ran.
     */
    private inline fun umeng(what: String, block: () -> Unit): Boolean {
        return try {
            block()
            true
        } catch (e: Throwable) {
            KLLog.w("UMENG", "$what skipped: $e")
            false
        }
    }

    @Synchronized
    fun getUMVerifyHelper(): UMVerifyHelper {
        return umVerifyHelper ?: UMVerifyHelper.getInstance(App.context, tokenResultListener).also {
            it.setAuthSDKInfo(UMVERIFY_SECRET)
            umVerifyHelper = it
        }
    }

    /**
     * Prefetches the number so the auth page opens fast; the listener learns whether this device
     * and network can use one-key login at all.
     */
    fun accelerateLoginPage(timeout: Int, listener: UMPreLoginResultListener) {
        getUMVerifyHelper().accelerateLoginPage(timeout, listener)
    }

    fun getPerTokenRet(): UMTokenRet? = perTokenRet

    fun setPerTokenRet(ret: UMTokenRet?) {
        perTokenRet = ret
    }

    fun addLoginResultListener(listener: OnKeyLoginTokenResultListener) {
        if (!loginResultListeners.contains(listener)) loginResultListeners.add(listener)
    }

    fun removeLoginResultListener(listener: OnKeyLoginTokenResultListener) {
        loginResultListeners.remove(listener)
    }
}
