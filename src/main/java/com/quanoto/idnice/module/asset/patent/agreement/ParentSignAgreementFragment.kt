/*
 * Shows an agreement page in a WebView to a logged-in user and reports back when the screen is
 * destroyed. onViewCreated checks login and the URL held by the view model first, and it finishes
 * the activity before any view setup if either check fails. Only after both pass does initView
 * configure the WebView and load the URL. The chrome client keeps the page's file-chooser callback
 * in mUploadMessage5, and onActivityResult later fills and clears it. The web client cancels loads
 * with certificate errors and routes non-web URL schemes to other apps.
 */
package com.quanoto.idnice.module.asset.patent.agreement

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels

import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.databinding.FragmentParentSignAgreementBinding
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.R
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.base.ui.webview.ui.WebViewModel
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.event.bus.postEvent
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.module.account.login.DefaultLoginActivity

class ParentSignAgreementFragment : KLBaseVBFragment<FragmentParentSignAgreementBinding>() {

    private val signViewModel: PatentSignAgreementViewModel by viewModels()

    private fun onBackClicked(view: View) {
        activity?.finish()
    }

    private fun onConfirmClicked(view: View) {
    }

    /**
     * Holds the page's pending file-chooser callback between onShowFileChooser and
     * onActivityResult. It is null when no chooser is open.
     */
    private var mUploadMessage5: ValueCallback<Array<Uri>>? = null
    private val mWebChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(webView: WebView, i: Int) {
            super.onProgressChanged(webView, i)
            // Reads the nullable _binding, so a progress callback that arrives with no view bound
            // does nothing.
            val binding = _binding
            if (binding != null) {
                binding.webProgress.setProgress(i)
                // For example, a value of 40 shows the bar at 40 and a value of 100 hides it.
                if (i >= 100) {
                    binding.webProgress.hide()
                } else {
                    binding.webProgress.show()
                }
            }
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }

        @TargetApi(21)
        override fun onShowFileChooser(
            mWebView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            // Release a pending callback before accepting a new one
            if (mUploadMessage5 != null) {
                // Answers the earlier request with null, so the page learns it ended with no file
                // before the new callback replaces it.
                mUploadMessage5!!.onReceiveValue(null)
                mUploadMessage5 = null
            }
            mUploadMessage5 = filePathCallback
            // createIntent builds the picker intent from the page's file input parameters.
            val intent = fileChooserParams.createIntent()
            try {
                startActivityForResult(intent, WebViewModel.FILE_CHOOSE_RESULT_CODE_FOR_21)
            } catch (e: ActivityNotFoundException) {
                // No app can pick files, so the callback is dropped and false tells the WebView
                // that no chooser was shown.
                mUploadMessage5 = null
                return false
            }
            return true
        }
    }
    private val mWebViewClient: WebViewClient = object : WebViewClient() {

        override fun onPageFinished(webView: WebView, url: String) {
            super.onPageFinished(webView, url)
            KLLog.d("loadUrl:----PageFinished>>$url")
        }

        override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
            super.onPageStarted(view, url, bitmap)
            KLLog.d("loadUrl:----onPageStarted>>$url")
        }

        override fun onReceivedSslError(
            view: WebView,
            sslErrorHandler: SslErrorHandler,
            error: SslError
        ) {
            // Any certificate error cancels the load instead of proceeding.
            sslErrorHandler.cancel()
        }

        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
            val url = request.url.toString()
            // WeChat Pay H5 pages need a Referer header
            if (url.contains("https://wx.tenpay.com")) {
                // With no header map, the URL is loaded again through loadUrl with a map holding
                // Referer. Otherwise Referer is put into the request's existing map.
                if (request.requestHeaders == null) {
                    val headers: MutableMap<String, String> = HashMap()
                    headers["Referer"] = "merchant.example://"
                    view.loadUrl(url, headers)
                } else {
                    request.requestHeaders["Referer"] = "merchant.example://"
                }
                KLLog.d("WebViewClient-headers:" + request.requestHeaders)
            }
            // The default result lets the WebView fetch the request itself.
            return super.shouldInterceptRequest(view, request)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            KLLog.d("loadUrl:----shouldOverrideUrlLoading>>$url")
            val uri = request.url
            // Web links stay in the WebView, other schemes go to external apps
            when (uri.scheme) {
                "alipay", "taobao", "weixin" -> return try {
                    val intent =
                        Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                    true
                } catch (e: Exception) {
                    KLLog.e("无法处理的URL Scheme: $url", e)
                    true
                }
                "http", "https" -> return false
                else -> return try {
                    val intent =
                        Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                    true
                } catch (e: Exception) {
                    KLLog.e("无法处理的URL: $url", e)
                    true
                }
            }
        }
    }

    private fun initListener() {
        binding.ivBack.clickNoRepeat {
            onBackClicked(it)
        }
        binding.tvConfirm.clickNoRepeat {
            onConfirmClicked(it)
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        val barConfig = binding
        context?.let {
            // Sets the progress bar colors, a transparent track and an orange-red fill, taken from
            // the base UI resources.
            barConfig.webProgress.setColor(
                ContextCompat.getColor(it, R.color.color_transparent),
                ContextCompat.getColor(it, R.color.color_FF6247)
            )
        }
        barConfig.webContent
            .initConfigs()
            .getBuilder()
            .setWebChromeClient(mWebChromeClient)
            .setWebViewClient(mWebViewClient)
            .setCanCache(true)
            .setLinkJumpNewPage(false)
            .initView()

        barConfig.webContent.setVerticalScrollBarEnabled(true)
        barConfig.webContent.setHorizontalScrollBarEnabled(true)
        barConfig.webContent.setOverScrollMode(View.OVER_SCROLL_ALWAYS)

        val settings = barConfig.webContent.getSettings()
        settings.setDefaultTextEncodingName("utf-8")
        settings.setUseWideViewPort(true)
        settings.setLoadWithOverviewMode(true)
        settings.setAllowFileAccess(true)
        settings.setJavaScriptCanOpenWindowsAutomatically(true)
        settings.setJavaScriptEnabled(true)
        settings.setCacheMode(WebSettings.LOAD_DEFAULT)
        settings.setDatabaseEnabled(true)
        // Points database storage at the app's private "db" directory.
        settings.setDatabasePath(App.context.getDir("db", Context.MODE_PRIVATE).getPath())
        settings.setDomStorageEnabled(true)

        // Append platform and app version to the user agent
        val userAgentString = String.format("_cT=Android&_cV=${App.appVersion}&_cA=IdNice")
        // The two appends run in order. With appVersion 1.2.0, the user agent ends in
        // "_cT=Android&_cV=1.2.0&_cA=IdNiceIdNice".
        settings.setUserAgentString(settings.getUserAgentString() + userAgentString)
        settings.setUserAgentString(settings.getUserAgentString() + "IdNice")
        KLLog.d("UserAgent----" + settings.getUserAgentString())

        val cookieManager = CookieManager.getInstance()
        // Lets pages in this view set and send third-party cookies.
        cookieManager.setAcceptThirdPartyCookies(barConfig.webContent, true)

        // Remote debugging of the page is on only when App._showDebug is true.
        WebView.setWebContentsDebuggingEnabled(App._showDebug)

        // Remove JavaScript interfaces that the system may add by default
        barConfig.webContent.removeJavascriptInterface("searchBoxJavaBridge_")
        barConfig.webContent.removeJavascriptInterface("accessibility")
        barConfig.webContent.removeJavascriptInterface("accessibilityTraversal")
        // An https page will not load any http subresources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
    }

    fun initView() {
        val barConfig = binding
        // The status bar height is added to the title's top padding and its height. For example, a
        // 24 px status bar gives a height of dp2px(41) + 24. A height of zero or less leaves the
        // layout unchanged.
        val statusHeight = statusBarHeight()
        if (statusHeight > 0) {
            barConfig.clTitle.setPadding(0, statusHeight, 0, 0)
            barConfig.clTitle.layoutParams.height = dp2px(41) + statusHeight
        }

        initWebView()
        KLLog.d("loadUrl:----agreementUrl>>${viewModel.getAgreementUrl()}")
        // The !! relies on onViewCreated having rejected a null or empty URL before calling here.
        // A call from elsewhere with no URL throws.
        barConfig.webContent.loadUrl(viewModel.getAgreementUrl()!!)
    }

    fun subData() {
    }

    /** The file the page's chooser asked for goes back to the page (null when none was picked). */
    @Deprecated("startActivityForResult is how the chooser is started")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any other request code are ignored here.
        if (requestCode != WebViewModel.FILE_CHOOSE_RESULT_CODE_FOR_21) return
        mUploadMessage5?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
        // Cleared so that onShowFileChooser sees no pending callback the next time.
        mUploadMessage5 = null
    }

    override fun onDestroy() {
        // Runs on every destroy, including the early exits for a missing login or URL. In those
        // cases the posted URL may be null or empty.
        postEvent("UPDATE_SIGN_AGREEMENT_STATUS", viewModel.getAgreementUrl())
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusBarTransparent()
        // Checked before anything else. When the user is not logged in, the login screen opens and
        // this activity finishes without setting up the WebView.
        if (!UserAccountManager.isLogin()) {
            showToast("未获取到用户信息，请先登录")
            activity?.also {
                DefaultLoginActivity.start(it)
                it.finish()
            }
            return
        }
        val url = viewModel.getAgreementUrl()
        // A null or empty URL finishes the screen, which keeps the !! in initView from throwing.
        if (url.isNullOrEmpty()) {
            showToast(getString(R.string.toast_unknown_link))
            activity?.finish()
            return
        }
        // The view and WebView are set up before the click listeners are attached.
        initView()
        subData()
        initListener()
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentParentSignAgreementBinding {
        return FragmentParentSignAgreementBinding.inflate(layoutInflater, container, false)
    }

    /**
     * The base class and this fragment share one view model instance, created by viewModels() and
     * scoped to this fragment.
     */
    override val viewModel: PatentSignAgreementViewModel get() {
        return signViewModel
    }
}
