/*
 * Takes the title and URL from WebViewModel, sets up the KLWebView with a chrome client that
 * drives the progress bar and the title, then loads the URL when there is one. handleBackPress
 * returns true only when it used the back press to go back in the page history.
 */
package com.quanoto.idnice.infra.base.ui.webview.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.R
import com.quanoto.idnice.infra.base.ui.databinding.FragmentCommonWebviewBinding

/**
 * Shows the page of CommonWebActivity's url extra in a KLWebView with a progress bar; the title
 * extra (or the page's own title) becomes the activity title. Back goes back in the page history
 * first.
 */
class CommonWebFragment : KLBaseVBFragment<FragmentCommonWebviewBinding>() {
    override val viewModel: WebViewModel by viewModels()

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCommonWebviewBinding =
        FragmentCommonWebviewBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-empty model title is set here and then takes precedence over page titles.
        if (!viewModel.mTitle.isNullOrEmpty()) activity?.title = viewModel.mTitle
        binding.webProgress.setColor(
            ContextCompat.getColor(requireContext(), R.color.color_transparent),
            ContextCompat.getColor(requireContext(), R.color.color_FFBC78)
        )
        // The order matters: initConfigs sets the settings, the builder collects the client, and
        // initView applies it. With no WebViewClient given, initView installs a default one, so
        // links open in this view.
        binding.webContent
            .initConfigs()
            .getBuilder()
            .setWebChromeClient(object : WebChromeClient() {
                // Reaching 100 hides the bar, and any lower value shows it again, so the bar comes
                // back when another page starts loading.
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    checkBinding {
                        binding.webProgress.setProgress(newProgress)
                        if (newProgress >= 100) binding.webProgress.hide() else binding.webProgress.show()
                    }
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    // Page titles are used only when the model has no title.
                    if (viewModel.mTitle.isNullOrEmpty()) activity?.title = title
                }
            })
            .initView()
        // With no URL the view stays blank.
        viewModel.mShowUrl?.let { binding.webContent.loadUrl(it) }
    }

    override fun handleBackPress(): Boolean {
        // With the view already gone, this returns false so the press goes on to the usual back
        // handling.
        val web = _binding?.webContent ?: return false
        if (!web.canGoBack()) return false
        web.goBack()
        return true
    }
}
