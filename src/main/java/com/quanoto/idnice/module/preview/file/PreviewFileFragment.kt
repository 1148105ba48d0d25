package com.quanoto.idnice.module.preview.file

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.quanoto.idnice.R
import com.quanoto.idnice.databinding.FragmentPreviewFileBinding
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.components.drawable.HollowGradientBorderDrawable
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.infra.common.utils.DownloadManagerUtil
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.glide.ImageLoadUtil
import com.quanoto.idnice.infra.glide.listener.OnDownloadPicListener
import com.quanoto.idnice.infra.log.KLLog
import com.rajat.pdfviewer.HeaderData
import com.rajat.pdfviewer.PdfRendererView

/**
 * Previews a PDF from fileUrl or an image from imgUrl, and offers to save either one through
 * DownloadManagerUtil.
 */
class PreviewFileFragment: KLBaseVBFragment<FragmentPreviewFileBinding>() {

    override val viewModel: PreviewFileModel by viewModels()

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // The status bar is transparent (set just before this runs), so the title bar takes the
        // status bar height as top padding and grows by the same amount. For example, 41dp at
        // density 3 is 123px; with a 72px status bar the bar becomes 195px and keeps its 123px
        // content area. When the height is zero or less, the layout values are kept.
        val statusBarHeight = statusBarHeight()
        if (statusBarHeight > 0) {
            binding.clTitle.setPadding(0, statusBarHeight, 0, 0)
            binding.clTitle.layoutParams.height = 41.dp2px() + statusBarHeight
        }
        activity?.let { activity ->
            binding.tvDownloadPdf.background = HollowGradientBorderDrawable(
                activity,
                1.dp2px(),
                20.dp2px(),
                startColor = R.color.color_FF6247,
                endColor = R.color.color_FF7E00,
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
            )
        }
        // An unlisted scene keeps the title text from the layout.
        when(viewModel.scene){
            "patent"->{
                binding.tvTitle.text = "外观专利证书"
            }
            "Certificate"->{
                binding.tvTitle.text = "公证存证证明"
            }
            "invoice"->{
                binding.tvTitle.text = "发票信息"
            }
        }
        // The save-image button depends only on imgUrl, so it also shows in the PDF branch.
        if (!viewModel.imgUrl.isNullOrEmpty()){
            binding.tvSaveImg.visible()
        }

        // The PDF viewer is used only when fileUrl ends with the lowercase suffix ".pdf". Any
        // other fileUrl falls through to the image branch, and with no imgUrl either the screen
        // shows a toast and closes.
        if (!viewModel.fileUrl.isNullOrEmpty() && viewModel.fileUrl!!.endsWith(".pdf")){
            viewModel.fileUrl?.let { fileUrl ->
                binding.pdfView.setStatusListener(object : PdfRendererView.StatusCallBack{
                    // Both indicators are hidden here and on success, so the spinner never stays
                    // up after either outcome.
                    override fun onError(error: Throwable) {
                        KLLog.d("PDF Status:---------Error loading PDF: ${error.message}")
                        "加载失败:${error.message}".showToast()
                        binding.loading.gone()
                        binding.tvLoadProgress.gone()
                    }

                    override fun onPageChanged(
                        currentPage: Int,
                        totalPage: Int
                    ) {
                        KLLog.d("PDF Status:---------Page changed: $currentPage / $totalPage")
                    }

                    override fun onPdfLoadProgress(
                        progress: Int,
                        downloadedBytes: Long,
                        totalBytes: Long?
                    ) {
                        KLLog.d("PDF Status:---------Download progress: $progress%")
                        // onPdfLoadStart already shows this view. The check also covers progress
                        // callbacks that arrive without that start.
                        if (binding.tvLoadProgress.visibility == View.GONE) {
                            binding.tvLoadProgress.visible()
                        }
                        binding.tvLoadProgress.text = "$progress%"
                    }

                    override fun onPdfLoadStart() {
                        binding.loading.visible()
                        binding.tvLoadProgress.visible()
                        KLLog.d("PDF Status:---------LoadStart")
                    }

                    override fun onPdfLoadSuccess(absolutePath: String) {
                        KLLog.d("PDF Status:---------Load successful: $absolutePath")
                        binding.loading.gone()
                        binding.tvLoadProgress.gone()
                    }

                    fun onPdfRenderStart() {
                        KLLog.d("PDF Status:---------Render started")
                    }

                    fun onPdfRenderSuccess() {
                        KLLog.d("PDF Status:---------Render successful")
                        binding.pdfView.jumpToPage(0)
                    }
                })
                // Passing lifecycleScope and lifecycle ties the download and rendering to this
                // fragment's lifecycle. The empty header map sends no extra request headers.
                binding.pdfView.initWithUrl(fileUrl, HeaderData(emptyMap()),lifecycleScope,lifecycle)
            }
        }else if (!viewModel.imgUrl.isNullOrEmpty()){
                viewModel.imgUrl?.let{ imgUrl->
                    binding.pvPreview.apply { transitionName = imgUrl }
                    activity?.let { act->
                        binding.loading.visible()
                        ImageLoadUtil.getBitmap(act,imgUrl,object : OnDownloadPicListener{
                            override fun onFail() {
                                "文件预览加载失败".showToast()
                                binding.loading.gone()
                            }

                            override fun onSuccess(resource: Bitmap) {
                                binding.loading.gone()
                                // Very large bitmaps go through the image loader instead of being set directly
                                if (resource.width > 6000 || resource.height > 6000){
                                    ImageLoadUtil.loadImage(imgUrl,binding.pvPreview)
                                }else binding.pvPreview.setImageBitmap(resource)
                            }
                        })
                    }

                }
        }else{
            "未获取到预览文件信息".showToast()
            activity?.finish()
        }
    }

    private fun initListener() {
        binding.ivBack.clickNoRepeat {
            activity?.finish()
        }
        binding.tvDownloadPdf.clickNoRepeat {
            // The download button uses fileUrl whatever its extension, even when the preview shown
            // is the image.
            if (!viewModel.fileUrl.isNullOrEmpty())
            downloadFile(viewModel.fileUrl!!)
            else "未获取到文件信息".showToast()
        }
        binding.tvSaveImg.clickNoRepeat {
            if (!viewModel.imgUrl.isNullOrEmpty()){
                downloadPic(viewModel.imgUrl!!)
            }else "未获取到图片信息".showToast()
        }
    }

    private fun downloadPic(url: String) {
        val downloadUtil = DownloadManagerUtil.getInstance(App.context)
        val fileName = downloadUtil.generateName(DownloadManagerUtil.FileType.IMAGE, url)
        downloadUtil.downloadFile(url, fileName, DownloadManagerUtil.FileType.IMAGE, "Images", object : DownloadManagerUtil.DownloadListener {
            override fun onProgress(progress: Int) {
                // This runs on every progress tick, so showLoading is called repeatedly during one
                // download.
                viewModel.showLoading("下载中...")
            }
            override fun onDownloadComplete(filePath: String?) {
                viewModel.closeLoading()
                if (!filePath.isNullOrEmpty()) {
                    "下载完成,已保存到：$filePath".showToast(3000)
                } else {
                    "下载完成".showToast()
                }
            }
            override fun onError(error: String) {
                viewModel.closeLoading()
                "图片下载失败: $error".showToast()
            }
        })
    }

    private fun downloadFile(url: String, customName: String? = null) {
        val downloadUtil = DownloadManagerUtil.getInstance(App.context)
        // A null or empty customName falls back to a name generated from the URL as a DOCUMENT.
        val fileName = if (customName.isNullOrEmpty()) downloadUtil.generateName(DownloadManagerUtil.FileType.DOCUMENT, url) else customName

        val subDir = "Doc"

        downloadUtil.downloadFile(
            url, fileName, DownloadManagerUtil.FileType.DOCUMENT, subDir,
            object : DownloadManagerUtil.DownloadListener {
                override fun onProgress(progress: Int) {
                    viewModel.showLoading("下载中...")
                }
                override fun onDownloadComplete(filePath: String?) {
                    viewModel.closeLoading()
                    if (!filePath.isNullOrEmpty()) {
                        "下载完成,已保存到：$filePath".showToast(3000)
                    } else {
                        "下载完成".showToast()
                    }
                }
                override fun onError(error: String) {
                    viewModel.closeLoading()
                    "文件下载失败: $error".showToast()
                }
            }
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must come before initView, because initView pads the title for the now-transparent
        // status bar.
        statusBarTransparent()
        initView()
        initListener()
    }


    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentPreviewFileBinding {
        return FragmentPreviewFileBinding.inflate(layoutInflater, parent, false)
    }

}
