/*
 * Handles JPush callbacks. Custom messages are only logged. A tapped notification clears the app
 * badge, parses its extras JSON into PushExtrasData and routes the user by pagePath through
 * ScenesJumpHelper.checkJumpByType, tagged FROM_SCENE_PUSH. pagePath is first read as Base64 text
 * in UTF-8. If anything in that route throws, the extras are parsed again and the raw pagePath is
 * used instead.
 */
package com.quanoto.idnice.util.push

import android.content.Context
import android.util.Base64
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.huawei.hms.adapter.Shortcuts
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.common.utils.Json
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.sdk.jpush.JpushInitHelper
import com.quanoto.idnice.sdk.jpush.PushExtrasData
import com.quanoto.idnice.util.ScenesJumpHelper
import java.nio.charset.Charset

class KLPushMessageReceiver : JPushMessageReceiver() {

    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        super.onMessage(context, customMessage)
        Shortcuts.logDebug("Push------------自定义消息：\n ", customMessage.toJson())
    }

    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        super.onNotifyMessageOpened(context, message)
        Shortcuts.logDebug("ScenesJump Push------------通知：\n ", message.toJson())

        // The badge is reset before the extras are read, so it is cleared even when the
        // notification has no extras or no usable path.
        context?.let { JpushInitHelper.setBadgeNumber(it,0) }

        // With null extras nothing below runs. With a null context the JSON is still parsed and
        // logged, but no jump is made.
        message?.notificationExtras?.let { extrasStr ->
            try {
                // 优先尝试解析为 JSON 对象
                val extrasData = 
                    Json.fromJson(extrasStr, PushExtrasData::class.java)
                KLLog.d("ScenesJump Push------------extrasData\uFF1A\n " + extrasData?.toJson())
                
                // 调用统一的跳转方法
                context?.let { ctx ->
                    extrasData?.pagePath?.let { path -> 
                        val resultString = String(
                            Base64.decode(path, Base64.DEFAULT), 
                            Charset.forName("UTF-8")
                        )
                        // Reached only when decoding succeeds. pagePath text that is not valid
                        // Base64 makes Base64.decode throw IllegalArgumentException, which lands
                        // in the catch below.
                        ScenesJumpHelper.checkJumpByType(
                            ctx, 
                            ScenesJumpHelper.FROM_SCENE_PUSH, 
                            resultString
                        )
                    }
                }
                
            } catch (e: Exception) {
                // 记录解析失败
                KLLog.e("ScenesJump Push------------Base64 decode failed: ${e.message}")
                // Any exception from the try block, including one raised by the jump itself,
                // brings control here, where the path is passed on undecoded.
                val extrasData =
                    Json.fromJson(extrasStr, PushExtrasData::class.java)
                // 调用统一的跳转方法
                context?.let { ctx ->
                    extrasData?.pagePath?.let { path -> 
                        ScenesJumpHelper.checkJumpByType(
                            ctx, 
                            ScenesJumpHelper.FROM_SCENE_PUSH, 
                            path
                        )
                    }
                }
            }
        }
    }
}
