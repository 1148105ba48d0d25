package com.quanoto.idnice.module.asset.works.detail.two_d

import androidx.lifecycle.lifecycleScope
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.ui.widdget.dialog.share.ShareHelper
import kotlinx.coroutines.launch

/**
 * The share result of the 2D detail's poster: each outcome shows its toast in the fragment's
 * lifecycle scope and closes the loading state, as detail/PlatSelectedListener does inline.
 */
class Work2dDetailShareCallback(private val fragment: Work2dDetailFragment) : ShareHelper.OnShareResultListener {
    override fun onCancel(platform: String) {
        fragment.lifecycleScope.launch { showToast("取消分享") }
        fragment.viewModel.closeLoading()
    }

    override fun onError(platform: String, throwable: Throwable) {
        fragment.lifecycleScope.launch { showToast("分享失败:${throwable.message}") }
        fragment.viewModel.closeLoading()
    }

    override fun onResult(platform: String) {
        fragment.lifecycleScope.launch { showToast("分享成功") }
        fragment.viewModel.closeLoading()
    }
}
