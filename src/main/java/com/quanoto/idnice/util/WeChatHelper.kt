package com.quanoto.idnice.util

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.log.KLLog
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * WeChat OpenSDK: login auth code, sharing, WeChat Pay and customer service. Every request needs the
 * WeChat app; without it the request is not sent and the user is told so. The app id and the
 * customer-service ids are placeholders.
 */
class WeChatHelper private constructor(context: Context) {

    companion object {
        const val WX_APP_ID = "YOUR_WECHAT_APP_ID"
        private const val WX_KF_CORP_ID = "YOUR_WECHAT_KF_CORP_ID"
        private const val WX_KF_URL = "YOUR_WECHAT_KF_URL"
        private const val THUMB_SIZE = 150

        @Volatile
        private var instance: WeChatHelper? = null

        @JvmStatic
        fun get(context: Context): WeChatHelper {
            return instance ?: synchronized(this) {
                instance ?: WeChatHelper(context.applicationContext).also { instance = it }
            }
        }

        /**
         * The api that WXEntryActivity hands WeChat's callbacks to; null before the app has a context.
         */
        @JvmStatic
        fun getWxApi(): IWXAPI? = App._context?.let { get(it).wxApi }
    }

    private val appContext: Context = context

    private val wxApi: IWXAPI = WXAPIFactory.createWXAPI(context, WX_APP_ID, true).apply {
        registerApp(WX_APP_ID)
    }

    /**
     * False, with a toast, when WeChat is not installed.
     */
    private fun checkWxInstalled(): Boolean {
        if (wxApi.isWXAppInstalled) return true
        KLLog.w("WeChatHelper", "WeChat is not installed")
        showToast("您还未安装微信客户端")
        return false
    }

    /**
     * The answer comes back to WXEntryActivity, which posts "WECHAT_AUTH_RESULT".
     */
    fun requestWechatAuthCode(): Boolean {
        if (!checkWxInstalled()) return false
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "idnice_wx_login"
        return wxApi.sendReq(req)
    }

    fun openWeChatKF(): Boolean {
        if (!checkWxInstalled()) return false
        val req = WXOpenCustomerServiceChat.Req()
        req.corpId = WX_KF_CORP_ID
        req.url = WX_KF_URL
        return wxApi.sendReq(req)
    }

    /**
     * jsConfig is the server's pay parameters, as a JSON string or an object that Gson writes out;
     * both the app-pay and the JS-pay key spellings are read.
     */
    fun payRequest(jsConfig: Any): Boolean {
        if (!checkWxInstalled()) return false
        val config = try {
            val tree: JsonElement = if (jsConfig is String) JsonParser.parseString(jsConfig) else Gson().toJsonTree(jsConfig)
            tree.asJsonObject
        } catch (e: Exception) {
            KLLog.e("WeChatHelper", "payRequest: bad jsConfig", e)
            return false
        }
        val req = PayReq()
        req.appId = config.string("appid", "appId") ?: WX_APP_ID
        req.partnerId = config.string("partnerid", "partnerId")
        req.prepayId = config.string("prepayid", "prepayId")
        req.nonceStr = config.string("noncestr", "nonceStr")
        req.timeStamp = config.string("timestamp", "timeStamp")
        req.packageValue = config.string("package", "packageValue") ?: "Sign=WXPay"
        req.sign = config.string("sign", "paySign")
        config.string("signType")?.let { req.signType = it }
        return wxApi.sendReq(req)
    }

    private fun JsonObject.string(vararg keys: String): String? {
        for (key in keys) {
            val value = get(key)
            if (value != null && !value.isJsonNull) return value.asString
        }
        return null
    }

    /**
     * scene: 0 chat, 1 Moments, 2 favorites. The bitmap is saved to a file and shared by its path.
     */
    fun shareImage2Wx4Path(bitmap: Bitmap, scene: Int): Boolean {
        if (!checkWxInstalled()) return false
        val file = File(appContext.externalCacheDir ?: appContext.cacheDir, "share/wx_share_${System.currentTimeMillis()}.jpg")
        try {
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        } catch (e: Exception) {
            KLLog.e("WeChatHelper", "shareImage2Wx4Path: save failed", e)
            return false
        }
        val imageObject = WXImageObject()
        imageObject.setImagePath(sharePath(file))
        val msg = WXMediaMessage(imageObject)
        msg.thumbData = thumbData(bitmap)
        return sendMessage("img", msg, scene)
    }

    /**
     * scene: 0 chat, 1 Moments, 2 favorites.
     */
    fun shareURL(context: Context, url: String, title: String, content: String, bitmap: Bitmap?, scene: Int): Boolean {
        if (!checkWxInstalled()) return false
        val msg = WXMediaMessage(WXWebpageObject(url))
        msg.title = title
        msg.description = content
        bitmap?.let { msg.thumbData = thumbData(it) }
        return sendMessage("webpage", msg, scene)
    }

    private fun sendMessage(type: String, msg: WXMediaMessage, scene: Int): Boolean {
        val req = SendMessageToWX.Req()
        req.transaction = type + System.currentTimeMillis()
        req.message = msg
        req.scene = when (scene) {
            1 -> SendMessageToWX.Req.WXSceneTimeline
            2 -> SendMessageToWX.Req.WXSceneFavorite
            else -> SendMessageToWX.Req.WXSceneSession
        }
        return wxApi.sendReq(req)
    }

    /**
     * WeChat 7.0.13 and later reads shared files only through a FileProvider uri granted to it;
     * older versions, or no provider in the manifest, get the plain path.
     */
    private fun sharePath(file: File): String {
        if (wxApi.wxAppSupportAPI < 0x27000D00) return file.absolutePath
        return try {
            val uri = FileProvider.getUriForFile(appContext, appContext.packageName + ".fileprovider", file)
            appContext.grantUriPermission("com.tencent.mm", uri, android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
            uri.toString()
        } catch (e: Exception) {
            file.absolutePath
        }
    }

    /**
     * A JPEG thumbnail under WeChat's 32 KB limit.
     */
    private fun thumbData(bitmap: Bitmap): ByteArray {
        val scale = THUMB_SIZE.toFloat() / maxOf(bitmap.width, bitmap.height, 1)
        val thumb = Bitmap.createScaledBitmap(
            bitmap,
            maxOf((bitmap.width * scale).toInt(), 1),
            maxOf((bitmap.height * scale).toInt(), 1),
            true
        )
        var quality = 90
        var bytes: ByteArray
        do {
            val out = ByteArrayOutputStream()
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out)
            bytes = out.toByteArray()
            quality -= 10
        } while (bytes.size > WXMediaMessage.THUMB_LENGTH_LIMIT && quality > 10)
        return bytes
    }
}
