package com.quanoto.idnice.infra.base.ui.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The app's WebView: initConfigs() sets the usual settings, then getBuilder() sets the clients and
 * options, and the builder's initView() applies them.
 */
class KLWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    private val builder = Builder()

    @SuppressLint("SetJavaScriptEnabled")
    fun initConfigs(): KLWebView {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        return this
    }

    fun getBuilder(): Builder = builder

    inner class Builder {
        private var chromeClient: WebChromeClient? = null
        private var viewClient: WebViewClient? = null
        private var canCache = true
        private var linkJumpNewPage = false

        fun setWebChromeClient(client: WebChromeClient?) = apply { chromeClient = client }

        fun setWebViewClient(client: WebViewClient?) = apply { viewClient = client }

        fun setCanCache(cache: Boolean) = apply { canCache = cache }

        /** When false, links open in this view; when true the client decides (the default WebViewClient). */
        fun setLinkJumpNewPage(newPage: Boolean) = apply { linkJumpNewPage = newPage }

        fun initView(): KLWebView {
            settings.cacheMode = if (canCache) WebSettings.LOAD_DEFAULT else WebSettings.LOAD_NO_CACHE
            chromeClient?.let { webChromeClient = it }
            webViewClient = viewClient ?: WebViewClient()
            return this@KLWebView
        }
    }
}
