package com.quanoto.idnice.sdk.jpush

import android.app.Application
import android.content.Context
import cn.jpush.android.api.JPushInterface
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.log.KLLog

/**
 * JPush: started after the privacy agreement; the registration id is reported to the server for
 * the logged-in user.
 */
object JpushInitHelper {

    fun initSDK(application: Application) {
        JPushInterface.setDebugMode(App.showDebug())
        JPushInterface.init(application)
        KLLog.d("JPush", "initSDK done")
    }

    fun setBadgeNumber(context: Context, num: Int) {
        JPushInterface.setBadgeNumber(context, num)
    }

    /**
     * Empty until JPush has registered this device.
     */
    fun getRegistrationID(context: Context): String {
        return JPushInterface.getRegistrationID(context) ?: ""
    }
}
