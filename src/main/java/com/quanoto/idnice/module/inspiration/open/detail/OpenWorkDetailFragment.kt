/*
 * Shows the detail page of a published work: the fragment observes the view model's work detail
 * and fills in text, certificate numbers, feature and parameter lists. When the work has mediaType
 * 2 and a 3D model, it also downloads the model file and renders it in a SceneView, covered by a
 * blur overlay until the model is ready. onViewCreated sets up insets and list layout first, then
 * the observer, then click handlers. The 2D/3D toggle, the model reveal and the image preview all
 * read the visibility of llLoading3d, blurView3d and mcvModel, plus selectedType, to decide what
 * is shown. Top-level helpers convert an sRGB color to linear space for the renderer's clear color
 * and fit a model node to the camera's view.
 */
package com.quanoto.idnice.module.inspiration.open.detail

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.filament.Renderer
import com.google.android.filament.gltfio.FilamentInstance
import com.google.android.flexbox.FlexboxLayoutManager
import com.quanoto.idnice.R
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.databinding.FragmentOpenWorkDetailBinding
import com.quanoto.idnice.deps.service.model.response.ReportOption
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.popup.AlertPopup
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.copyToClipboard
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.common.kts.isGone
import com.quanoto.idnice.infra.common.kts.isVisible
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.event.bus.postEvent
import com.quanoto.idnice.infra.glide.ImageLoadUtil
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.module.account.login.DefaultLoginActivity
import com.quanoto.idnice.module.main.MainActivity
import com.quanoto.idnice.module.preview.img.PreviewImagesActivity
import com.quanoto.idnice.module.settings.feedback.HelpFeedbackActivity
import com.lxj.xpopup.enums.PopupAnimation
import dev.romainguy.kotlin.math.Float3
import io.github.sceneview.SceneView
import io.github.sceneview.node.ModelNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Binds FragmentOpenWorkDetailBinding and takes its data from OpenWorkDetailViewModel; all UI
 * updates are driven by the workInfoDetail observer set up in subData.
 */
class OpenWorkDetailFragment : KLBaseVBFragment<FragmentOpenWorkDetailBinding>() {

    // 闪烁动画
    private var blinkAnimator: ValueAnimator? = null

    // 模型下载任务
    private var downloadJob: Job? = null

    // 当前选中的 2D/3D 标签
    private var selectedType = 2

    companion object {
        /**
         * Takes no arguments, so the fragment carries no bundle and relies on its view model for
         * the work data.
         */
        fun newInstance(): OpenWorkDetailFragment {
            return OpenWorkDetailFragment()
        }
    }

    override val viewModel: OpenWorkDetailViewModel by viewModels()

    /**
     * Lazy, so one adapter instance lives for the fragment and keeps its list across observer
     * updates.
     */
    private val featuresRcvAdapter: OpenWorkFeaturesRcvAdapter by lazy { //作品特性列表
        OpenWorkFeaturesRcvAdapter()
    }


    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentOpenWorkDetailBinding {
        return FragmentOpenWorkDetailBinding.inflate(layoutInflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusBarTransparent()
        initView()
        subData()
        initListener()
    }

    private fun initListener() = with(binding){
        ivBack.clickNoRepeat {
            activity?.finish()
        }
        // 更多按钮
        ivMore.clickNoRepeat {
            showMoreOperationPopup()
        }

        tvConfirm.clickNoRepeat {
            // Uses the host activity as the context for starting screens; if the fragment is
            // detached, the click does nothing.
            val context = activity ?: return@clickNoRepeat
            if (UserAccountManager.isLogin()) {
                if (viewModel.workInfoDetail.value != null) {
                    // Hands the whole detail object to whoever listens for this event name, then
                    // opens MainActivity with argument 1.
                    postEvent("USE_IDEA_WORK_DATA", viewModel.workInfoDetail.value)
                    MainActivity.start(context, 1)
                } else {
                    showToast("未获取到模板数据")
                }
            } else {
                // Not logged in: the login screen opens and the toast explains why; the click is
                // not retried after login.
                DefaultLoginActivity.start(context)
                showToast("请先登录后创作")
            }
        }
    }

    private fun initView() = with(binding){
        val statusBarHeight = statusBarHeight()
        // The title bar grows by the status bar height and pads its content down by the same
        // amount, so with a transparent status bar the 44dp row sits below it.
        if (statusBarHeight > 0) {
            clTitle.setPadding(0, statusBarHeight, 0, 0)
            clTitle.layoutParams.height = dp2px(44) + statusBarHeight
        }
        // 处理底部导航栏的 inset
        val basePaddingBottom = binding.llBottom.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(binding.llBottom) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                basePaddingBottom + systemBars.bottom
            )
            // The bottom bar keeps a 47dp content height plus the navigation bar inset; returning
            // insets unconsumed lets other views still receive them.
            binding.llBottom.layoutParams.height = dp2px(47) + systemBars.bottom
            insets
        }
        rvFeatures.layoutManager = FlexboxLayoutManager(context)
        rvFeatures.addItemDecoration(object : RecyclerView.ItemDecoration(){
            override fun getItemOffsets(outRect: Rect,view: View,parent: RecyclerView,state: RecyclerView.State) = with(outRect) {
                val position = parent.getChildAdapterPosition(view)
                val itemCount = state.itemCount
                val horizontalSpacing = dp2px(5)
                val verticalSpacing = dp2px(16)
                // Example with 3 items: position 0 gets 0 on the left and 5dp on the right,
                // position 2 gets 5dp left and 0 right, position 1 gets 5dp on both sides; every
                // item gets 16dp below. With one item the first branch wins, since when checks 0
                // first.
                when (position) {
                    0 -> {
                        left = 0
                        right = horizontalSpacing
                        top = 0
                        bottom = verticalSpacing
                    }
                    itemCount - 1 -> {
                        left = horizontalSpacing
                        right = 0
                        top = 0
                        bottom = verticalSpacing
                    }
                    else -> {
                        left = horizontalSpacing
                        right = horizontalSpacing
                        top = 0
                        bottom = verticalSpacing
                    }
                }

            }
        })

        rvFeatures.adapter = featuresRcvAdapter
        // No item animator, so resubmitting the list on each detail update does not flash the
        // chips.
        rvFeatures.itemAnimator = null
    }

    private fun subData()= with(binding) {
        viewModel.workInfoDetail.observe(viewLifecycleOwner) { detail ->
            // 作品被隐藏时提示并关闭页面
            if (detail.isPublic == 0) {
                showToast("作品已被作者隐藏，看看其他的吧...")
                postEvent("WORK_HIDDEN", detail.id)
                activity?.finish()
                return@observe
            }

            /**
             * 2D图片
             */
            activity?.let { fragmentActivity ->
                detail.twoDImage?.let { twoDImage ->
                    ImageLoadUtil.loadRoundCornerImage(fragmentActivity, twoDImage.fileUrl, iv2dResult, 10)
                    iv2dResult.clickNoRepeat {
                        // 3D模型加载中时不响应预览
                        if (llLoading3d.isVisible) return@clickNoRepeat
                        val images = ArrayList<String>()
                        images.add(twoDImage.fileUrl)
                        iv2dResult.transitionName = twoDImage.fileUrl
                        PreviewImagesActivity.startSharedElement(
                            fragmentActivity,
                            iv2dResult,
                            iv2dResult.transitionName,
                            images.toJson(),
                            0,
                            null,
                            true
                        )
                    }
                    ImageLoadUtil.loadImage(twoDImage.fileUrl, riv2dResult)
                    if (detail.mediaType == 2) {
                        // For 3D works, the 2D image also serves as the 3D tab's thumbnail.
                        ImageLoadUtil.loadImage(twoDImage.fileUrl, riv3dResult)
                    }
                }
            }

            /**
             * 3d模型
             */
            val threeDModel = detail.threeDModel
            // The 3D branch needs both mediaType 2 and a model; otherwise the else branch hides
            // every 3D view and shows a single certificate line.
            if (detail.mediaType == 2 && threeDModel != null) {
                // The blur cover goes up before loading starts, and showModelInstance removes it
                // once the model is in the scene.
                showBlurView3D()
                loadModel(threeDModel.fileUrl, threeDModel.fileName)
                ll2d.clickNoRepeat {
                    updateSelected(1)
                    if (mcvModel.isVisible) {
                        mcvModel.gone()
                    }
                }
                ll3d.clickNoRepeat {
                    updateSelected(2)
                }
                llWorkResult.visible()
                viewLineResult.visible()

                // 取最后一个有存证编号的2D/3D证书
                val cer2dNo = detail.certificates?.lastOrNull {
                    it.notarizationType == 1 && !it.storageNo.isNullOrEmpty()
                }?.storageNo
                val cer3dNo = detail.certificates?.lastOrNull {
                    it.notarizationType == 2 && !it.storageNo.isNullOrEmpty()
                }?.storageNo

                // Both numbers present: each gets its own line. If only one is present, it is
                // always written into tv2dCerNo with its own label, so a lone 3D number appears in
                // the first line. If neither is present, both views keep their current state.
                if (!cer2dNo.isNullOrEmpty() && !cer3dNo.isNullOrEmpty()) {
                    tv2dCerNo.text = "2D证书编号：$cer2dNo"
                    tv2dCerNo.visible()
                    tv3dCerNo.text = "3D证书编号：$cer3dNo"
                    tv3dCerNo.visible()
                } else if (!cer2dNo.isNullOrEmpty()) {
                    tv2dCerNo.text = "2D证书编号：$cer2dNo"
                    tv2dCerNo.visible()
                } else if (!cer3dNo.isNullOrEmpty()) {
                    tv2dCerNo.text = "3D证书编号：$cer3dNo"
                    tv2dCerNo.visible()
                }
            } else {
                llWorkResult.gone()
                viewLineResult.gone()
                tv3dCerNo.gone()
                mcvModel.gone()
                val cerNo = detail.certificates?.lastOrNull {
                    it.notarizationType == 1 && !it.storageNo.isNullOrEmpty()
                }?.storageNo ?: "-"
                tv2dCerNo.text = "证书编号：$cerNo"
                tv2dCerNo.visible()
            }

            tvUserName.text = detail.nickname + "的作品"
            tvWorkName.text = detail.productName
            tvCategory.text = detail.categoryName
            tvStyleName.text = " ｜ " + detail.styleName

            // 创作心得首行缩进出标签文字的宽度
            detail.creationExperience?.let { experience ->
                val marginSpan = LeadingMarginSpan.Standard(
                    tvExperienceTag.text.length * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13f, resources.displayMetrics).toInt(),
                    0
                )
                val spannable = SpannableString(experience)
                spannable.setSpan(marginSpan, 0, experience.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                tvExperience.text = spannable
            }

            /**
             * 特性
             */
            val featureNames = detail.productFeatureList?.map { it.featureName } ?: ArrayList()
            // Preset feature names come first, then custom features; a null list on either side
            // counts as empty.
            featuresRcvAdapter.submitList(featureNames + (detail.customFeatureList ?: emptyList()))

            /**
             * 参数
             */
            val paramValues = detail.paramValueList?.map { it.paramValue } ?: emptyList()
            val parameters = paramValues + (detail.customParamList ?: emptyList())
            // Parameters are joined with "、"; an empty list gives an empty string, which is still
            // set and stays copyable.
            inputParameterSetTextAndCopy(tvParameters, parameters.joinToString("、"))

            // Only allowRemake 1 enables the use button; any other value, including 0, disables it
            // and shows the refusal text.
            if (detail.allowRemake == 1) {
                tvConfirm.isEnabled = true
                tvUseLimitTips.text = "此设计作品已拥有公证存证证书\n未经作者同意 请勿用作商业用途"
            } else {
                tvConfirm.isEnabled = false
                tvUseLimitTips.text = "此作者暂未允许使用该作品模版\n"
            }

            tvLikeCount.text = detail.likeCount.toString()
            tvCollectCount.text = detail.collectCount.toString()
            tvShareCount.text = detail.shareCount.toString()
        }
    }

    // 设置文本，长按复制
    private fun inputParameterSetTextAndCopy(view: TextView, text: String) {
        view.text = text
        // The listener copies the view's current text rather than the argument, so a later text
        // change is what gets copied; returning true consumes the long press.
        view.setOnLongClickListener {
            view.text.toString().copyToClipboard()
            showToast("复制成功")
            true
        }
    }

    // 2D/3D 切换
    private fun updateSelected(type: Int) = with(binding) {
        // Ignored while the 3D loading view is shown, so the tab state and selectedType cannot
        // change mid-load.
        if (llLoading3d.isVisible) return@with
        selectedType = type
        if (type == 1) {
            if (mcvModel.isVisible) {
                mcvModel.gone()
            }
            tv2d.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_FF7E00))
            riv2dResult.setBorderColor(ContextCompat.getColor(requireContext(), R.color.color_FF7E00))
            tv3d.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white))
            riv3dResult.setBorderColor(ContextCompat.getColor(requireContext(), com.quanoto.idnice.infra.base.ui.R.color.color_27292B))
        } else if (type == 2) {
            // The model card appears only once the blur cover is gone, meaning the model is
            // already shown; before that, showModelInstance's delayed step reveals it if
            // selectedType is still 2.
            if (mcvModel.isGone && blurView3d.isGone) {
                mcvModel.visible()
            }
            tv2d.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white))
            riv2dResult.setBorderColor(ContextCompat.getColor(requireContext(), com.quanoto.idnice.infra.base.ui.R.color.color_27292B))
            tv3d.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_FF7E00))
            riv3dResult.setBorderColor(ContextCompat.getColor(requireContext(), R.color.color_FF7E00))
        }
    }

    // 显示3D区域的模糊遮罩
    private fun showBlurView3D() = with(binding) {
        // The visibility check makes setup run once even if the observer fires again; the blur
        // reads from blurTarget3d with radius 6 and uses the 2D image's background as the frame
        // clear drawable.
        if (!blurView3d.isVisible) {
            blurView3d.setupWith(blurTarget3d)
                .setBlurRadius(6f)
                .setFrameClearDrawable(iv2dResult.background)
            val outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // A 10dp rounded outline plus clipToOutline gives the blur the same corner
                    // radius as the rounded 2D image loaded with 10.
                    outline.setRoundRect(0, 0, view.width, view.height, dp2px(10).toFloat())
                }
            }
            blurView3d.outlineProvider = outlineProvider
            blurView3d.clipToOutline = true
            blurView3d.visible()
        }
    }


    /***************************** 以下的一批just for  Sceneview  ********************************************/

    @SuppressLint("ClickableViewAccessibility")
    private fun loadModel(modelUrl: String, fileName: String? = null) = with(binding) {
        // 设置触摸事件监听，按下时禁止父布局拦截，抬起或取消时恢复
        sceneView.setOnTouchListener { view, event ->
            when (event.action) {
                // On touch down, the parent is asked not to intercept, so dragging the model is
                // not taken over by a scrolling parent; on up or cancel, interception is allowed
                // again.
                MotionEvent.ACTION_DOWN -> view.parent?.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.parent?.requestDisallowInterceptTouchEvent(false)
            }
            sceneView.onTouchEvent(event)
            // Every event is forwarded to the scene view and reported as consumed, so the view
            // gets no default click handling.
            true
        }

        // The job is kept so onDestroyView can cancel it; lifecycleScope follows the fragment, not
        // its view, so without that cancel the job could reach the binding after the view is gone.
        downloadJob = lifecycleScope.launch {
            try {
                // A null path from the download is turned into an exception with error(), so it
                // goes to the same catch and log as any other failure, and the model stays covered
                // by the blur.
                val modelPath = viewModel.downloadGlbFile(modelUrl, fileName).await() ?: error("download failed")

                // 创建场景渲染管线
                withContext(Dispatchers.Main) {
                    // The model instance is created from the downloaded file on the main
                    // dispatcher, next to the view work in showModelInstance.
                    showModelInstance(sceneView.modelLoader.createModelInstance(File(modelPath)))
                }
            } catch (e: Exception) {
                KLLog.e("ModelAdjustment", e.message ?: "", e)
            }
        }
    }

    // 开始闪烁动画，3秒后淡出隐藏
    private fun startBlinkAnimation(view: View) {
        // Alpha swings from 0.5 to 1.0 over 1.5 s and back, forever, until the delayed step below
        // cancels it.
        val animator = ValueAnimator.ofFloat(0.5f, 1.0f).apply {
            duration = 1500
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener { animation ->
                view.alpha = animation.animatedValue as Float
            }
        }
        blinkAnimator = animator
        animator.start()

        // After 3 s the pulse stops, the view fades to 0 over 500 ms, is hidden, and then gets
        // alpha 1 back so it is fully visible the next time it is shown.
        view.postDelayed({
            blinkAnimator?.cancel()
            view.animate()
                .alpha(0f)
                .setDuration(500)
                .withEndAction {
                    view.gone()
                    view.alpha = 1.0f
                }
                .start()
        }, 3000)
    }

    // 重写onDestroyView方法，在Fragment视图被销毁时清理动画和资源
    override fun onDestroyView() {
        // 取消闪烁动画
        blinkAnimator?.cancel()
        // The field is cleared so the delayed callback's cancel finds nothing to cancel after the
        // view is destroyed.
        blinkAnimator = null

        // 取消任务
        downloadJob?.cancel()
        downloadJob = null
        // 调用父类的onDestroyView方法
        super.onDestroyView()
    }

    /**
     * 控制SceneView的背景色，支持透明
     */
    fun setBackgroundColorWithColor(@ColorInt color: Int) {
        // 获取渲染器
        val renderer = binding.sceneView.renderer
        // The color is converted to linear space before being set as the renderer's clear color.
        val linearColor = convertToLinearSpace(color)
        // 设置清屏颜色作为背景色
        renderer.setClearOptions(
            Renderer.ClearOptions().apply {
                // clear = true makes the renderer fill each frame with this color; the skybox is
                // set to null below so nothing draws over it.
                clear = true
                clearColor = linearColor
            },
        )
        // 确保不使用默认的环境和天空盒
        binding.sceneView.scene.skybox = null
    }

    /**
     * 展示模型
     * 叠加模式：将新模型添加到现有模型列表
     */
    fun showModelInstance(modelInstance: FilamentInstance) {
        // The backdrop color is set each time a model is shown, before the node is added.
        setBackgroundColorWithColor(Color.parseColor("#414345"))
        val sceneView = binding.sceneView
        // 创建模型节点
        val modelNode = ModelNode(modelInstance)

        // 叠加模式：将新节点添加到现有节点列表
        sceneView.childNodes = listOf(modelNode) + sceneView.childNodes
        // Fitting needs the view's real size, since it divides width by height; if layout has not
        // happened yet, a one-shot layout listener waits for a positive size, removes itself and
        // fits then.
        if (sceneView.width > 0 && sceneView.height > 0) {
            adaptiveCenterAndScaleModel(modelNode, sceneView, 1.0f)
        } else {
            sceneView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    if (v.width > 0 && v.height > 0) {
                        v.removeOnLayoutChangeListener(this)
                        adaptiveCenterAndScaleModel(modelNode, sceneView, 1.0f)
                    }
                }
            })
        }

        // 稍作延迟后显示模型并隐藏模糊遮罩
        sceneView.postDelayed({
            if (selectedType == 2) {
                binding.mcvModel.visible()
            }
            binding.blurView3d.gone()
        }, 150)
    }

    /**
     * --------------------------------------------弹窗相关-------------------------------------------------
     */
    //更多菜单栏功能
    private fun showMoreOperationPopup() {
        // The menu labels also act as the keys matched in the callback below, so the text in both
        // places must stay the same.
        val menuList = arrayListOf<String>()
        menuList.add("意见反馈")
        menuList.add("作品举报")

        showAttachOperationDialog(binding.ivMore, menuList, null, PopupAnimation.ScrollAlphaFromTop) { _, s ->
            when (s) {
                "意见反馈" -> {
                    // 意见反馈逻辑
                    activity?.let { HelpFeedbackActivity.start(it) }
                }

                "作品举报" -> {
                    // 作品举报逻辑，举报选项未加载时先加载
                    if (viewModel.reportOptions.isEmpty()) {
                        viewModel.initReportOption { reportOptions ->
                            showSelectParameterDialog(reportOptions)
                        }
                    } else {
                        showSelectParameterDialog(viewModel.reportOptions)
                    }
                }

            }
        }

    }

    //展示举报成功弹窗
    private fun showReportSuccessDialog() {
        // Returns quietly if the fragment is no longer attached to an activity.
        val context = activity ?: return
        showAlertDialog(
            AlertPopup.create(requireContext()) {}
                .title(context.getString(R.string.dialog_report_success))
                .content(context.getString(R.string.dialog_report_product_success_tips))
                .confirmText(context.getString(R.string.dialog_confirm))
                .showCancel(false)
        )
    }

    //展示选择参数弹窗
    private fun showSelectParameterDialog(options: List<ReportOption>) {
        // An empty reason list gets a retry toast instead of an empty picker.
        if (options.isEmpty()) {
            showToast("获取举报配置为空，请稍后重试")
            return
        }
        // 从API获取的带ID的选项列表
        val data = ArrayList(options.map { it.reportName })

        showPickerOptionDialog(
            title = "请选择举报原因",
            operationList = data,
            clickPos = { index, _ ->
                if (options.size > index) {
                    viewModel.reportProduct(options[index].reportId) { success ->
                        if (success) {
                            showReportSuccessDialog()
                        }
                    }
                }
            }
        )
    }

}

// 将sRGB颜色转换为线性空间颜色
fun convertToLinearSpace(@ColorInt color: Int): FloatArray {
    // 提取RGBA分量
    val a = Color.alpha(color) / 255f
    val r = Color.red(color) / 255f
    val g = Color.green(color) / 255f
    val b = Color.blue(color) / 255f
    // 转换到线性空间
    val linearR = if (r <= 0.04045f) r / 12.92f else Math.pow(((r + 0.055f) / 1.055f).toDouble(), 2.4f.toDouble()).toFloat()
    val linearG = if (g <= 0.04045f) g / 12.92f else Math.pow(((g + 0.055f) / 1.055f).toDouble(), 2.4f.toDouble()).toFloat()
    val linearB = if (b <= 0.04045f) b / 12.92f else Math.pow(((b + 0.055f) / 1.055f).toDouble(), 2.4f.toDouble()).toFloat()
    // Returns the values in RGBA order, with alpha last.
    return floatArrayOf(linearR, linearG, linearB, a)
}

/**
 * 模型自适应居中和尺寸缩放
 * @param modelNode 模型节点
 * @param sceneView 场景视图
 * @param sizeAdjustPram 尺寸调整参数，默认为0.75
 * @return 返回 Triple<缩放因子, 原始最大尺寸, 目标尺寸>，失败时返回null
 */
fun adaptiveCenterAndScaleModel(modelNode: ModelNode, sceneView: SceneView, sizeAdjustPram: Float = 0.75f): Triple<Float, Float, Float>? {
    // 获取模型边界框
    val boundingBox = modelNode.F()

    // The value from modelNode.F() supplies center and halfExtent; any exception while fitting is
    // logged and null is returned, leaving the node as it was.
    try {
        // 计算模型的中心点和尺寸
        val center = boundingBox.center
        val halfExtent = boundingBox.halfExtent

        // 计算模型的整体尺寸：使用完整的宽高深而不是半值
        val sizeX = halfExtent[0] * 2f  // 完整宽度
        val sizeY = halfExtent[1] * 2f  // 完整高度
        val sizeZ = halfExtent[2] * 2f  // 完整深度

        // 使用最大维度来计算缩放比例，确保模型能完整显示在容器内
        val maxSize = maxOf(sizeX, sizeY, sizeZ)

        KLLog.d("ModelAdjustment", "模型尺寸: ${sizeX}×${sizeY}×${sizeZ}, 最大维度: $maxSize")

        // 获取SceneView的实际尺寸来计算正确的缩放比例
        val sceneViewWidth = sceneView.width.toFloat()
        val sceneViewHeight = sceneView.height.toFloat()
        val minDimension = minOf(sceneViewWidth, sceneViewHeight)

        // 计算SceneView的宽高比
        val aspectRatio = sceneViewWidth / sceneViewHeight
        KLLog.d("ModelAdjustment", "SceneView: ${sceneViewWidth}×${sceneViewHeight}, 宽高比: $aspectRatio")

        // 计算相机到模型的距离
        val camera = sceneView.cameraNode
        val cameraPosition = camera.d()
        val modelPosition = modelNode.d()

        val distanceX = cameraPosition.x - modelPosition.x
        val distanceY = cameraPosition.y - modelPosition.y
        val distanceZ = cameraPosition.z - modelPosition.z
        // Straight-line distance between the vectors returned by d() on the camera and on the
        // node.
        val distance = sqrt(distanceX.pow(2) + distanceY.pow(2) + distanceZ.pow(2))

        camera.F()
        // 使用固定的FOV值
        val fovDegrees = 35f

        // 计算垂直视场角的大小（2 * distance * tan(fov/2)）
        val verticalFOV = 2f * distance * kotlin.math.tan(Math.toRadians(fovDegrees.toDouble()).toFloat() / 2f)
        // 计算水平视场角（考虑宽高比）
        val horizontalFOV = verticalFOV * aspectRatio

        // 取较小的那个确保模型完全在可见区域内
        val visibleArea = kotlin.math.min(horizontalFOV, verticalFOV)

        // 按尺寸调整参数计算目标尺寸和缩放比例
        val scaleFactor = sizeAdjustPram
        val targetFillSize = visibleArea * scaleFactor
        // With sizeAdjustPram 1.0 and maxSize 2, the target is 1.26 and the scale is 0.63; the
        // fragment always passes 1.0, overriding the 0.75 default.
        val scale = targetFillSize / maxSize

        // 计算居中偏移
        val scaledOffsetX = -center[0] * scale
        val scaledOffsetY = -center[1] * scale
        val scaledOffsetZ = -center[2] * scale

        // 应用新的缩放和位置
        modelNode.D(Float3(scale, scale, scale))
        modelNode.B(Float3(scaledOffsetX, scaledOffsetY, scaledOffsetZ))
        KLLog.d("ModelAdjustment", "scaledOffsetX: $scaledOffsetX scaledOffsetY:$scaledOffsetY, scaledOffsetZ: $scaledOffsetZ")

        // 返回缩放因子和尺寸信息
        return Triple(scale, maxSize, targetFillSize)
    } catch (e: Exception) {
        KLLog.e("ModelAdjustment", "自适应缩放失败", e)
        return null
    }
}
