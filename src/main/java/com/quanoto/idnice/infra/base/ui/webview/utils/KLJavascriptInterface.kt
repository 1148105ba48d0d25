/*
 * Exposes jumpPage to page scripts through @JavascriptInterface. It logs the requested URL and
 * posts it as a CHECK_URL_TO_NATIVE_PAGE event for event-bus subscribers to handle.
 */
package com.quanoto.idnice.infra.base.ui.webview.utils

import android.content.Context
import android.webkit.JavascriptInterface

import com.quanoto.idnice.infra.event.bus.postEvent
import com.quanoto.idnice.infra.log.KLLog

class KLJavascriptInterface constructor(private val mContext: Context) {

    @JavascriptInterface
    fun jumpPage(pageURL: String) {
        KLLog.d("ScenesJump checkIntent: InternalLink--jumpPage>>$pageURL")
        postEvent("CHECK_URL_TO_NATIVE_PAGE", pageURL)
    }

    companion object {
        var alias = "klJsBridge"
    }
}
