/*
 * Receives callbacks from the WeChat SDK. onCreate and onNewIntent hand the incoming intent to the
 * API from WeChatHelper, whose handleIntent then calls onReq or onResp on this activity. A login
 * response becomes a WxAuthResult, posted on the main thread under the event name
 * WECHAT_AUTH_RESULT. Share, mini-program and payment responses are only logged. onResp always
 * finishes the activity. onReq finishes it only for a ShowMessageFromWX request, and first starts
 * the app when the activity stack holds at most one entry.
 */
package com.quanoto.idnice.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import DataUtils.TextFormatter
import com.huawei.hms.adapter.Shortcuts
import com.quanoto.idnice.infra.base.ui.helper.ActivityStackManager
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.common.utils.AppUtils
import com.quanoto.idnice.infra.event.bus.postEvent
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.util.WeChatHelper
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        KLLog.d("WXEntryActivity----onCreate")
        // If getWxApi returns null, the intent is dropped and no callback runs, so neither onReq
        // nor onResp finishes the activity.
        if (intent != null) {
            WeChatHelper.getWxApi()?.handleIntent(intent, this)
        }
    }

    public override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        KLLog.d("WXEntryActivity----onNewIntent")
        if (intent != null) {
            // The new intent is dispatched directly. setIntent is not called, so the activity's
            // intent property still holds the one from onCreate.
            WeChatHelper.getWxApi()?.handleIntent(intent, this)
        }
    }

    override fun onReq(req: BaseReq?) {
        KLLog.d("WXEntryActivity>>---------onReq")
        if (req != null) {
            KLLog.d("WXEntryActivity>>---------onReq: ${req.toJson()}")

            when (req.type) {
                ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX -> {
                    if (req is ShowMessageFromWX.Req) {
                        Shortcuts.logDebug("WXEntryActivity>>---------ShowMessageFromWX.Req: ", req.toJson())

                        val showMessageReq: ShowMessageFromWX.Req = req
                        val msg: WXMediaMessage = showMessageReq.message

                        val messageExt = msg.messageExt

                        // At most one entry on the stack means there is no other app screen to
                        // return to, so the app is launched by its package name before this
                        // activity closes.
                        if (ActivityStackManager.getStack().size <= 1) {
                            //启动app 的逻辑
                            AppUtils.launchApp(this@WXEntryActivity, applicationContext.packageName)
                        }

                        finish()
                    }
                }
            }
        }
    }

    override fun onResp(resp: BaseResp?) {
        KLLog.d("WXEntryActivity----onResp")
        if (resp != null){
            KLLog.d("WXEntryActivity----onResp: ${resp.toJson()}")

            when (resp.type) {
                ConstantsAPI.COMMAND_SENDAUTH -> {
                    // 获取授权码
                    val resp = resp as SendAuth.Resp
                    val code = resp.code

                    Shortcuts.logDebug("WXEntryActivity----onResp: auth Code: ", code)
                    // For example, ERR_OK yields isSuccess true with the auth code, and
                    // ERR_USER_CANCEL yields a fixed cancel message. Any other code, such as
                    // ERR_AUTH_DENIED, yields a message built by TextFormatter.withPrefix from the
                    // failure prefix and errStr.
                    val result: WxAuthResult = when (resp.errCode) {
                        BaseResp.ErrCode.ERR_OK -> {
                            WxAuthResult(isSuccess = true, code = code)
                        }

                        BaseResp.ErrCode.ERR_USER_CANCEL -> {
                            WxAuthResult(isSuccess = false, errorMsg = "用户取消授权")
                        }

                        else -> {
                            WxAuthResult(
                                isSuccess = false,
                                errorMsg = TextFormatter.withPrefix("授权失败: ", resp.errStr)
                            )
                        }
                    }

                    // Listeners waiting for the login outcome receive it under this event name,
                    // and runOnUiThread makes the posting happen on the main thread.
                    runOnUiThread { postEvent("WECHAT_AUTH_RESULT", result) }
                }

                ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> {
                    val sendWxResp: SendMessageToWX.Resp = resp as SendMessageToWX.Resp
                    KLLog.d("WXEntryActivity----onResp: sendWxResp full: $sendWxResp")

                    Shortcuts.logDebug("WXEntryActivity----onResp: sendWxResp: ", sendWxResp.errStr)
                }

                ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM -> {
                    val sendToMini: WXLaunchMiniProgram.Resp = resp as WXLaunchMiniProgram.Resp
                    KLLog.d("WXEntryActivity----onResp: sendToMini full: $sendToMini")

                    Shortcuts.logDebug("WXEntryActivity----onResp: sendToMini: ", sendToMini.errStr)
                }

                ConstantsAPI.COMMAND_PAY_BY_WX  -> {
                    KLLog.d("WXEntryActivity----支付结果 onResp: code>>${resp.errCode} ${resp.toJson()}")
                }

            }

        }
        // Reached for every response, including a null one or an unhandled type, so the activity
        // never stays open after onResp.
        finish()
    }

}
