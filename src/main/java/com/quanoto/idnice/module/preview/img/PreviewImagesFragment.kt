/*
 * Shows a list of image URLs from the view model as a swipeable full-screen pager with a "current
 * / total" counter, an optional save button and drag-to-close. onViewCreated first makes the
 * window draw edge-to-edge, then observes the URL list. Each non-null list runs setData, which
 * builds the adapter, page listener, drag helper and save button, and then registers a shared
 * element callback. The adapter caches one PhotoView per position, and both the drag helper and
 * that callback read from this cache. The view model holds the shared state: mStartPos,
 * mCurrentPos and mSaveEnable.
 */
package com.quanoto.idnice.module.preview.img

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.app.SharedElementCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.quanoto.idnice.databinding.FragmentPreviewImagesBinding
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.components.photoview.PhotoView
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.infra.common.utils.DownloadManagerUtil
import com.quanoto.idnice.infra.common.utils.DragViewCloseHelper
import com.quanoto.idnice.infra.event.bus.postEvent
import com.quanoto.idnice.infra.glide.ImageLoadUtil
import com.quanoto.idnice.infra.glide.listener.OnDownloadPicListener
import com.quanoto.idnice.infra.log.KLLog

@StabilityInferred(parameters = 0)
class PreviewImagesFragment : KLBaseVBFragment<FragmentPreviewImagesBinding>() {

    override val viewModel: PreviewImagesViewModel by viewModels()

    /**
     * Set by setData and read by the drag intercept check and the shared element callback; it
     * stays null until the first non-null URL list arrives.
     */
    var mImgPagerAdapter: ImgPagerAdapter? = null
    var mDragCloseHelper: DragViewCloseHelper? = null

    @SuppressLint("DefaultLocale")
    private fun setData(imageUrlList: List<String>) {
        val context = activity ?: return
        mImgPagerAdapter = ImgPagerAdapter(context, imageUrlList, { })

        binding.vpImageViewer.adapter = mImgPagerAdapter
        binding.vpImageViewer.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            @SuppressLint("DefaultLocale")
            override fun onPageSelected(position: Int) {
                // The counter is 1-based, so position 0 of 5 URLs shows "1 / 5". mCurrentPos is
                // updated here, and the drag-close event, the intercept check and the shared
                // element mapping all read it.
                binding.tvCurrentPosition.text = String.format("%d / %d", position + 1, imageUrlList.size)
                viewModel.mCurrentPos = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // The initial counter and page come from mStartPos, so mStartPos 2 with 5 URLs opens the
        // third page and shows "3 / 5".
        binding.tvCurrentPosition.text = String.format("%d / %d", viewModel.mStartPos + 1, imageUrlList.size)
        binding.vpImageViewer.currentItem = viewModel.mStartPos

        initDragViewHelper()

        // When saving is disabled the button is neither made visible nor given a click handler.
        // When enabled, a click saves the URL of whatever page the pager shows at that moment.
        if (viewModel.mSaveEnable) {
            binding.tvSaveImage.visible()
            binding.tvSaveImage.clickNoRepeat {
                KLLog.d("点击----------保存")
                downloadPic(imageUrlList[binding.vpImageViewer.currentItem])
            }
        }

    }

    /**
     * Hands the URL to DownloadManagerUtil with a generated image file name in the "Images"
     * folder. The loading indicator is closed on completion or error, and the completion toast
     * includes the saved path, shown for 3000, only when a non-empty path is reported.
     */
    private fun downloadPic(imgUrl: String) {
        val instance = DownloadManagerUtil.getInstance(App.context)
        val fileType = DownloadManagerUtil.FileType.IMAGE
        val fileName = instance.generateName(fileType, imgUrl)
        instance.downloadFile(imgUrl, fileName, fileType, "Images",
            object : DownloadManagerUtil.DownloadListener {
                override fun onDownloadComplete(path: String?) {
                    viewModel.closeLoading()
                    if (path.isNullOrEmpty()) {
                        showToast("下载完成")
                    } else {
                        showToast(String.format("下载完成,已保存到：%s", path), 3000)
                    }
                }

                override fun onError(message: String) {
                    viewModel.closeLoading()
                    showToast("图片下载失败: $message")
                }

                override fun onProgress(progress: Int) {
                    // Called on every progress report, so the indicator stays up until
                    // onDownloadComplete or onError closes it.
                    viewModel.showLoading("下载中...")

                }
            })
    }

    /**
     * Creates the helper only when an activity is attached, in shared element mode, with
     * clyContent and vpImageViewer as its drag views. It must run after mImgPagerAdapter is
     * assigned, because intercept dereferences the adapter with !!.
     */
    private fun initDragViewHelper() {
        val context = activity
        context?.let {
            mDragCloseHelper = DragViewCloseHelper(it)
            mDragCloseHelper?.let { helper ->
                helper.setShareElementMode(true)
                helper.setDragCloseViews(binding.clyContent, binding.vpImageViewer)
                helper.setDragCloseListener(object : DragViewCloseHelper.DragCloseListener {
                    override fun dragging(percent: Float) {

                    }

                    override fun dragStart() {
                        // Starting a drag posts the start position, while closing posts the
                        // current position, so listeners get both the page that was opened and the
                        // page being left.
                        postEvent("DRAG_VIEW_CHANGE", viewModel.mStartPos)
                    }

                    override fun dragCancel() {

                    }

                    override fun dragClose(right: Boolean) {
                        // Only a close reported with right true finishes the activity; otherwise
                        // the drag ends with no action here. The finish is posted to the root view
                        // so it runs after the current gesture handling returns.
                        if (right) {
                            postEvent("DRAG_VIEW_CHANGE", viewModel.mCurrentPos)
                            binding.root.post {
                                activity?.finishAfterTransition()
                            }
                        }
                    }

                    // A zoomed photo keeps the gesture instead of starting a drag-to-close.
                    override fun intercept(): Boolean {
                        // A scale of 1.005 counts as unzoomed and lets dragging start, while 1.2
                        // or 0.9 makes this return true.
                        val photoView = mImgPagerAdapter!!.mPhotoViews[viewModel.mCurrentPos]
                        return photoView.scale < 0.99 || photoView.scale > 1.01
                    }
                })
                helper.setClickListener(object : DragViewCloseHelper.ClickListener {
                    override fun onClick(view: View?, flag: Boolean) {
                        KLLog.d("点击----------DragViewCloseHelper")
                    }
                })
            }
        }
    }


    /**
     * Lets content draw behind the system bars. On Android Q and later the navigation bar contrast
     * scrim is turned off, and the translucent-navigation flag is cleared so the bar background
     * flag takes effect.
     */
    private fun immersionBar() {
        activity?.let {
            fullScreen(false)
            it.window?.let {
                WindowCompat.setDecorFitsSystemWindows(it, false)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    it.isNavigationBarContrastEnforced = false
                }
                it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                // Keep the content above the navigation bar.
                ViewCompat.setOnApplyWindowInsetsListener(
                    binding.root
                ) { view, insets ->
                    val bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                    // Only the bottom padding is replaced, with the current navigation bar height,
                    // each time insets are dispatched. The insets are returned unconsumed so child
                    // views still receive them.
                    view.setPadding(
                        view.paddingLeft,
                        view.paddingTop,
                        view.paddingRight,
                        bottomInset
                    )
                    insets
                }

            }
        }
    }


    /**
     * Returning true marks the back press as handled, so the activity closes through its exit
     * transition only.
     */
    override fun handleBackPress(): Boolean {
        activity?.finishAfterTransition()
        return true
    }

    /**
     * An inner class so it can reach binding, viewModel and the hosting activity.
     */
    inner class ImgPagerAdapter(
        val context: Activity,
        val mImageUrls: List<String>,
        private val longClick: (String) -> Unit,
    ) : PagerAdapter() {
        /**
         * Maps each position to its PhotoView. Entries are added on first instantiation and never
         * removed, so a page that scrolls away and back reuses the same view.
         */
        val mPhotoViews: SparseArray<PhotoView>

        init {
            mPhotoViews = SparseArray()
        }

        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            // Detaches the view from the pager but keeps it in mPhotoViews for reuse and lookups.
            container.removeView(mPhotoViews[position])
        }

        override fun getCount(): Int {
            return mImageUrls.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            var itemView = mPhotoViews[position]
            if (itemView == null) {
                itemView = PhotoView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    adjustViewBounds = true
                    // The URL doubles as the transition name, matching the key that
                    // onMapSharedElements uses for the current page.
                    transitionName = mImageUrls[position]
                    KLLog.d("SceneTransitionAnimation:---------instantiateItem elementName>> ${mImageUrls[position]}")
                    setOnClickListener {
                        // A single tap closes the screen through the exit transition.
                        this@PreviewImagesFragment.activity?.finishAfterTransition()
                    }
                    setOnLongClickListener {
                        longClick(mImageUrls[position])
                        true
                    }
                }

                mPhotoViews.put(position, itemView)
            }
            val finalView = itemView
            // GIFs are loaded directly and hide the spinner. Only the start page of a non-GIF is
            // fetched as a Bitmap behind the spinner. A bitmap of up to 6000 px on each side is
            // set directly, while a larger one, such as 8000×3000, is reloaded through loadImage.
            // Other pages go straight to loadImage.
            if (ImageLoadUtil.isGifByPath(mImageUrls[position])) {
                ImageLoadUtil.loadGif(context, mImageUrls[position], itemView)
                binding.loading.gone()
            } else {
                if (viewModel.mStartPos == position) {
                    binding.loading.visible()
                    ImageLoadUtil.getBitmap(context, mImageUrls[position],
                        object : OnDownloadPicListener {
                            override fun onFail() {
                                showToast("加载图片失败")
                                binding.loading.gone()
                            }

                            override fun onSuccess(bitmap: Bitmap) {
                                binding.loading.gone()
                                if (bitmap.width <= 6000 && bitmap.height <= 6000) {
                                    finalView.setImageBitmap(bitmap)
                                } else {
                                    ImageLoadUtil.loadImage(mImageUrls[position], finalView)
                                }
                            }
                        })
                } else {
                    ImageLoadUtil.loadImage(mImageUrls[position], finalView)
                }
            }

            // Start the postponed shared element transition once the first page is about to draw.
            if (viewModel.mStartPos == position) {
                // The listener removes itself on the first pre-draw, so the postponed enter
                // transition is started once. For a GIF the start is delayed by 100 ms; returning
                // true lets that frame draw.
                itemView.viewTreeObserver.addOnPreDrawListener(object :
                    ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        itemView.viewTreeObserver.removeOnPreDrawListener(this)
                        if (ImageLoadUtil.isGifByPath(mImageUrls[position])) {
                            itemView.postDelayed(
                                { this@PreviewImagesFragment.activity?.startPostponedEnterTransition() },
                                100
                            )
                        } else {
                            this@PreviewImagesFragment.activity?.startPostponedEnterTransition()
                            KLLog.d("SceneTransitionAnimation:---------startPostponedEnterTransition>> $position")
                        }
                        return true
                    }
                })
            }

            // The view itself is the page key object, which is why isViewFromObject compares by
            // identity.
            container.addView(itemView)
            return itemView
        }

        override fun isViewFromObject(view: View, any: Any): Boolean {
            return view === any
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Window insets are configured before observing data, so the padding listener is in place
        // before pages are created.
        super.onViewCreated(view, savedInstanceState)

        immersionBar()

        subData()

    }

    private fun subData() {
        // Observing with viewLifecycleOwner ties the subscription to the view. A null list is
        // ignored and leaves the pager empty.
        viewModel.imageUrlList.observe(viewLifecycleOwner) {
            it?.let { imageUrlList ->
                setData(imageUrlList)
                setEnterSharedElementCallback(
                    object : SharedElementCallback() {
                        // Replaces whatever mapping the framework built with a single entry: the
                        // current page's URL mapped to that page's cached PhotoView. If that
                        // page's view has not been created yet, the map is left unchanged.
                        override fun onMapSharedElements(
                            names: MutableList<String?>,
                            sharedElements: MutableMap<String?, View?>
                        ) {
                            viewModel.imageUrlList.value?.let {
                                val elementName = it[viewModel.mCurrentPos]
                                mImgPagerAdapter?.let {
                                    val shareView =
                                        it.mPhotoViews[viewModel.mCurrentPos]
                                    shareView?.let {
                                        sharedElements.clear()
                                        sharedElements[elementName] = it
                                        KLLog.d("SceneTransitionAnimation:-----------setEnterSharedElementCallback elementName>> $elementName")
                                    }
                                }
                            }
                        }
                    })
            }
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPreviewImagesBinding {
        // Inflates without attaching, because the fragment framework adds the root view to the
        // container itself.
        return FragmentPreviewImagesBinding.inflate(inflater, container, false)
    }

}
