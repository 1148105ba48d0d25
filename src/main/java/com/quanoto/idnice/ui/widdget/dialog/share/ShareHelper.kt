/*
 * Builds XPopup bottom sheets that list share targets, and routes the tapped target to WeChat link
 * sharing, WeChat image sharing, copying to the clipboard or saving a poster to the gallery. The
 * public dialog functions build a list of platform keys and hand it to shareAndOperationDialog or
 * showSharePosterDialog. Those turn the keys into display items through getShareItemData, then map
 * a tapped position back to its key and call shareUrl, shareImage or downloadPic. Every path reads
 * the host fragment's viewModel for its loading indicator. Outcomes go out through
 * OnShareResultListener, where a default listener shows toasts, and the chosen key is passed to
 * OnPlatSelectedListener.
 */
package com.quanoto.idnice.ui.widdget.dialog.share

import android.graphics.Bitmap
import android.os.Build
import android.view.View

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.quanoto.idnice.R
import com.quanoto.idnice.infra.base.ui.KLBaseFragment
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.kts.AppScope
import com.quanoto.idnice.infra.common.kts.copyToClipboard
import com.quanoto.idnice.infra.common.utils.AppUtils
import com.quanoto.idnice.infra.common.utils.BitmapUtils
import com.quanoto.idnice.infra.common.utils.DownloadManagerUtil
import com.quanoto.idnice.infra.common.utils.TimeUtils
import com.quanoto.idnice.infra.glide.glideWithThumbBitmap
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.util.WeChatHelper
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * @description：分享通用工具类
 *
 */
object ShareHelper {

    /**
     * Saves a remote image through DownloadManagerUtil and reports the outcome with toasts. The
     * loading indicator shown while bytes arrive is closed on both completion and error.
     */
    private fun downloadPic(baseFragment: KLBaseFragment, imageUrl: String): Unit = baseFragment.run {
        // Returns without downloading when the fragment has no activity, the activity is
        // finishing, or the application context is not set, so the later App.context read has a
        // value.
        if (activity == null || requireActivity().isFinishing || App._context == null) return@run

        val appContext = App.context

        // 执行下载
        val downloadUtil = DownloadManagerUtil.getInstance(appContext)
        // The file name comes from generateName for the image type and this URL, so the same URL
        // gets a name derived the same way on each call.
        downloadUtil.downloadFile(
            imageUrl,
            downloadUtil.generateName(DownloadManagerUtil.FileType.IMAGE, imageUrl),
            DownloadManagerUtil.FileType.IMAGE,
            "Images",
            object : DownloadManagerUtil.DownloadListener {
                override fun onDownloadComplete(filePath: String?) {
                    viewModel.closeLoading()
                    val str = appContext.getString(R.string.toast_save_poster_success)
                    showToast(str)
                }

                override fun onError(message: String) {
                    viewModel.closeLoading()
                    showToast("保存到相册失败，请稍后重试")
                }

                override fun onProgress(progress: Int) {
                    // Runs on each progress callback, so showLoading is called repeatedly during
                    // one download rather than once.
                    viewModel.showLoading("下载中...")
                }
            }
        )
    }


    /**
     * 创建分享items
     *
     *  Wechat 微信好友
     *  WechatMoments 微信朋友圈
     *  SavePoster 保存至相册
     */
    fun getShareItemData(sharePlats: List<String>?): List<ShareItemBean> {
        // Keys outside the three handled cases are dropped, order is kept and repeated keys give
        // repeated items. A null list gives an empty result. For example, ["Copy", "Wechat",
        // "Wechat"] yields two Wechat items.
        val shareList = arrayListOf<ShareItemBean>()
        sharePlats?.forEach { shareItem ->
            when (shareItem) {
                "Wechat" -> shareList.add(ShareItemBean(shareItem, "微信好友", R.drawable.ic_wechat))
                "WechatMoments" -> shareList.add(ShareItemBean(shareItem, "朋友圈", R.drawable.ic_share_wechat_moments))
                "SavePoster" -> shareList.add(ShareItemBean(shareItem, "保存至相册", R.drawable.ic_save_to_album))
            }
        }
        return shareList
    }


    /**
     * 分享和操作
     *
     * 分享 平台选择或者复制功能
     *
     *  sharePlats 平台列表
     *  Copy 复制
     *  Wechat 微信好友
     *  WechatMoments 微信朋友圈
     */
    fun shareAndOperationDialog(
        baseFragment: KLBaseFragment,
        shareUrl: String,
        imageUrl: String?,
        title: String?,
        description: String?,
        onPlatSelectedListener: OnPlatSelectedListener?,
        onShareResultListener: OnShareResultListener?,
        sharePlats: List<String>,
        additionalList: List<String>?,
    ): Unit = baseFragment.run {

        // Shows nothing once the fragment is detached or its activity is finishing, since the
        // popup needs a live context and lifecycle.
        if (activity == null || requireActivity().isFinishing) return@run
        // Falls back to a listener that toasts the outcome and closes the loading indicator. The
        // toasts are posted on the fragment's lifecycleScope, so they are dropped if the fragment
        // is destroyed first.
        val shareResultListener = onShareResultListener ?: object : OnShareResultListener {
            override fun onCancel(platform: String) {
                lifecycleScope.launch {
                    showToast("取消分享")
                }
                viewModel.closeLoading()
            }

            override fun onError(platform: String, throwable: Throwable) {
                lifecycleScope.launch {
                    showToast("分享失败:${throwable.message}")
                }
                viewModel.closeLoading()
            }

            override fun onResult(platform: String) {
                lifecycleScope.launch {
                    showToast("分享成功")
                }
                viewModel.closeLoading()
            }
        }
        // Tapped positions are turned back into keys by filtering sharePlats or additionalList
        // through getShareItemData again, so position i means the i-th key that produced an item.
        // For example, with ["Foo", "Wechat"], position 0 is "Wechat". The popup is bound to the
        // fragment lifecycle and uses view mode only below API 35.
        XPopup.Builder(context)
            .customHostLifecycle(lifecycle)
            .moveUpToKeyboard(false)
            .isDarkTheme(false)
            .supportSoftInput(false)
            .isCoordinateTarget(true)
            .customAnimator(null)
            .enableDrag(true)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(true)
            .setPopupCallback(
                object : SimpleCallback() {
                    // Empty callback: dismissing the sheet has no extra effect.
                    override fun onDismiss(popupView: BasePopupView?) {
                    }
                })
            .autoDismiss(true)
            .navigationBarColor(
                ContextCompat.getColor(baseFragment.requireContext(), com.quanoto.idnice.infra.base.ui.R.color.color_27292B)
            )
            .isViewMode(Build.VERSION.SDK_INT < 35)
            .asCustom(
                ShareAndOperationPopup(
                    context = baseFragment.requireContext(),
                    shareItems = getShareItemData(sharePlats),
                    operationItems = getShareItemData(additionalList),
                    shareItemClickListener = { bottomPopupView, view, position ->
                        val shareItem = sharePlats.filter { getShareItemData(listOf(it)).isNotEmpty() }[position]
                        if ("Copy" == shareItem) {
                            // Copies the description and the URL joined by a space, using the
                            // title when the description is null or empty. For example,
                            // description "" and title "Hi" with URL "u" give "Hi u".
                            String.format("%s %s", if (description.isNullOrEmpty()) title else description, shareUrl).copyToClipboard()
                            showToast("复制成功")
                        } else {
                            // Only "Wechat" and "WechatMoments" do anything inside shareUrl. The
                            // listener passed here is either the caller's or the toast default
                            // built above.
                            shareUrl(baseFragment, shareItem, title, description, shareUrl, imageUrl, shareResultListener)
                        }
                        onPlatSelectedListener?.onPlatSelected(shareItem)
                        bottomPopupView.dismiss()
                    },
                    operationItemClickListener = { bottomPopupView, view, position ->

                        additionalList?.filter { getShareItemData(listOf(it)).isNotEmpty() }?.run { onPlatSelectedListener?.onPlatSelected(get(position)) }
                        bottomPopupView.dismiss()
                    },
                    {}
                )
            ).show()
    }


    /**
     * 分享支持图片链接
     *
     */
    fun shareImage(
        baseFragment: KLBaseFragment,
        plat: String,
        imageUrl: String?,
        onShareResultListener: OnShareResultListener?,
    ): Unit = baseFragment.run {
        // Shares an image to WeChat on a background coroutine. Keys other than "Wechat",
        // "WechatMoments" and "WechatFavorite" return without effect and without a callback.
        if (activity == null || requireActivity().isFinishing) return
        val context = App._context ?: return
        if (plat == "Wechat" || plat == "WechatMoments" || plat == "WechatFavorite"
        ) {
            // Loads on Dispatchers.IO with a fresh scope that is not tied to the fragment, so the
            // share can continue after the popup or fragment is gone.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val bitmap = if (imageUrl.isNullOrEmpty()) {
                        null
                    } else {
                        // Loads a thumbnail bitmap through Glide from the URL or path. A null or
                        // empty URL gives no bitmap and reaches the failure toast below.
                        glideWithThumbBitmap(imageUrl)
                    }
                    if (bitmap != null) {
                        // Maps the key to the scene number passed to WeChatHelper: 0 for friends,
                        // 1 for moments, 2 for favorites. The else branch cannot be reached after
                        // the check above.
                        WeChatHelper.get(context).shareImage2Wx4Path(
                            bitmap,
                            when (plat) {
                                "Wechat" -> 0
                                "WechatMoments" -> 1
                                "WechatFavorite" -> 2
                                else -> 0
                            }
                        )
                    } else {
                        showToast("获取海报失败，请稍后重试")
                    }
                } catch (e: Exception) {
                    // Any exception from loading or sharing is passed to the listener on AppScope.
                    // With a null listener the error is silently dropped.
                    AppScope.launch {
                        onShareResultListener?.onError(plat, e)
                    }
                }
            }
        }
    }


    /**
     * 分享链接简版+操作
     */
    fun shareLinkDialog(
        baseFragment: KLBaseFragment,
        shareUrl: String,
        imageUrl: String?,
        title: String?,
        description: String?,
        onPlatSelectedListener: OnPlatSelectedListener? = null,
        onShareResultListener: OnShareResultListener? = null,
    ) {
        // The short link variant offers only the two WeChat targets, and passes no additional
        // list, so the operation row is empty.
        val shareList = arrayListOf<String>().apply {
            add("Wechat")
            add("WechatMoments")
        }

        shareAndOperationDialog(baseFragment, shareUrl, imageUrl, title, description, onPlatSelectedListener, onShareResultListener, shareList, null)
        // Logs after the popup has been requested. It does not wait for any user choice.
        KLLog.d("分享--链接简版+操作")
    }

    /**
     * 非图片分享(url 可选图片)
     */
    fun shareUrl(
        baseFragment: KLBaseFragment,
        plat: String,
        title: String?,
        content: String?,
        shareUrl: String,
        imageUrl: String?,
        shareResultListener: OnShareResultListener,
    ): Unit = baseFragment.run {
        // Shares a link card to WeChat, with an optional thumbnail. The work is skipped without
        // notifying the listener if the application context is unset or the key is not one of the
        // two WeChat keys.
        val context = App._context ?: return
        when (plat) {

            "WechatMoments" -> {

                // Runs on a fresh IO scope. The loading indicator is only shown when a thumbnail
                // must be downloaded, but it is closed either way before sharing.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        if (!imageUrl.isNullOrEmpty()) {
                            viewModel.showLoading()
                        }
                        // A missing or empty image URL shares the link without a thumbnail instead
                        // of failing.
                        val bitmap = if (imageUrl.isNullOrEmpty()) null else glideWithThumbBitmap(imageUrl)
                        viewModel.closeLoading()
                        // Scene 1 sends to moments. Null title or content become empty strings so
                        // the helper always gets non-null text.
                        WeChatHelper.get(context).shareURL(context, shareUrl, title ?: "", content ?: "", bitmap, 1)
                    } catch (e: Exception) {
                        // Reports the failure and closes the loading indicator on AppScope, since
                        // the catch block is still on the IO dispatcher.
                        AppScope.launch {
                            shareResultListener.onError(plat, e)
                            viewModel.closeLoading()
                        }
                    }
                }
            }

            "Wechat" -> {
                // Same flow as the moments branch, except that showLoading sits inside the image
                // branch and the share uses scene 0, for a friend chat.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        val bitmap = if (!imageUrl.isNullOrEmpty()) {
                            viewModel.showLoading()
                            glideWithThumbBitmap(imageUrl)
                        } else null
                        viewModel.closeLoading()
                        WeChatHelper.get(context).shareURL(context, shareUrl, title ?: "", content ?: "", bitmap, 0)
                    } catch (e: Exception) {
                        AppScope.launch {
                            shareResultListener.onError(plat, e)
                            viewModel.closeLoading()
                        }
                    }
                }
            }
        }
    }


    /**
     * 分享dsv海报
     *
     * Wechat 微信好友
     * WechatMoments 微信朋友圈
     * SavePoster 保存至相册
     */
    fun showShareDsvPosterDialog(
        baseFragment: KLBaseFragment,
        posterViewListener: OnSharePosterViewListener,
        onPlatSelectedListener: OnPlatSelectedListener?,
        onShareResultListener: OnShareResultListener?,
    ) {
        // A DSV poster has no image URL, so sharing uses the listener's selected image or renders
        // the poster view into a bitmap.
        val shareList = arrayListOf<String>().apply {
            add("Wechat")
            add("WechatMoments")
            add("SavePoster")
        }
        showSharePosterDialog(
            baseFragment = baseFragment,
            layoutId = R.layout.layout_share_dsv_poster,
            imageUrl = null,
            onSharePosterViewListener = posterViewListener,
            onPlatSelectedListener = onPlatSelectedListener,
            onShareResultListener = onShareResultListener,
            sharePlats = shareList
        )
    }

    /**
     * 分享传单海报
     *
     * Wechat 微信好友
     * WechatMoments 微信朋友圈
     * SavePoster 保存至相册
     */
    fun showShareLeafletPosterDialog(
        baseFragment: KLBaseFragment,
        imageUrlOrPath: String,
        onSharePosterViewListener: OnSharePosterViewListener?,
        onPlatSelectedListener: OnPlatSelectedListener?,
        onShareResultListener: OnShareResultListener?,
    ) {
        // A leaflet poster passes its URL or local path through, so the share and save paths use
        // that image directly instead of rendering the view.
        val shareList = arrayListOf<String>().apply {
            add("Wechat")
            add("WechatMoments")
            add("SavePoster")
        }
        showSharePosterDialog(
            baseFragment = baseFragment,
            layoutId = R.layout.layout_share_leaflet_poster,
            imageUrl = imageUrlOrPath,
            onSharePosterViewListener = onSharePosterViewListener,
            onPlatSelectedListener = onPlatSelectedListener,
            onShareResultListener = onShareResultListener,
            sharePlats = shareList
        )
    }

    /**
     * 分享支持图片加载
     */
    fun showSharePosterDialog(
        baseFragment: KLBaseFragment,
        @LayoutRes layoutId: Int,
        imageUrl: String?,
        onSharePosterViewListener: OnSharePosterViewListener?,
        onPlatSelectedListener: OnPlatSelectedListener?,
        onShareResultListener: OnShareResultListener?,
        sharePlats: List<String>,
    ): Unit = baseFragment.run {
        // Shows nothing for a detached fragment or a finishing activity.
        if (activity == null || requireActivity().isFinishing) return@run

        // Default outcome listener used when the caller passes none. It toasts on the
        // lifecycleScope and closes the loading indicator.
        val shareResultListener = onShareResultListener ?: object : OnShareResultListener {
            override fun onCancel(platform: String) {
                lifecycleScope.launch {
                    showToast("取消分享")
                }
                viewModel.closeLoading()
            }

            override fun onError(platform: String, throwable: Throwable) {
                lifecycleScope.launch {
                    showToast("分享失败:${throwable.message}")
                }
                viewModel.closeLoading()
            }

            override fun onResult(platform: String) {
                lifecycleScope.launch {
                    showToast("分享成功")
                }
                viewModel.closeLoading()
            }
        }
        // Bottom sheet tied to the fragment lifecycle, with the navigation bar tinted and view
        // mode used only below API 35. It inflates layoutId as the poster area.
        XPopup.Builder(context)
            .customHostLifecycle(lifecycle)
            .navigationBarColor(
                ContextCompat.getColor(baseFragment.requireContext(), com.quanoto.idnice.infra.base.ui.R.color.color_27292B)
            )
            .moveUpToKeyboard(false)
            .supportSoftInput(false)
            .dismissOnTouchOutside(true)
            .setPopupCallback(
                object : SimpleCallback() {
                    override fun onDismiss(popupView: BasePopupView?) {}
                }
            )
            .isCoordinateTarget(true)
            .customAnimator(null)
            .enableDrag(true)
            .autoDismiss(true)
            .isViewMode(Build.VERSION.SDK_INT < 35)
            .asCustom(
                ShareSentencePosterPopup(
                    context = baseFragment.requireContext(),
                    layoutResource = layoutId,
                    shareItems = getShareItemData(sharePlats).toMutableList(),
                    bindViewListener = { popupView, viewPoster -> onSharePosterViewListener?.initStubPoster(viewPoster) },
                    shareItemClickListener = { bottomPopupView, viewPoster, view, position ->
                        val platValue = sharePlats[position]
                        // 未传入图片时取选中的图片，都没有则由海报视图生成图片
                        val imgUrl = if (!imageUrl.isNullOrEmpty()) imageUrl
                        else onSharePosterViewListener?.getSelectedImage().let {
                            // Both the given URL and the selected image are missing, so the view
                            // with id layout_share_custom_poster is rendered to a bitmap. The
                            // layout must contain that id, or the non-null assertion throws.
                            if (it.isNullOrEmpty()) {
                                val bitmap = BitmapUtils.createBitmapFromView(
                                    viewPoster.findViewById<View>(R.id.layout_share_custom_poster)!!
                                )
                                if (bitmap != null) {
                                    // Saving writes a JPEG named "IdNice_" plus the current date
                                    // in yyyyMMdd form to the gallery. It toasts the result,
                                    // notifies the selection, dismisses the sheet and returns, so
                                    // the URL path below is skipped.
                                    if (platValue == "SavePoster") {
                                        val imagePath = BitmapUtils.saveImageToGallery(
                                            App.context, bitmap, "IdNice_" + TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMMdd")),
                                            Bitmap.CompressFormat.JPEG
                                        )
                                        if (imagePath != null) {
                                            val str = App.context.getString(R.string.toast_save_poster_success)
                                            showToast(str)
                                        } else {
                                            showToast("保存到相册失败，请稍后重试")
                                        }
                                        onPlatSelectedListener?.onPlatSelected(platValue)
                                        bottomPopupView.dismiss()
                                        return@ShareSentencePosterPopup
                                    }
                                    // If a selection listener exists, it takes over and the bitmap
                                    // is not shared here. Otherwise the rendered bitmap is sent
                                    // straight to WeChat with the same scene numbers as
                                    // shareImage.
                                    if (platValue == "Wechat" || platValue == "WechatMoments" || platValue == "WechatFavorite") {

                                        if (onPlatSelectedListener != null) {
                                            onPlatSelectedListener.onPlatSelected(platValue)
                                        } else {
                                            WeChatHelper.get(App.context).shareImage2Wx4Path(
                                                bitmap,
                                                when (platValue) {
                                                    "Wechat" -> 0
                                                    "WechatMoments" -> 1
                                                    "WechatFavorite" -> 2
                                                    else -> 0
                                                }
                                            )
                                        }
                                        bottomPopupView.dismiss()
                                        return@ShareSentencePosterPopup
                                    }
                                } else {
                                    // Rendering failed. The sheet stays open so the user can pick
                                    // another target.
                                    showToast("获取海报失败，请稍后重试")
                                    return@ShareSentencePosterPopup
                                }
                                // Reached only when a bitmap was rendered but the key matched no
                                // branch above. It yields imageUrl, which is empty here, so only
                                // the notify and dismiss below run.
                                imageUrl
                            } else it
                        }
                        if (!imgUrl.isNullOrEmpty()) {
                            // WeChat targets first check that WeChat is installed. If it is
                            // missing, the method toasts and returns with the sheet still open.
                            if (platValue == "Wechat" || platValue == "WechatMoments" || platValue == "WechatFavorite") {
                                if (!AppUtils.isWeChatInstalled(App.context)) {
                                    showToast(
                                        App.context.getString(R.string.toast_not_detected_we_chat_please_confirm_installation_and_retry)
                                    )
                                    return@ShareSentencePosterPopup
                                }
                                // Starts the asynchronous share. The sheet is dismissed right
                                // away, without waiting for the result.
                                shareImage(baseFragment, platValue, imgUrl, shareResultListener)
                            } else if (platValue == "SavePoster") {
                                // Downloads the URL to storage. Local rendering is used only when
                                // no URL or selected image exists.
                                downloadPic(baseFragment, imgUrl)
                            } else {
                                // Non-WeChat, non-save keys also go to shareImage, which ignores
                                // keys it does not handle.
                                shareImage(baseFragment, platValue, imgUrl, shareResultListener)
                            }
                        }
                        onPlatSelectedListener?.onPlatSelected(platValue)
                        bottomPopupView.dismiss()
                    },
                    {}
                )
            ).show()
    }

    /**
     * Poster dialog with a layout chosen by the caller and no image URL, so content comes from the
     * selected image or from rendering the view.
     */
    fun showShareViewPosterDialog(
        baseFragment: KLBaseFragment,
        @LayoutRes layoutId: Int,
        onSharePosterViewListener: OnSharePosterViewListener?,
        onPlatSelectedListener: OnPlatSelectedListener? = null,
        onShareResultListener: OnShareResultListener? = null,
    ) {
        val shareList = arrayListOf<String>().apply {
            add("Wechat")
            add("WechatMoments")
            add("SavePoster")
        }
        showSharePosterDialog(baseFragment, layoutId, null, onSharePosterViewListener, onPlatSelectedListener, onShareResultListener, shareList)
    }




    /**
     * Supplies content for the poster sheet. initStubPoster receives the inflated poster view when
     * the popup binds it, and getSelectedImage is asked for an image each time a target is tapped
     * without a given URL.
     */
    interface OnSharePosterViewListener {

        /**
         * The default counts as no selection, so the poster view is rendered instead.
         */
        fun getSelectedImage(): String {
            return ""
        }

        /**
         * 初始化占位视图海报
         */
        fun initStubPoster(viewPoster: View) {

        }

    }

    /**
     * Outcome callbacks for a share. Each method defaults to doing nothing, so implementers
     * override only what they need.
     */
    interface OnShareResultListener {

        fun onStart(platform: String) {

        }

        fun onCancel(platform: String) {

        }

        fun onError(platform: String, throwable: Throwable) {

        }

        fun onResult(platform: String) {

        }
    }


    /**
     * Receives the key of the tapped target. On the poster path, setting this listener stops the
     * locally rendered bitmap from being sent to WeChat.
     */
    interface OnPlatSelectedListener {
        fun onPlatSelected(plat: String) {

        }
    }
}
