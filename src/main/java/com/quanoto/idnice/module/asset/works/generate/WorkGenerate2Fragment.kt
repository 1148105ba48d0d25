/*
 * Drives the product design screen: the user types a one-line intent, the view model matches it to
 * a product name, styles, parameters and features, and the user fills the rest and submits a
 * generate request. The fragment renders view model LiveData in observers set up by subData, sends
 * user actions back through listeners set up by initListener, and reads the final selection
 * straight from the adapters and the style banner. State is split between the view model and
 * adapter items whose isSelected flags are changed in place. Point and membership checks pick
 * between free use, a cost prompt, top-up and membership dialogs before AI polish or generation
 * runs.
 */
package com.quanoto.idnice.module.asset.works.generate

import android.Manifest
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.flexbox.FlexboxLayoutManager
import com.quanoto.idnice.R
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.common.constant.GlobalConstant
import com.quanoto.idnice.common.kts.handleInsufficientPointsAction
import com.quanoto.idnice.databinding.FragmentWorkGenerate2Binding
import com.quanoto.idnice.deps.pic_selector.PicSelectorUtils
import com.quanoto.idnice.deps.service.model.request.RequestGenerateWork
import com.quanoto.idnice.deps.service.model.response.ParamValue
import com.quanoto.idnice.deps.service.model.response.UserCenterInfo
import com.quanoto.idnice.deps.service.model.response.WorkFeature
import com.quanoto.idnice.deps.service.model.response.WorkStyle
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.adapter.DividerItemDecoration
import com.quanoto.idnice.infra.base.ui.popup.AlertPopup
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.kts.Orientation
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.expand
import com.quanoto.idnice.infra.common.kts.getSystemBarsInfoAsync
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.common.kts.invisible
import com.quanoto.idnice.infra.common.kts.isGone
import com.quanoto.idnice.infra.common.kts.onAfterTextChanged
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.infra.common.utils.KeyboardUtils
import com.quanoto.idnice.infra.common.utils.TypeWriterUtils
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.glide.ImageLoadUtil
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.infra.permissions.RequestPermission
import com.quanoto.idnice.infra.storage.sp.AppSp
import com.quanoto.idnice.module.account.login.DefaultLoginActivity
import com.quanoto.idnice.module.user.member.MemberCenterActivity
import com.quanoto.idnice.ui.widdget.dialog.GuideExperMemberPopup
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.zhpan.bannerview.BannerViewPager
import kotlinx.coroutines.launch

/**
 * Screen fragment built on a view-binding base class; all UI updates come from view model
 * observers or direct listener callbacks, and the final form state is read back from the adapters
 * when validating and submitting.
 */
class WorkGenerate2Fragment :
    KLBaseVBFragment<FragmentWorkGenerate2Binding>() {

    /**
     * Inflates with the fragment's own layoutInflater rather than the inflater parameter, and with
     * attachToParent false so the root is returned unattached.
     */
    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWorkGenerate2Binding =
        FragmentWorkGenerate2Binding.inflate(layoutInflater,container,false)

    /**
     * Scoped to this fragment by viewModels(), so it survives configuration changes but is not
     * shared with the host activity.
     */
    override val viewModel: WorkGenerate2ViewModel by viewModels()

    /**
     * Created lazily on first use, which is the banner setup in initView; it receives this
     * fragment as its constructor argument.
     */
    private val stylesAdapter by lazy {
        ProductStylesAdapter2(this)
    }
    private val parametersAdapter by lazy {
        ProductParametersRcvAdapter()
    }
    private val customParametersRcvAdapter by lazy {
        ProductCustomParametersRcvAdapter()
    }
    /**
     * Two callbacks: the first opens a 20-character input dialog and passes the entered text to
     * addCustomFeature, the second passes the tapped feature to removeCustomFeature. Neither edits
     * the adapter directly; the visible list changes only when mathFeatureList is observed again.
     */
    private val featuresRcvAdapter by lazy {
        ProductFeaturesRcvAdapter(
            {
                showCenterInputDialog("添加产品特点", "取消", "确认添加", maxLength = 20) { inputStr ->
                    viewModel.addCustomFeature(inputStr)
                }
            },
            { workFeature ->
                viewModel.removeCustomFeature(workFeature)
            }
        )
    }

    /**
     * Guard flag for the intent matching spinner: startMathLoadingAnimation returns early while it
     * is true, and stopMathLoadingAnimation returns early while it is false, so repeated calls
     * neither stack nor fail.
     */
    private var isMathLoading = false
    private var mathLoadingAnimation: RotateAnimation? = null
    /**
     * Held so the refresh icon spin can be cancelled later, either by a new start or by the
     * delayed stop.
     */
    private var refreshAnimator: ObjectAnimator? = null
    /**
     * Assigned in initView; initListener, checkFrom, updateStyleUi and generate2d all read it, so
     * initView must run before any of them or a lateinit exception is thrown.
     */
    private lateinit var mBvpProductStyles: BannerViewPager<WorkStyle>

    companion object {
        fun newInstance() =
            WorkGenerate2Fragment()
    }

    /**
     * The order matters: initView assigns the style banner and adapters that initListener wires
     * up, and subData registers the observers against viewLifecycleOwner, which only exists once
     * the view has been created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        subData()
        initListener()
    }

    fun initView() {
        binding.apply {
            // Applies extra top padding to the title bar only when a non-zero status bar height is
            // reported. Example: a 72px status bar on a density-3 screen gives a title height of
            // 132 + 72 = 204px.
            val topPadding = statusBarHeight()

            if (topPadding > 0) {
                clTitle.setPadding(0, topPadding, 0, 0)
                clTitle.layoutParams.height = dp2px(44) + topPadding
            }

            // The navigation bar height arrives asynchronously, so the bottom padding is set in
            // the callback as 50dp plus that height, keeping the last content above the navigation
            // bar.
            llContent.getSystemBarsInfoAsync { systemBarsInfo ->
                KLLog.d("SystemBars:-------------Status: ${systemBarsInfo.statusBarHeight}, navigationBarHeight: ${systemBarsInfo.navigationBarHeight}")
                llContent.setPadding(0, 0, 0, dp2px(50) + systemBarsInfo.navigationBarHeight)
            }

            // The !! makes a layout without this id fail immediately here instead of at the first
            // later access.
            mBvpProductStyles = root.findViewById<BannerViewPager<WorkStyle>>(R.id.bvp_product_styles)!!
            setupStylesViewPager()

            // Disabling the item animator stops each notifyItemChanged after a selection change
            // from playing a change animation.
            rvParameters.apply {
                adapter = parametersAdapter
                itemAnimator = null
            }
            // The divider is added only while attached to an activity and only if the drawable
            // resolves; otherwise the list simply has no dividers.
            activity?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.divider_line_99646464_left15_right15
                )?.let { drawable ->
                    rvParameters.addItemDecoration(
                        DividerItemDecoration(drawable, RecyclerView.VERTICAL)
                    )
                }
            }

            // FlexboxLayoutManager wraps the custom parameter chips onto new rows instead of
            // laying them out in a single line.
            rvCustomParameters.layoutManager = FlexboxLayoutManager(context)
            // 条目间距
            rvCustomParameters.addItemDecoration(object : RecyclerView.ItemDecoration() {
                // Only right and bottom spacing of 10dp is set, so chips at the start of a row and
                // in the first row sit flush with the list edge.
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    outRect.right = dp2px(10)
                    outRect.bottom = dp2px(10)
                }
            })
            rvCustomParameters.adapter = customParametersRcvAdapter
            rvCustomParameters.animation = null

            // Same flowing chip layout and 10dp right and bottom spacing as the custom parameters
            // list.
            rvFeatures.layoutManager = FlexboxLayoutManager(context)
            // 条目间距
            rvFeatures.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    outRect.right = dp2px(10)
                    outRect.bottom = dp2px(10)
                }
            })
            rvFeatures.adapter = featuresRcvAdapter
            rvFeatures.animation = null
        }
    }

    /**
     * Sets SOFT_INPUT_ADJUST_NOTHING so the window neither resizes nor pans when the keyboard
     * opens; it is reapplied on every resume because the mode belongs to the host activity's
     * window.
     */
    override fun onResume() {
        super.onResume()
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        )
    }

    //region 初始化控件监听

    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        binding.apply {
            // Any scroll of the main content hides the keyboard.
            scrollContent.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                KeyboardUtils.hideSoftInput(root)
            })
            // The spin starts before the request; it is stopped by the productNameIntent observer
            // when a new intent arrives, not by this click handler.
            ivRefreshIntent.clickNoRepeat {
                startRefreshAnimation()
                lifecycleScope.launch {
                    viewModel.getProductIntentRandom()
                }
            }

            tvMath.clickNoRepeat {
                checkInputIntentAndMatch()
            }

            //意图输入监听
            etMatchIntent.onAfterTextChanged { editable ->
                if ((editable?.length ?: 0) == 0) {
                    stopRefreshAnimation()
                    ivRefreshIntent.isEnabled = false
                    ivRefreshIntent.expand(
                        expandSize = dp2px(26),
                        orientation = Orientation.HORIZONTAL
                    ) {
                        ivRefreshIntent.isEnabled = true
                    }
                } else {
                    ivRefreshIntent.gone()
                }
            }

            //软键盘动作提交意图匹配
            etMatchIntent.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    // The keyboard's GO action runs the same matching as the match button;
                    // returning true consumes it, and other actions are left to the default
                    // handling.
                    checkInputIntentAndMatch()
                    true
                } else {
                    false
                }
            }

            //修改产品名称
            tvEditProductName.clickNoRepeat {
                // Prefills the current product name with a 10-character limit; an empty result is
                // ignored and the old name stays.
                showCenterInputDialog(
                    "修改产品名称",
                    "取消",
                    "确认修改",
                    viewModel.productName.value,
                    10
                ) { inputStr ->
                    if (inputStr.isNotEmpty()) {
                        // This flag is cleared before productName is set because the productName
                        // observer reads it to choose the label prefix; in the other order the
                        // label would still show the intent wording.
                        viewModel.lastProductNameByIntent = false
                        viewModel.productName.value = inputStr
                    }
                }
            }

            //解决描述输入框与外层滚动的滑动冲突
            etDesc.setOnTouchListener { view, motionEvent ->
                scrollContent.requestDisallowInterceptTouchEvent(true)
                // canScrollVertically(-1) checks for room to scroll up and (1) for room to scroll
                // down inside the description field.
                val canScrollUp = view.canScrollVertically(-1)
                val canScrollDown = view.canScrollVertically(1)
                // DOWN claims the touch stream for the field and UP releases it. During MOVE the
                // outer scroll view may take over only when the field cannot scroll either way, so
                // a short description scrolls the page while a long one scrolls its own text.
                // Returning false lets the field still handle the touch normally.
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        scrollContent.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_UP -> {
                        scrollContent.requestDisallowInterceptTouchEvent(false)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (!canScrollUp && !canScrollDown) {
                            scrollContent.requestDisallowInterceptTouchEvent(false)
                        } else {
                            scrollContent.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                }
                false
            }

            //风格选择变化事件
            mBvpProductStyles.j = object :
                ViewPager2.OnPageChangeCallback() {
                // The size check keeps the callback from indexing an empty or replaced list, since
                // the banner starts with an empty list before styles arrive.
                override fun onPageSelected(position: Int) {
                    if (mBvpProductStyles.data.size > position) {
                        viewModel.changeSelectedStyle(mBvpProductStyles.data[position])
                    }
                }
            }

            //产品参数item点击事件
            parametersAdapter.setOnItemClickListener { _, _, position ->
                val parameter = parametersAdapter.getItem(position)
                // Opens the picker for the tapped parameter group; a null item from getItem is
                // ignored.
                if (parameter != null) {
                    showSelectParameterDialog(position, parameter.paramName, parameter.values)
                }
            }
            //产品参数标题清除点击
            parametersAdapter.addOnItemChildClickListener(R.id.iv_clear_selected) { _, _, position ->
                if (parametersAdapter.items.size > position) {
                    // Clearing a group unselects all of its values in place on the adapter's item
                    // objects, then redraws only that row.
                    parametersAdapter.items[position].values.forEach { value ->
                        value.isSelected = false
                    }
                    parametersAdapter.notifyItemChanged(position)
                }
            }

            // Opens the member center only when checkUserId returns non-null; otherwise the tap
            // does nothing here.
            llParamUnlockVip.clickNoRepeat {
                if (UserAccountManager.checkUserId() != null) {
                    activity?.let { act ->
                        MemberCenterActivity.start(act)
                    }
                }
            }

            //展开/收起更多产品参数
            tvMoreParameters.clickNoRepeat {
                // A null value counts as false, so the first tap sets showAllParameter to true;
                // the showAllParameter observer does the actual expand or collapse.
                val showAll = viewModel.showAllParameter.value == true
                viewModel.showAllParameter.value = !showAll
            }

            //自定义参数item事件处理
            customParametersRcvAdapter.setOnItemClickListener { _, _, position ->
                val value = customParametersRcvAdapter.getItem(position)
                // Tapping a custom parameter chip removes it through the view model; a null item
                // is ignored.
                if (value != null) {
                    viewModel.removeCustomParamValue(value)
                }
            }

            //添加自定义参数点击
            tvAddCustomAttr.clickNoRepeat {
                // Custom parameters are entered as free text of up to 20 characters and passed to
                // addCustomParamValue.
                showCenterInputDialog("添加产品参数", "取消", "确认添加", maxLength = 20) { inputStr ->
                    viewModel.addCustomParamValue(inputStr)
                }
            }

            //描述字数统计
            etDesc.onAfterTextChanged { editable ->
                val count = editable?.length ?: 0
                // Shows the current length against 500; the counter only reports the length and
                // does not limit input.
                tvInputCount.text = "字数：$count/500"
            }

            //描述AI润色点击事件
            tvPretty.clickNoRepeat {
                // Polishing needs a logged-in user, a non-empty description, a matched or edited
                // product name and loaded points. When the common settings are not loaded yet they
                // are requested first, and the ideaPrettyTextConsume observer then calls
                // checkPrettyPoints with the received cost; otherwise the cost already in
                // GlobalConstant is checked right away.
                if (UserAccountManager.checkUserId() != null) {
                    if (etDesc.text.toString().trim().isEmpty()) {
                        showToast("请输入详细描述")
                    } else if (!viewModel.productName.value.isNullOrEmpty()) {
                        if (UserAccountManager.userCenterInfo != null
                            && UserAccountManager.userCenterInfo!!.integral != null
                        ) {
                            if (GlobalConstant.settings == null) {
                                viewModel.getCommonSettings(1)
                            } else {
                                checkPrettyPoints(GlobalConstant.ideaPrettyTextConsume)
                            }
                        } else {
                            showToast("未获取到用户积分信息,请重新登录后重试")
                        }
                    } else {
                        // Without a product name the page scrolls to the top, where the intent
                        // input is, before the hint is shown.
                        scrollContent.smoothScrollTo(0, 0)
                        showToast("请先输入一句话描述你想设计的产品并确定")
                    }
                }
            }

            //产品细节优化图片
            llUploadPhoto.clickNoRepeat {
                // Picking a reference photo first asks for the read permission that fits the API
                // level.
                checkPicturesPermission()
            }

            //删除
            ivDeletePhoto.clickNoRepeat {
                // The local media is cleared in the view model and the upload entry is shown
                // again; the attached photo view is made invisible rather than gone, so it keeps
                // its layout space.
                viewModel.updateSelectedLocalMedia(null)
                clAttachPhoto.invisible()
                llUploadPhoto.visible()
            }

            //生成点击事件
            tvGenerate2d.clickNoRepeat {
                // checkFrom runs first and shows its own hint on failure. Nothing happens when
                // userCenterInfo is null. An expired member whose saved tips time in AppSp is 0 or
                // less gets the expiry dialog, whose cancel button still generates; everyone else
                // generates directly.
                if (UserAccountManager.checkUserId() != null && checkFrom()) {
                    UserAccountManager.userCenterInfo?.let { info ->
                        if (info.memberStatus == "expired"
                            && AppSp.showExpiredMemberGenerateTipsDialogTime <= 0L
                        ) {
                            showExpiredMemberGenerateDialog()
                        } else {
                            generate2d()
                        }
                    }
                }
            }
        }
    }

    //endregion

    //region 初始化UI

    private fun setupStylesViewPager() {
        mBvpProductStyles.g.a().h = 0
        mBvpProductStyles.g.a().i = 1.0f
        mBvpProductStyles.i = stylesAdapter
        // The view lifecycle is used instead of the fragment lifecycle, so the banner follows view
        // destruction, for example when the fragment goes to the back stack.
        val lifecycle = viewLifecycleOwner.lifecycle
        // This registers the banner with the view's lifecycle.
        lifecycle.addObserver(mBvpProductStyles)
        mBvpProductStyles.n = lifecycle
        mBvpProductStyles.g.a().j = 8
        val rightReveal = dp2px(15)
        val leftReveal = dp2px(15)
        mBvpProductStyles.g.a().f = leftReveal
        mBvpProductStyles.g.a().g = rightReveal
        val pageMargin = dp2px(10)
        val bannerManager = mBvpProductStyles.g
        bannerManager.a.e = pageMargin
        bannerManager.a().b = true
        mBvpProductStyles.g.a().k = 2000
        mBvpProductStyles.g.a().c = false
        if (mBvpProductStyles.g.a().c) {
            mBvpProductStyles.g.a().b = true
        }
        mBvpProductStyles.c(ArrayList())

        // 按屏幕宽度设置风格轮播的高度
        mBvpProductStyles.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            // The listener removes itself on the first pass, so the height is set once. The height
            // is (screen width − 50dp) × 0.441539. Example: 1080px wide at density 3 gives (1080 −
            // 150) × 0.441539 ≈ 410px. Returning true lets that frame draw.
            override fun onPreDraw(): Boolean {
                mBvpProductStyles.viewTreeObserver.removeOnPreDrawListener(this)
                mBvpProductStyles.layoutParams.height =
                    ((requireContext().resources.displayMetrics.widthPixels - dp2px(50)) * 0.441539f).toInt()
                mBvpProductStyles.requestLayout()
                return true
            }
        })
    }

    /**
     * Collapsed, the list gets a fixed height of defaultSize rows of 46dp each; for example,
     * defaultSize 4 at density 3 gives 4 × 138 = 552px. Expanded, it wraps its content. Callers
     * must set isExpanded and defaultSize on the adapter before calling this, as both parameter
     * observers do.
     */
    private fun updateRecyclerViewHeight() {
        // 获取 RecyclerView 的 LayoutParams
        val layoutParams = binding.rvParameters.layoutParams

        // 更新 LayoutParams 的高度
        layoutParams.height = if (parametersAdapter.isExpanded) {
            // 如果设置为包裹内容
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            // 按默认显示条数计算固定高度，每个 item 46dp
            parametersAdapter.defaultSize * dp2px(46)
        }

        // 将修改后的 LayoutParams 重新应用到 RecyclerView
        binding.rvParameters.layoutParams = layoutParams
    }

    /**
     * Shows the style section, then picks the start page in a post so the banner has been laid out
     * first. After a match the first unlocked style is chosen, or 0 if all are locked; example:
     * [locked, unlocked, unlocked] gives 1. With an earlier unlocked selection, that style's id is
     * looked up in the new list, and index stays -1 when it is absent. Otherwise the
     * first-unlocked rule applies.
     */
    private fun updateStyleUi(data: List<WorkStyle>) = binding.apply {
        val aa = "切换选中style"
        KLLog.d("$aa:--------清空数据")
        clStyles.visible()
        mBvpProductStyles.post {
            var index = -1
            if (viewModel.lastCategoryByMath) {
                index = data.indexOfFirst { it.isUnlocked }.takeIf { it >= 0 } ?: 0
                KLLog.d("切换选中style:--------来自匹配>>默认选中第${index}个")
            } else if (viewModel.selectedStyle != null && viewModel.selectedStyle!!.isUnlocked) {
                for (i in data.indices) {
                    if (data[i].id == viewModel.selectedStyle!!.id) {
                        index = i
                        break
                    }
                }
                val currentItem = mBvpProductStyles.currentItem
                val selectedStyleId = viewModel.selectedStyle!!.id
                KLLog.d("切换选中style:--------index>>$index  currentItem>>  $currentItem  selectedStyle>>  $selectedStyleId")
            } else {
                index = data.indexOfFirst { it.isUnlocked }.takeIf { it >= 0 } ?: 0
                KLLog.d("切换选中style:--------上次没有选中>>默认选中第${index}个")
            }
            // The new list is given to the banner before the page is moved, so the index refers to
            // the new data.
            mBvpProductStyles.c(data)
            mBvpProductStyles.e(index, false)
        }
    }

    /** 检查输入的一句话描述并执行匹配*/
    private fun checkInputIntentAndMatch() {
        // Matching needs a logged-in user and a non-blank intent; an empty intent only shows a
        // hint.
        if (UserAccountManager.checkUserId() == null) return
        binding.let {
            val tips = it.etMatchIntent.text.toString().trim()
            if (tips.isEmpty()) {
                showToast("请先输入一句话描述")
                return
            }
            // The UI switches to the loading state before the request, which also clears the
            // description and hides the parameter sections.
            updateIntentMathUi(true)
            // The callback handles only failure: it repeats the non-loading part of
            // updateIntentMathUi without expanding the description, and shows the error text only
            // if it is non-empty. The success path is restored by the descPrettyResult observer.
            viewModel.descPrettyByIntent(tips) { success, errorTips ->
                if (!success) {
                    it.tvMath.isEnabled = true
                    it.tvMath.setBackgroundResource(R.drawable.shape_radius10_gradient_hor_ff7e00_ff6247)
                    it.llIntentMathLoading.gone()
                    stopMathLoadingAnimation()
                    it.tvGenerate2d.isEnabled = true
                    if (errorTips.isNotEmpty()) {
                        it.tvMathErrorTips.text = errorTips
                        it.tvMathErrorTips.visible()
                    }
                }
            }
            // The keyboard is hidden as soon as the request starts, without waiting for the
            // result.
            KeyboardUtils.hideSoftInput(it.root)
        }
    }

    /**
     * With loading true, the match button is disabled and greyed out, the spinner starts, any
     * running typewriter effect is cancelled, the description is cleared and hidden, and
     * generation is blocked. With loading false, the match prompt appears only for a match with a
     * non-empty style list, and generation is re-enabled only when the 900ms description expansion
     * ends, which also reveals the parameters and features.
     */
    fun updateIntentMathUi(loading: Boolean) {
        binding.apply {
            if (loading) {
                tvMath.isEnabled = false
                tvMath.setBackgroundResource(com.quanoto.idnice.infra.base.ui.R.drawable.shape_radius10_b4b4b4)
                tvMathErrorTips.gone()
                llIntentMathLoading.visible()
                startMathLoadingAnimation()
                TypeWriterUtils.cancel()
                etDesc.setText("")
                clProductDesc.gone()
                llParamsAndFeatures.gone()
                tvGenerate2d.isEnabled = false
            } else {
                tvMath.isEnabled = true
                tvMath.setBackgroundResource(R.drawable.shape_radius10_gradient_hor_ff7e00_ff6247)
                llIntentMathLoading.gone()
                stopMathLoadingAnimation()
                if (viewModel.lastCategoryByMath) {
                    viewModel.mathStyleList.value?.let {
                        if (it.isNotEmpty()) {
                            tvMatchedSchemePrompt.visible()
                        }
                    }
                }
                clProductDesc.expand(900L) {
                    if (llParamsAndFeatures.isGone) {
                        llParamsAndFeatures.visible()
                    }
                    tvGenerate2d.isEnabled = true
                }
            }
        }
    }

    /**
     * The detail optimization section is expanded only when it is still gone, so it is not
     * animated again each time a photo is attached.
     */
    private fun showAttachPhotoView(show: Boolean) {
        binding.apply {
            if (show) {
                llUploadPhoto.gone()
                clAttachPhoto.visible()
                if (llDetailOptimization.isGone) {
                    llDetailOptimization.expand()
                }
            } else {
                clAttachPhoto.invisible()
                llUploadPhoto.visible()
            }
        }
    }

    //endregion

    //region 弹窗

    private fun showGuideExperMemberDialog() {
        // Without a trial member package there is nothing to offer, so the plain activate
        // membership dialog is shown instead.
        if (viewModel.exMemberPackage.value == null) {
            showActivateMemberDialog()
            return
        }

        val builder = XPopup.Builder()
        val popupInfo = builder.a
        popupInfo.m = lifecycle
        builder.a(true)
        builder.c()
        popupInfo.l = false
        builder.b(false)
        popupInfo.b = false
        popupInfo.i = ContextCompat.getColor(requireContext(), R.color.color_transparent)
        // The view model's package value is passed into the popup with a fixed title text; the
        // popup is bound to the fragment lifecycle through popupInfo.
        val popupView: BasePopupView = GuideExperMemberPopup(
            requireContext(),
            viewModel.exMemberPackage.value!!,
            "VIP会员福利，限时领取"
        )
        popupView.popupInfo = popupInfo
        popupView.show()
    }

    /**
     * Options are the values' display strings and the preselected one is the last selected value.
     * On pick, every value whose string equals the chosen one is selected and all others are
     * cleared, so two values with the same text would both end up selected. The size check covers
     * the list changing while the picker is open.
     */
    private fun showSelectParameterDialog(
        position: Int,
        title: String,
        list: List<ParamValue>
    ) {
        showPickerOptionDialog(
            title,
            list.map { p -> p.paramValue },
            list.lastOrNull { it.isSelected }?.paramValue
        ) { _, item ->
            if (parametersAdapter.items.size > position) {
                parametersAdapter.items[position].values.forEach { value ->
                    value.isSelected = value.paramValue == item
                }
                parametersAdapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * 需要充值提示
     * type
     * 1:AI润色
     * 2:生成
     * */
    private fun showInsufficientPointsPromptDialog(
        type: Int,
        userCenterInfo: UserCenterInfo,
        integral: Int
    ) {

        // Type 1 (polish) formats the points cost into the insufficient-points text; the parameter
        // named integral receives that cost. Type 2 (generate) asks to renew the membership when
        // the level is null or the status is anything but "effective", and otherwise asks to buy
        // points.
        val message = if (type == 1) {
            String.format(
                getString(R.string.dialog_generate_insufficient_points_prompt),
                integral
            )
        } else if (type == 2
            && (userCenterInfo.memberLevelType == null || userCenterInfo.memberStatus != "effective")
        ) {
            "您的会员已过期且积分不足，请先续费会员"
        } else {
            "积分不足，请先购买积分"
        }

        // Only confirmation acts, by handing off to handleInsufficientPointsAction; cancelling
        // just closes the dialog.
        activity?.let { act ->
            val popup = AlertPopup.create(requireContext()) { isConfirm ->
                if (isConfirm) {
                    handleInsufficientPointsAction(userCenterInfo, activity)
                }
            }
            showAlertDialog(
                popup
                    .title(act.getString(R.string.dialog_insufficient_points))
                    .content(message)
                    .cancelText(act.getString(R.string.dialog_operate_later))
                    .confirmText(act.getString(R.string.dialog_buy_points))
                    .showCancel(true)
            )
        }
    }

    /**
     * Confirming opens the member center for a logged-in user or the login screen otherwise; the
     * cancel button is the continue-generating action and calls generate2d with the form as it is.
     */
    private fun showExpiredMemberGenerateDialog() {
        activity?.let { act ->
            val popup = AlertPopup.create(requireContext()) { isConfirm ->
                if (isConfirm) {
                    activity?.let {
                        if (UserAccountManager.isLogin()) {
                            MemberCenterActivity.start(it)
                        } else {
                            DefaultLoginActivity.start(it)
                        }
                    }
                } else {
                    generate2d()
                }
            }
            showAlertDialog(
                popup
                    .title(act.getString(R.string.dialog_member_expiration_reminder))
                    .content(act.getString(R.string.dialog_member_expiration_reminder_tips))
                    .cancelText(act.getString(R.string.dialog_continue_generate))
                    .confirmText(act.getString(R.string.dialog_restore_member_benefits))
                    .showCancel(true)
            )
        }
    }

    /**
     * The product name and description are read when the user confirms, not when the dialog opens,
     * so later edits are what get polished.
     */
    private fun showPolishConsumeTipsDialog(points: Int) {
        activity?.let { act ->
            val popup = AlertPopup.create(requireContext()) { isConfirm ->
                if (isConfirm) {
                    viewModel.descPretty(
                        viewModel.productName.value ?: "",
                        binding.etDesc.text.toString().trim()
                    )
                }
            }
            showAlertDialog(
                popup
                    .title(act.getString(R.string.dialog_ai_polish))
                    .content(String.format(act.getString(R.string.dialog_polish_consume_points), points))
                    .cancelText(act.getString(R.string.dialog_cancel))
                    .confirmText(act.getString(R.string.dialog_pretty_polish))
                    .showCancel(true)
            )
        }
    }

    /**
     * Confirming opens the member center; cancelling does nothing.
     */
    private fun showActivateMemberDialog() {
        activity?.let { act ->
            val popup = AlertPopup.create(requireContext()) { isConfirm ->
                if (isConfirm) {
                    MemberCenterActivity.start(act)
                }
            }
            showAlertDialog(
                popup
                    .title(act.getString(R.string.dialog_kindly_reminder))
                    .content(act.getString(R.string.dialog_activate_membership_tips))
                    .cancelText(act.getString(R.string.dialog_cancel))
                    .confirmText(act.getString(R.string.dialog_activate_membership))
                    .showCancel(true)
            )
        }
    }

    //endregion

    private fun checkPrettyPoints(points: Int) {
        // Expects userCenterInfo and its integral to be non-null, as the polish click checks
        // before reaching here. Example: no free uses, 10 points and a cost of 10 polishes
        // directly, or after the cost tip when the view model asks for it; with 9 points a new
        // user gets the activate membership dialog and anyone else the insufficient-points dialog.
        when {
            viewModel.tempRemainingFreePrettyCount > 0 -> {//有免费AI描述优化的次数时优先消耗免费的
                viewModel.descPretty(
                    viewModel.productName.value ?: "",
                    binding.etDesc.text.toString().trim()
                )
            }
            // A balance equal to the cost is enough; a smaller one falls through to the new-user or
            // insufficient-points branch. Free uses are spent before points are checked at all.
            UserAccountManager.userCenterInfo!!.integral!! >= points -> {//积分充足时按需提示用户积分消耗
                // The points tip is shown only when the view model flag asks for it; otherwise
                // polishing starts right away.
                if (viewModel.needShowPolishConsumeTipsDialog) {
                    showPolishConsumeTipsDialog(points)
                } else {
                    viewModel.descPretty(
                        viewModel.productName.value ?: "",
                        binding.etDesc.text.toString().trim()
                    )
                }
            }
            UserAccountManager.isNewUser() -> {
                showActivateMemberDialog()
            }
            else -> {
                //当前用户积分不足
                showInsufficientPointsPromptDialog(
                    1,
                    UserAccountManager.userCenterInfo!!,
                    points
                )
            }
        }
    }

    /**
     * READ_MEDIA_IMAGES is requested only when both the device and the app's target SDK are at
     * least API 33; otherwise READ_EXTERNAL_STORAGE is used. Example: an API 33 device with target
     * SDK 32 still requests READ_EXTERNAL_STORAGE.
     */
    private fun checkPicturesPermission() {
        activity?.let { act ->
            val permission: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && act.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.READ_MEDIA_IMAGES
            } else {
                Manifest.permission.READ_EXTERNAL_STORAGE
            }
            RequestPermission.requestPermission(
                act,
                permission,
                { openImagePicker() },
                { showToast("需要相关权限才能选择图片，请确保授权后再次使用") }
            )
        }
    }

    /**
     * Lets the user pick a single original image. firstNotNullOfOrNull stops at the first media
     * with a non-null realPath, because the let returns Unit there; that media is shown, stored in
     * the view model and the attach view is revealed. Cancelling does nothing.
     */
    private fun openImagePicker() {
        activity?.let { act ->
            PicSelectorUtils.chooseMultiplePhotoOriginal(act, 1, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    result?.firstNotNullOfOrNull { media ->
                        media?.realPath?.let { realPath ->
                            ImageLoadUtil.loadImage(realPath, binding.ivUploadAttach)
                            viewModel.updateSelectedLocalMedia(media)
                            showAttachPhotoView(true)
                        }
                    }
                }

                override fun onCancel() {}
            })
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure with a hint, scrolling to the
     * relevant section when it has one. The order is product name, description, category and
     * child, unlocked style, material, process, at least one parameter value with an id, then at
     * least one feature. true is returned only when every check passes. Material and process each
     * use the last selected entry.
     */
    private fun checkFrom(): Boolean {
        val binding = binding
        // getOrNull covers an empty banner list or a current item out of range, which an empty
        // style list would cause.
        val styleSelected = mBvpProductStyles.data.getOrNull(mBvpProductStyles.currentItem) ?: run {
            showToast("未获取到产品风格配置")
            return false
        }
        val materialSelected = styleSelected.materials?.lastOrNull { it.isSelected }
        val processSelected = materialSelected?.processes?.lastOrNull { it.isSelected }
        val paramsSelected = parametersAdapter.items.flatMap { it.values }.filter { it.isSelected }.mapNotNull { it.id }.toList()
        val featureSelected = featuresRcvAdapter.items.filter { it.isSelected }
        val desc = binding.etDesc.text.toString().trim()

        if ((viewModel.productName.value ?: "").isEmpty()) {
            binding.scrollContent.smoothScrollTo(0, 0)
            showToast("请输入一句话描述并确定\n以匹配产品！", 2000L)
            return false
        }
        if (desc.isEmpty()) {
            showToast("请输入详细描述！")
            return false
        }
        // A null category and a category without a selected child both fail, each with its own
        // hint.
        viewModel.selectedCategory.value?.also {
            if (it.selectedChild == null) {
                binding.scrollContent.smoothScrollTo(0, 0)
                showToast("请输入一句话描述并确定\n以匹配产品类目！", 2000L)
                return false
            }
        } ?: kotlin.run {
            binding.scrollContent.smoothScrollTo(0, 0)
            showToast("请输入一句话描述并确定\n以匹配产品类别！", 2000L)
            return false
        }
        if (!styleSelected.isUnlocked
        ) {
            binding.scrollContent.smoothScrollTo(0, binding.clStyles.top)
            showToast("请选择已解锁风格或成为对应会员！")
            return false
        }

        if (materialSelected == null
        ) {
            binding.scrollContent.smoothScrollTo(0, binding.clStyles.top)
            showToast("请选择产品材质！")
            return false
        }
        if (processSelected == null) {
            binding.scrollContent.smoothScrollTo(0, binding.clStyles.top)
            showToast("请选择产品工艺！")
            return false
        }

        if (paramsSelected.isEmpty()) {
            binding.scrollContent.smoothScrollTo(
                0,
                binding.llParamsAndFeatures.top
            )
            showToast("请至少选择一项产品参数！")
            return false
        }

        // Only the feature check can return true, so reaching the end means every earlier check
        // passed; this is what lets generate2d use !! on the category child, material and process.
        if (featureSelected.isEmpty()) {
            binding.scrollContent.apply {
                smoothScrollTo(0, binding.llParamsAndFeatures.top + binding.clFeatures.top)
                showToast("请选择产品特点！")
                return false
            }
        } else return true
    }

    @SuppressLint("SetTextI18n")
    fun subData() {
        // A new suggested intent stops the refresh spin, then is typed into the intent field with
        // a 100ms step and a single pass. The match button stays disabled until typing completes,
        // so an intent cannot be matched half-typed.
        viewModel.productNameIntent.observe(viewLifecycleOwner) { intent ->
            binding.apply {
                stopRefreshAnimation()
                if (intent!!.isNotEmpty()) {
                    tvMath.isEnabled = false
                    tvMath.setBackgroundResource(com.quanoto.idnice.infra.base.ui.R.drawable.shape_radius10_b4b4b4)
                    TypeWriterUtils.typeWriterTextSimple(
                        viewLifecycleOwner,
                        etMatchIntent,
                        intent,
                        100L,
                        TypeWriterUtils.LoopMode.ONCE
                    ) {
                        tvMath.isEnabled = true
                        tvMath.setBackgroundResource(R.drawable.shape_radius10_gradient_hor_ff7e00_ff6247)
                    }
                }
            }
        }
        // The colour span starts just after the opening quote and ends before the closing quote.
        // Example: name 水杯 with the 产品名：“ prefix gives text length 8 and a span from 5 to 7,
        // covering only the name; the intent prefix is 7 characters long, hence 7.
        viewModel.productName.observe(viewLifecycleOwner) { name ->
            binding.apply {
                if (name!!.length > 0) {
                    val text = (if (viewModel.lastProductNameByIntent) "你是否想设计“" else "产品名：“") + name + "”"
                    val spannableString = SpannableString(text)
                    spannableString.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_FF7E00)),
                        if (viewModel.lastProductNameByIntent) 7 else 5,
                        text.length - 1,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    tvProductDesc.text = spannableString
                } else {
                    tvProductDesc.text = "详细描述"
                    tvProductDesc.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white))
                }
            }
        }
        // Ends the matching state, which expands the description and re-enables generation, and
        // for a non-empty result puts the text into the description with the cursor at its end.
        viewModel.descPrettyResult.observe(viewLifecycleOwner) { result ->
            lifecycleScope.launch {
                updateIntentMathUi(false)
                if (!result.isNullOrEmpty()) {
                    binding.etDesc.setText(result)
                    binding.etDesc.setSelection(result.length)
                }
            }
        }
        // Fills the form from this detail. A detail image replaces any local photo, which is why
        // lastSelectedLocalMedia is cleared; with no image, the photo is cleared only when the
        // user has no local pick of their own. Both action buttons are then enabled.
        viewModel.tempTempDetail.observe(viewLifecycleOwner) { detail ->
            if (detail != null) {
                binding.apply {
                    tvMathErrorTips.gone()
                    tvMatchedSchemePrompt.gone()
                    clProductDesc.visible()
                    if (detail.referenceImage.isEmpty()) {
                        if (viewModel.lastSelectedLocalMedia == null) {
                            viewModel.updateSelectedLocalMedia(null)
                            showAttachPhotoView(false)
                        }
                    } else {
                        ImageLoadUtil.loadImage(detail.referenceImage, ivUploadAttach)
                        showAttachPhotoView(true)
                        viewModel.lastSelectedLocalMedia = null
                    }
                    if (detail.productDesc.isEmpty()) {
                        etDesc.setText("")
                    } else {
                        etDesc.setText(detail.productDesc)
                        etDesc.setSelection(detail.productDesc.length)
                    }
                    tvPretty.isEnabled = true
                    tvGenerate2d.isEnabled = true
                }
            }
        }
        // Like the detail above, but the photo comes from the view model's tempReferenceUrl, and a
        // non-empty detail optimization text is also restored.
        viewModel.tempInfoDetail.observe(viewLifecycleOwner) { detail ->
            if (detail != null) {
                binding.apply {
                    tvMathErrorTips.gone()
                    tvMatchedSchemePrompt.gone()
                    clProductDesc.visible()
                    if (!viewModel.tempReferenceUrl.isNullOrEmpty()) {
                        ImageLoadUtil.loadImage(viewModel.tempReferenceUrl!!, ivUploadAttach)
                        showAttachPhotoView(true)
                        viewModel.lastSelectedLocalMedia = null
                    } else if (viewModel.lastSelectedLocalMedia == null) {
                        viewModel.updateSelectedLocalMedia(null)
                        showAttachPhotoView(false)
                    }
                    if (!detail.productDetailOptimization.isNullOrEmpty()) {
                        etDetailOptimization.setText(detail.productDetailOptimization!!)
                    }
                    if (detail.productDesc.isEmpty()) {
                        etDesc.setText("")
                    } else {
                        etDesc.setText(detail.productDesc)
                        etDesc.setSelection(detail.productDesc.length)
                    }
                    tvPretty.isEnabled = true
                    tvGenerate2d.isEnabled = true
                }
            }
        }
        // Same handling as tempInfoDetail for this detail type: reference URL first, otherwise
        // keep any local pick, then the detail optimization text and the description.
        viewModel.otherWorkDetail.observe(viewLifecycleOwner) { detail ->
            if (detail != null) {
                binding.apply {
                    tvMathErrorTips.gone()
                    tvMatchedSchemePrompt.gone()
                    clProductDesc.visible()
                    if (!viewModel.tempReferenceUrl.isNullOrEmpty()) {
                        ImageLoadUtil.loadImage(viewModel.tempReferenceUrl!!, ivUploadAttach)
                        showAttachPhotoView(true)
                        viewModel.lastSelectedLocalMedia = null
                    } else if (viewModel.lastSelectedLocalMedia == null) {
                        viewModel.updateSelectedLocalMedia(null)
                        showAttachPhotoView(false)
                    }
                    if (!detail.productDetailOptimization.isNullOrEmpty()) {
                        etDetailOptimization.setText(detail.productDetailOptimization!!)
                    }
                    if (detail.productDesc.isEmpty()) {
                        etDesc.setText("")
                    } else {
                        etDesc.setText(detail.productDesc)
                        etDesc.setSelection(detail.productDesc.length)
                    }
                    tvPretty.isEnabled = true
                    tvGenerate2d.isEnabled = true
                }
            }
        }
        // An empty style list hides the style section and its prompt and shows a hint; a non-empty
        // list shows the match prompt only when it came from matching.
        viewModel.mathStyleList.observe(viewLifecycleOwner) { list ->
            binding.apply {
                if (list!!.isNotEmpty()) {
                    if (viewModel.lastCategoryByMath) {
                        tvMatchedSchemePrompt.visible()
                    }
                    updateStyleUi(list)
                } else {
                    tvMatchedSchemePrompt.gone()
                    clStyles.gone()
                    showToast("未获取到产品风格配置")
                }
            }
        }
        // beginDelayedTransition on the parent animates the height change that follows. The
        // adapter state is switched before updateRecyclerViewHeight reads isExpanded, and the
        // button label follows the adapter's state rather than the raw value.
        viewModel.showAllParameter.observe(viewLifecycleOwner) { showAll ->
            binding.apply {
                TransitionManager.beginDelayedTransition(binding.rvParameters.parent as ViewGroup)
                parametersAdapter.switchToTargetState(showAll!!)
                updateRecyclerViewHeight()
                tvMoreParameters.text = if (parametersAdapter.isExpanded) "收起更多" else "展开查看更多"
                if (showAll) {
                    clMoreParameters.gone()
                } else {
                    clMoreParameters.visible()
                }
            }
        }
        // The VIP hint is hidden only for an "effective" member with a level of 1 or more and
        // shown otherwise; if userCenterInfo is null it is left as it was. Expansion state and
        // default size go to the adapter before the height update, and the list is submitted last.
        viewModel.mathParameterList.observe(viewLifecycleOwner) { list ->
            binding.apply {
                if (!list.isNullOrEmpty()) {
                    viewModel.selectedCategory.value?.let {
                        tvCategoryParam.text = "${it.categoryName} · 产品参数"
                    }
                    UserAccountManager.userCenterInfo?.let { info ->
                        if (info.memberStatus == "effective" && info.memberLevelType != null) {
                            if (info.memberLevelType!! >= 1) {
                                llParamUnlockVip.gone()
                            } else {
                                llParamUnlockVip.visible()
                            }
                        } else {
                            llParamUnlockVip.visible()
                        }
                    }
                    parametersAdapter.isExpanded = viewModel.showAllParameter.value == true
                    parametersAdapter.checkUpdateDefaultSize(list.size)
                    updateRecyclerViewHeight()
                    parametersAdapter.submitList(list)
                    if (clParams.isGone) {
                        clParams.visible()
                    }
                } else {
                    clParams.gone()
                }
            }
        }
        // An empty list makes the chips invisible rather than gone, so the section keeps its
        // height.
        viewModel.customParamValues.observe(viewLifecycleOwner) { list ->
            binding.apply {
                if (!list.isNullOrEmpty()) {
                    customParametersRcvAdapter.submitList(list)
                    rvCustomParameters.visible()
                } else {
                    rvCustomParameters.invisible()
                }
            }
        }
        // The add-feature entry, WorkFeature(-1), is appended after every submit so it is always
        // the last chip; an empty list hides the whole features section.
        viewModel.mathFeatureList.observe(viewLifecycleOwner) { list ->
            binding.apply {
                if (!list.isNullOrEmpty()) {
                    featuresRcvAdapter.submitList(list)
                    // 末尾追加自定义特点入口
                    featuresRcvAdapter.add(WorkFeature(-1))
                    if (clFeatures.isGone) {
                        clFeatures.visible()
                    }
                } else {
                    clFeatures.gone()
                }
            }
        }
        // Receives the polish cost once the settings requested from the polish click have loaded,
        // and reruns the point check with it.
        viewModel.ideaPrettyTextConsume.observe(viewLifecycleOwner) { points ->
            checkPrettyPoints(points!!)
        }
        // Code 6666 sends a new user to the activate membership dialog and a known user to the
        // insufficient-points dialog with the polish cost; with no user info, the user is sent to
        // login. Code 6667 gives new users the trial offer and others the activate membership
        // dialog.
        viewModel.prettyErrorCode.observe(viewLifecycleOwner) { code ->
            when (code) {
                6666 -> {
                    if (UserAccountManager.isNewUser()) {
                        showActivateMemberDialog()
                    } else if (UserAccountManager.userCenterInfo != null) {
                        showInsufficientPointsPromptDialog(
                            1,
                            UserAccountManager.userCenterInfo!!,
                            GlobalConstant.ideaPrettyTextConsume
                        )
                    } else {
                        showToast("用户信息已过期，请重新登录")
                        activity?.let { DefaultLoginActivity.start(it) }
                    }
                }
                6667 -> {
                    if (UserAccountManager.isNewUser()) {
                        showGuideExperMemberDialog()
                    } else {
                        showActivateMemberDialog()
                    }
                }
            }
        }
        // Same as the polish codes, but for code 6666 a new user gets the trial offer instead of
        // the activate membership dialog, and the insufficient-points dialog uses type 2 with the
        // 2D generation cost.
        viewModel.generateErrorCode.observe(viewLifecycleOwner) { code ->
            when (code) {
                6666 -> {
                    if (UserAccountManager.isNewUser()) {
                        showGuideExperMemberDialog()
                    } else if (UserAccountManager.userCenterInfo != null) {
                        showInsufficientPointsPromptDialog(
                            2,
                            UserAccountManager.userCenterInfo!!,
                            GlobalConstant.idea2DConsume
                        )
                    } else {
                        showToast("用户信息已过期，请重新登录")
                        activity?.let { DefaultLoginActivity.start(it) }
                    }
                }
                6667 -> {
                    if (UserAccountManager.isNewUser()) {
                        showGuideExperMemberDialog()
                    } else {
                        showActivateMemberDialog()
                    }
                }
            }
        }
    }

    //region 动画

    private fun startMathLoadingAnimation(duration: Long = 1000L) {
        // Spins the icon around its centre, one turn per duration (1s by default), endlessly and
        // at constant speed.
        if (isMathLoading) return

        val animation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            this.duration = duration
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
            fillAfter = true // 动画结束后保持最后一帧
        }

        mathLoadingAnimation = animation
        binding.ivIntentMathLoading.startAnimation(mathLoadingAnimation)
        isMathLoading = true
    }

    private fun stopMathLoadingAnimation() {
        // Clears both the view's animation and the stored animation, then resets the flag so the
        // next start creates a new animation.
        if (!isMathLoading) return
        binding.ivIntentMathLoading.clearAnimation()
        mathLoadingAnimation?.cancel()
        mathLoadingAnimation = null
        isMathLoading = false
    }

    private fun startRefreshAnimation() {
        // Any running spin is cancelled first, so repeated taps restart one animator instead of
        // stacking several; each turn takes 500ms.
        refreshAnimator?.cancel()
        // 创建旋转动画
        val animator = ObjectAnimator.ofFloat(binding.ivRefreshIntent, "rotation", 0f, 360f)
            .apply {
                this.duration = 500 // 动画持续时间
                repeatCount = ObjectAnimator.INFINITE // 无限循环
                repeatMode = ObjectAnimator.RESTART // 每次循环从头开始
            }
        // 启动动画
        refreshAnimator = animator
        animator.start()
    }

    /**
     * The icon keeps spinning for another 300ms before the animator is cancelled; rotation is
     * reset to 0 because cancelling leaves the icon at whatever angle it reached.
     */
    private fun stopRefreshAnimation() {
        if (refreshAnimator != null) {
            binding.apply {
                ivRefreshIntent.postDelayed({
                    refreshAnimator?.cancel()
                    refreshAnimator = null
                    ivRefreshIntent.rotation = 0f
                }, 300)
            }
        }
    }

    //endregion

    /** 生成前整理所选信息并提交*/
    private fun generate2d() {
        val binding = binding
        // Indexed without a bounds check; every call site runs only after checkFrom has passed,
        // which confirmed the current item exists.
        val styleSelected = mBvpProductStyles.data[mBvpProductStyles.currentItem]
        val materialSelected = styleSelected.materials?.lastOrNull { it.isSelected }
        val processSelected = materialSelected?.processes?.lastOrNull { it.isSelected }
        val desc = binding.etDesc.text.toString().trim()
        val detail = binding.etDetailOptimization.text.toString().trim()//细节优化描述
        val paramsSelected = parametersAdapter.items.flatMap { it.values }
            .filter { it.isSelected }.mapNotNull { it.id }.toMutableList()
        // Features with an id are sent by id; user-entered ones without an id are sent by their
        // names as custom features.
        val featureSelected =
            featuresRcvAdapter.items.filter { it.id != null && it.isSelected }
        val featureOtherInputSelected =
            featuresRcvAdapter.items
                .filter { it.id == null && it.isSelected }
                .mapNotNull { it.featureName }.toMutableList()

        // Despite its name, this holds the ids of the selected features and is sent as featureIds.
        val selectedOtherCategoryIds = featureSelected.mapNotNull { it.id }.toMutableList()

        // Builds the request from the selected category child, style, material and process, plus
        // the custom parameters' current LiveData value, which may be null, and the intent,
        // template and idea ids kept in the view model.
        val newInfo = RequestGenerateWork(
            viewModel.selectedCategory.value!!.selectedChild!!.id,
            styleSelected.id,
            materialSelected!!.id,
            processSelected!!.id,
            paramValueIds = paramsSelected,
            customParams = viewModel.customParamValues.value,
            featureIds = selectedOtherCategoryIds,
            customFeatures = featureOtherInputSelected,
            productIntent = viewModel.lastIntentSearchStr,
            productName = viewModel.productName.value ?: "",
            productDesc = desc,
            productDetailOptimization = detail,
            useIdeaId = viewModel.useIdeaId,
            useTemplateId = viewModel.useTemplateId
        )
        // The finished request goes to the view model together with any selected local photo,
        // which handles the actual submission.
        viewModel.checkSelectedLocalMedia(newInfo)
    }
}
