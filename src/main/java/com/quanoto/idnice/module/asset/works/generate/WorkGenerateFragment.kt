/*
 * Builds the screen where the user describes a product and asks for a generated work: product
 * name, two-level category, a style with material and process, parameters, features, free-text
 * description and an optional reference image. onViewCreated runs initView, subData and
 * initListener in that order, so views and adapters exist before observers and listeners touch
 * them. View-model LiveData drives what is shown, while listeners send the user's choices back to
 * the view model. Parameter and feature choices also live as isSelected flags on adapter items,
 * which checkFrom and generate2d read at submit time. Points and membership checks gate the AI
 * description polish and the generation, opening prompts when points or membership are lacking.
 */
package com.quanoto.idnice.module.asset.works.generate

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.flexbox.FlexboxLayoutManager
import com.quanoto.idnice.R
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.common.constant.GlobalConstant
import com.quanoto.idnice.common.kts.handleInsufficientPointsAction
import com.quanoto.idnice.databinding.FragmentWorkGenerateBinding
import com.quanoto.idnice.deps.pic_selector.PicSelectorUtils
import com.quanoto.idnice.deps.service.model.request.RequestGenerateWork
import com.quanoto.idnice.deps.service.model.response.ParamValue
import com.quanoto.idnice.deps.service.model.response.UserCenterInfo
import com.quanoto.idnice.deps.service.model.response.WorkCategory
import com.quanoto.idnice.deps.service.model.response.WorkFeature
import com.quanoto.idnice.deps.service.model.response.WorkInfoDetail
import com.quanoto.idnice.deps.service.model.response.WorkParameter
import com.quanoto.idnice.deps.service.model.response.WorkStyle
import com.quanoto.idnice.deps.service.model.response.WorkTemplateDetail
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.adapter.DividerItemDecoration
import com.quanoto.idnice.infra.base.ui.popup.AlertPopup
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.expand
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.common.kts.invisible
import com.quanoto.idnice.infra.common.kts.isGone
import com.quanoto.idnice.infra.common.kts.onAfterTextChanged
import com.quanoto.idnice.infra.common.kts.setTint
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.infra.common.utils.KeyboardUtils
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

/**
 * 作品生成页
 */
class WorkGenerateFragment : KLBaseVBFragment<FragmentWorkGenerateBinding>() {

    companion object {
        fun newInstance(): WorkGenerateFragment {
            return WorkGenerateFragment()
        }
    }

    /**
     * Scoped to this fragment, so it survives view recreation but not removal of the fragment.
     */
    override val viewModel: WorkGenerateViewModel by viewModels()

    /**
     * Created on first use with this fragment passed in; it becomes the styles pager's adapter in
     * setupStylesViewPager.
     */
    private val stylesAdapter: ProductStylesAdapter by lazy {
        ProductStylesAdapter(this)
    }
    /**
     * Assigned in initView from the inflated root, so reading it before initView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBvpProductStyles: BannerViewPager<WorkStyle>

    /**
     * The ParamValue.isSelected flags of its items are changed in place by the picker dialog and
     * the clear button, then read back by checkFrom and generate2d.
     */
    private val parametersAdapter: ProductParametersRcvAdapter by lazy {
        ProductParametersRcvAdapter()
    }

    /**
     * Shows the view model's customParamValues as wrapping chips; tapping one removes it through
     * the view model.
     */
    private val customParametersRcvAdapter: ProductCustomParametersRcvAdapter by lazy {
        ProductCustomParametersRcvAdapter()
    }

    /**
     * The first lambda opens an input dialog and adds the typed text as a feature; the second
     * removes a feature. Both changes go to the view model instead of editing the adapter
     * directly.
     */
    private val featuresRcvAdapter: ProductFeaturesRcvAdapter by lazy {
        ProductFeaturesRcvAdapter(
            {
                showCenterInputDialog(
                    "添加产品特点",
                    "取消",
                    "确认添加",
                ) { inputStr ->
                    viewModel.addCustomFeature(inputStr)
                }
            },
            { workFeature ->
                viewModel.removeCustomFeature(workFeature)
            }
        )
    }


    /**
     * Binds every view-model LiveData to its handler with viewLifecycleOwner, so observers are
     * dropped with the view and re-added on the next onViewCreated. It must run after initView,
     * because handlers use mBvpProductStyles and adapters attached there.
     */
    @SuppressLint("SetTextI18n")
    fun subData() {
        viewModel.selectedCategory.observe(viewLifecycleOwner) { category -> onSelectedCategoryChanged(category) }
        viewModel.mathStyleList.observe(viewLifecycleOwner) { list -> updateStylesFromList(list.toMutableList()) }
        viewModel.showAllParameter.observe(viewLifecycleOwner) { onShowAllParameterChanged(it) }
        viewModel.mathParameterList.observe(viewLifecycleOwner) { list -> onMathParameterListChanged(list) }
        viewModel.customParamValues.observe(viewLifecycleOwner) { list -> onCustomParamValuesChanged(list?.toMutableList()) }
        viewModel.mathFeatureList.observe(viewLifecycleOwner) { list -> onMathFeatureListChanged(list) }
        viewModel.descPrettyResult.observe(viewLifecycleOwner) { s -> onDescPrettyResult(s) }
        viewModel.tempTempDetail.observe(viewLifecycleOwner) { detail -> onTempTemplateDetail(detail) }
        viewModel.tempInfoDetail.observe(viewLifecycleOwner) { detail -> onTempInfoDetail(detail) }
        // A posted value must be non-null; it is used as the point cost in the same check the
        // polish button runs directly when GlobalConstant.settings is already set.
        viewModel.ideaPrettyTextConsume.observe(viewLifecycleOwner) { integer -> checkPrettyPoints(integer!!) }
        viewModel.showDialogErrorCode.observe(viewLifecycleOwner) { code -> onShowDialogErrorCode(code) }
    }

    /**
     * An empty list hides the whole styles section and shows a toast; otherwise the pager is
     * refilled and reselected in updateStyleUi.
     */
    private fun updateStylesFromList(list: MutableList<WorkStyle>) {
        if (list.isNotEmpty()) {
            //更新风格界面
            updateStyleUi(list)
        } else {
            binding.clStyles.gone()
            showToast("未获取到产品风格配置")
        }
    }

    /**
     * Covers three states: no category (manual-pick prompt, both levels cleared and grey), a
     * category without a child (level one orange, level two grey), and a category with a child
     * (both orange). The tip line is prefixed by whether the last pick came from matching, for
     * example "自动匹配：服装-上衣" for a matched parent and child.
     */
    private fun onSelectedCategoryChanged(category: WorkCategory?) {
        if (category == null) {
            binding.tvMatchTips.text = "未匹配到类别，请您手动选择"
            // expand is only called on a collapsed panel, so an already open panel is left alone.
            if (binding.clSelectCategory.isGone) {
                binding.clSelectCategory.expand()
            }
            binding.tvSelectedCategory1.text = ""
            binding.tvSelectedCategory1Status.setTextColor(
                ContextCompat.getColor(
                    App.context,
                    R.color.color_B4B4B4
                )
            )
            binding.ivCategory1Arrow.setTint(R.color.color_B4B4B4)
            binding.tvSelectedCategory2.text = ""
            binding.tvSelectedCategory2Status.setTextColor(
                ContextCompat.getColor(
                    App.context,
                    R.color.color_B4B4B4
                )
            )
            binding.ivCategory2Arrow.setTint(R.color.color_B4B4B4)
        } else {
            // The "其它" parent with the "自定义" child also opens the selection panel, just as a
            // failed match does.
            if (category.categoryName == "其它" && category.selectedChild?.categoryName == "自定义") {
                if (binding.clSelectCategory.isGone) {
                    binding.clSelectCategory.expand()
                }
            }
            binding.tvSelectedCategory1.text = category.categoryName
            binding.tvSelectedCategory1Status.setTextColor(
                ContextCompat.getColor(
                    App.context,
                    R.color.color_FF7E00
                )
            )
            binding.ivCategory1Arrow.setTint(R.color.color_FF7E00)
            if (category.selectedChild == null) {
                binding.tvSelectedCategory2.text = ""
                binding.tvSelectedCategory2Status.setTextColor(
                    ContextCompat.getColor(
                        App.context,
                        R.color.color_B4B4B4
                    )
                )
                binding.ivCategory2Arrow.setTint(R.color.color_B4B4B4)
                // Reads lastCategoryByyMath from the view model at the time the category arrives.
                binding.tvMatchTips.text =
                    "${if (viewModel.lastCategoryByyMath) "自动匹配" else "手动选择"}：${category.categoryName}"
            } else {
                binding.tvSelectedCategory2.text = category.selectedChild!!.categoryName
                binding.tvSelectedCategory2Status.setTextColor(
                    ContextCompat.getColor(
                        App.context,
                        R.color.color_FF7E00
                    )
                )
                binding.ivCategory2Arrow.setTint(R.color.color_FF7E00)
                binding.tvMatchTips.text =
                    "${if (viewModel.lastCategoryByyMath) "自动匹配" else "手动选择"}：${category.categoryName}-${category.selectedChild!!.categoryName}"
            }
        }
    }

    /**
     * The value must be non-null. The delayed transition is started on the parent before any
     * change, so the adapter state switch and the new height set by updateRecyclerViewHeight are
     * animated together.
     */
    private fun onShowAllParameterChanged(b: Boolean?) {
        //参数列表展开/收起过渡动画
        TransitionManager.beginDelayedTransition(binding.rvParameters.parent as ViewGroup)
        parametersAdapter.switchToTargetState(b!!)
        updateRecyclerViewHeight()
        // The label follows the adapter's state after switchToTargetState, not the raw LiveData
        // value.
        binding.tvMoreParameters.text = if (parametersAdapter.isExpanded) "收起更多" else "展开查看更多"
        if (b) {
            binding.clMoreParameters.gone()
        } else {
            binding.clMoreParameters.visible()
        }
    }

    /**
     * A non-empty list sets the section title, the VIP unlock row, the expansion state and the
     * collapsed size before submitting; an empty or null list hides the whole parameters section.
     */
    private fun onMathParameterListChanged(list: List<WorkParameter>?) {
        if (!list.isNullOrEmpty()) {
            viewModel.selectedCategory.value?.let {
                binding.tvCategoryParam.text = "${it.categoryName} · 产品参数"
            }
            // The unlock row is hidden for member level 1 or higher and shown for a missing or
            // lower level, for example 0. With no userCenterInfo its visibility is left as it was.
            UserAccountManager.userCenterInfo?.let { userInfo ->
                if (userInfo.memberLevelType != null && userInfo.memberLevelType!! >= 1) {
                    binding.llParamUnlockVip.gone()
                } else {
                    binding.llParamUnlockVip.visible()
                }
            }

            // Must be set before updateRecyclerViewHeight, which chooses WRAP_CONTENT or a fixed
            // height from isExpanded.
            parametersAdapter.isExpanded = viewModel.showAllParameter.value == true
            //直接检查并更新高度
            parametersAdapter.checkUpdateDefaultSize(list.size)
            updateRecyclerViewHeight()
            parametersAdapter.submitList(list)
            if (binding.clParams.isGone) {
                binding.clParams.visible()
            }
        } else {
            binding.clParams.gone()
        }
    }

    /**
     * invisible rather than gone, so the chip area keeps its space in the layout when empty.
     */
    private fun onCustomParamValuesChanged(list: MutableList<String>?) {
        if (!list.isNullOrEmpty()) {
            customParametersRcvAdapter.submitList(list)
            binding.rvCustomParameters.visible()
        } else {
            binding.rvCustomParameters.invisible()
        }
    }

    /**
     * After each submit one extra WorkFeature with id -1 is appended, so every non-empty feature
     * list ends with that entry; an empty or null list hides the section without it.
     */
    private fun onMathFeatureListChanged(list: List<WorkFeature>?) {
        if (!list.isNullOrEmpty()) {
            featuresRcvAdapter.submitList(list)
            featuresRcvAdapter.add(
                WorkFeature(
                    id = -1
                )
            )
            if (binding.clFeatures.isGone) {
                binding.clFeatures.visible()
            }
        } else {
            binding.clFeatures.gone()
        }
    }

    /**
     * The value must be non-null; the cursor is put at the end of the new text and the
     * tvPrettyByAi view is shown.
     */
    private fun onDescPrettyResult(s: String?) {
        binding.etDesc.setText(s)
        binding.etDesc.setSelection(s!!.length)
        binding.tvPrettyByAi.visible()
    }

    /**
     * A template without a reference image clears the image only when the user has not picked a
     * local one; a template image is loaded into the preview without touching the view model's
     * lastSelectedLocalMedia.
     */
    private fun onTempTemplateDetail(detail: WorkTemplateDetail?) {
        //新建作品，选择了灵感模板，
        detail?.let {
            //填充数据
            binding.etSearch.setText(it.productName)
            binding.etSearch.setSelection(it.productName.length)

            if (it.referenceImage.isEmpty()) {
                if (viewModel.lastSelectedLocalMedia == null) {
                    //触发移除图片
                    binding.ivDeletePhoto.performClick()
                }
            } else {
                ImageLoadUtil.loadImage(it.referenceImage, binding.ivUploadAttach)
                //隐藏拍摄区域
                binding.llUploadPhoto.gone()
                binding.clAttachPhoto.visible()
            }
        }
    }

    /**
     * Same flow as onTempTemplateDetail, but referenceImage may be null here, which counts as
     * empty.
     */
    private fun onTempInfoDetail(detail: WorkInfoDetail?) {
        detail?.let {
            //填充数据
            binding.etSearch.setText(it.productName)
            binding.etSearch.setSelection(it.productName.length)
            if (it.referenceImage.isNullOrEmpty()) {
                if (viewModel.lastSelectedLocalMedia == null) {
                    //触发移除图片
                    binding.ivDeletePhoto.performClick()
                }
            } else {
                ImageLoadUtil.loadImage(it.referenceImage!!, binding.ivUploadAttach)
                //隐藏拍摄区域
                binding.llUploadPhoto.gone()
                binding.clAttachPhoto.visible()
            }
        }
    }

    /**
     * Any other code, including null, is ignored.
     */
    private fun onShowDialogErrorCode(code: Int?) {
        when (code) {
            //积分不足
            6666 -> {
                // New users are always sent to the trial-member guide first, whatever their
                // points.
                if (UserAccountManager.isNewUser()) {
                    showGuideExperMemberDialog()
                } else if (UserAccountManager.userCenterInfo != null && GlobalConstant.settings != null) {
                    showInsufficientPointsPromptDialog(
                        UserAccountManager.userCenterInfo!!,
                        GlobalConstant.ideaPrettyTextConsume
                    )
                } else {
                    showToast("积分不足")
                }
            }

            //需要会员
            6667 -> {
                if (UserAccountManager.isNewUser()) {
                    showGuideExperMemberDialog()
                } else {
                    showActivateMemberDialog()
                }
            }
        }
    }

    //region 初始化界面

    //region 基础初始化
    fun initView() {
        // When a status bar height is known, the title bar gets that as top padding and its height
        // grows to 44dp plus that amount, so its content area keeps its size below the bar.
        binding.apply {
            //统一状态栏颜色
            val statusBar = statusBarHeight()
            if (statusBar > 0) {
                clTitle.setPadding(0, statusBar, 0, 0)
                clTitle.layoutParams.height = 44.dp2px() + statusBar
            }

            // Looked up on the root view; setupStylesViewPager on the next line needs it assigned.
            mBvpProductStyles = root.findViewById<BannerViewPager<WorkStyle>>(R.id.bvp_product_styles)!!
            setupStylesViewPager()

            rvParameters.adapter = parametersAdapter
            // Without an item animator, notifyItemChanged after a selection redraws the row
            // without a change animation.
            rvParameters.itemAnimator = null
            activity?.let { ctx ->
                ContextCompat.getDrawable(ctx, R.drawable.divider_line_99646464_left15_right15)
                    ?.let {
                        // Added only when there is an activity and the drawable resolves.
                        binding.rvParameters.addItemDecoration(DividerItemDecoration(it, 1))
                    }
            }

            // Flexbox lets the chips wrap onto several lines.
            rvCustomParameters.layoutManager = FlexboxLayoutManager(context)
            rvCustomParameters.addItemDecoration(customParametersItemDecoration())
            rvCustomParameters.adapter = customParametersRcvAdapter
            rvCustomParameters.animation = null

            rvFeatures.layoutManager = FlexboxLayoutManager(context)
            rvFeatures.addItemDecoration(featuresItemDecoration())
            rvFeatures.adapter = featuresRcvAdapter
            rvFeatures.animation = null
        }
    }

    /**
     * Every custom parameter chip gets a 10dp bottom gap except the last adapter position.
     * Example: with 5 chips, positions 0 to 3 get 10dp and position 4 gets 0.
     */
    private fun customParametersItemDecoration(): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val itemPosition = parent.getChildLayoutPosition(view)
                outRect.bottom = if (itemPosition == state.itemCount - 1) {
                    0
                } else {
                    10.dp2px()
                }
            }
        }
    }

    /**
     * Every feature chip, the last one included, gets a 10dp gap on the right and at the bottom.
     */
    private fun featuresItemDecoration(): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.right = 10.dp2px()
                outRect.bottom = 10.dp2px()

            }
        }
    }

    /**
     * The order is required: views and adapters first, then observers, then listeners that
     * reference both.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        subData()
        initListener()
    }

    private fun initListener() {
        binding.apply {
            // Any scroll of the content hides the soft keyboard.
            scrollContent.setOnScrollChangeListener { _, _, _, _, _ ->
                KeyboardUtils.hideSoftInput(root)
            }
            // Only IME_ACTION_GO is consumed; a blank name after trimming only shows a toast and
            // leaves the keyboard open, otherwise category matching starts and the keyboard
            // closes.
            etSearch.setOnEditorActionListener { _, i, _ ->
                if (i == EditorInfo.IME_ACTION_GO) {
                    val keywords = etSearch.text.toString().trim()
                    if (keywords.isEmpty()) {
                        showToast("请输入内容后执行匹配")
                    } else {
                        viewModel.matchCategory(keywords)
                        KeyboardUtils.hideSoftInput(root)
                    }
                    true
                } else {
                    false
                }
            }
            llSelectCategory1.clickNoRepeat {
                showSelectCategoryADialog()
            }
            llSelectCategory2.clickNoRepeat {
                showSelectCategoryBDialog()
            }
            // On page selection the style at that position goes to the view model; positions
            // beyond the current data are skipped.
            mBvpProductStyles.j = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    if (mBvpProductStyles.data.size > position) {
                        viewModel.changeSelectedStyle(mBvpProductStyles.data[position])
                    }
                }
            }
            // Opens a single-choice picker for the tapped parameter, passing its position so the
            // result is written back to the same row.
            parametersAdapter.setOnItemClickListener { adapter, _, position ->
                (adapter.getItem(position) as WorkParameter?)?.let { parameter ->
                    showSelectParameterDialog(position, parameter.paramName, parameter.values)
                }
            }
            // Unselects every value of that parameter in place and redraws only that row; the
            // bounds check ignores positions no longer in the list.
            parametersAdapter.addOnItemChildClickListener(R.id.iv_clear_selected) { _, _, position ->
                //清空该参数的选中项
                if (parametersAdapter.items.size > position) {
                    for (value in parametersAdapter.items[position].values) {
                        value.isSelected = false
                    }
                    parametersAdapter.notifyItemChanged(position)
                }
            }
            // Opens the member centre only when checkUserId returns a non-null value.
            llParamUnlockVip.clickNoRepeat {
                if (UserAccountManager.checkUserId() != null) {
                    activity?.let { act ->
                        MemberCenterActivity.start(act)
                    }
                }
            }
            // A null value counts as collapsed, so the first tap expands;
            // onShowAllParameterChanged applies the change to the views.
            tvMoreParameters.clickNoRepeat {
                viewModel.apply {
                    showAllParameter.value = !(showAllParameter.value == true)
                }
            }

            customParametersRcvAdapter.setOnItemClickListener { adapter, _, position ->
                (adapter.getItem(position) as String?)?.let {
                    viewModel.removeCustomParamValue(it)
                }
            }
            // The typed text goes to the view model, whose customParamValues observer refreshes
            // the chips.
            tvAddCustomAttr.clickNoRepeat {
                showCenterInputDialog(
                    "添加产品参数",
                    "取消",
                    "确认添加",
                ) {
                    viewModel.addCustomParamValue(it)
                }
            }

            // Shows the current length against 200, for example "最多200字：35/200"; a null editable
            // counts as 0.
            etDesc.onAfterTextChanged { editable ->
                tvInputCount.text = "最多200字：${editable?.length ?: 0}/200"
            }

            // Checks run in order: user id, non-empty description, non-empty product name
            // (scrolling to the top), known integral, then settings. With settings missing it asks
            // the view model to load them instead of checking points now.
            tvPolish.clickNoRepeat {
                if (UserAccountManager.checkUserId() != null) {
                    if (etDesc.text.toString().trim().isEmpty()) {
                        showToast("请输入详细描述")
                        return@clickNoRepeat
                    }
                    if (etSearch.text.toString().trim().isEmpty()) {
                        scrollContent.smoothScrollTo(0, 0)
                        showToast("请输入产品名称")
                        return@clickNoRepeat
                    }
                    //积分检测
                    UserAccountManager.userCenterInfo?.let {
                        if (it.integral == null) {
                            showToast("未获取到用户积分信息,请重新登录后重试")
                            return@clickNoRepeat
                        }
                        if (GlobalConstant.settings == null) {
                            //去获取积分配置
                            viewModel.getCommonSettings(1)
                        } else {
                            //去进一步判断积分是否足够
                            checkPrettyPoints(GlobalConstant.ideaPrettyTextConsume)
                        }
                    } ?: run {
                        // Reached when there is no userCenterInfo at all.
                        showToast("未获取到用户积分信息,请重新登录后重试")
                    }
                }
            }
            // The picker only opens after the permission request succeeds.
            llUploadPhoto.clickNoRepeat {
                checkPicturesPermission()
            }
            // Clears the view model's media and swaps the preview back to the upload area; the
            // detail handlers also trigger it through performClick.
            ivDeletePhoto.clickNoRepeat {
                viewModel.updateSelectedLocalMedia(null)
                //取消已选中的图片显示样式
                clAttachPhoto.invisible()
                llUploadPhoto.visible()
            }
            // Generation needs a user id and a passing checkFrom. An expired member whose AppSp
            // tips time is still 0 or less gets the expiry dialog instead, whose cancel button
            // continues with generate2d. With no userCenterInfo nothing happens.
            tvGenerate2d.clickNoRepeat {
                if (UserAccountManager.checkUserId() != null) {
                    if (checkFrom()) {
                        //获取用户会员信息，会员是否过期
                        UserAccountManager.userCenterInfo?.let { userInfo ->
                            if (userInfo.memberStatus == "expired") {
                                //尚未提醒过，则弹窗提醒
                                if (AppSp.showExpiredMemberGenerateTipsDialogTime <= 0) {
                                    showExpiredMemberGenerateDialog()
                                    return@clickNoRepeat
                                }
                            }
                            generate2d()
                        }
                    }
                }
            }
        }
    }
    //endregion

    /**
     * 初始化风格轮播
     */
    private fun setupStylesViewPager() {
        // Pager options are set on the pager before its first data is given.
        mBvpProductStyles.g.a().h = 0
        mBvpProductStyles.g.a().i = 1f
        mBvpProductStyles.i = stylesAdapter
        // Registering the pager with the view lifecycle lets it follow that lifecycle and be
        // released with the view.
        viewLifecycleOwner.lifecycle.addObserver(mBvpProductStyles)
        mBvpProductStyles.n = viewLifecycleOwner.lifecycle
        mBvpProductStyles.g.a().j = 8
        // Equal 15dp values used for both side settings of the pager.
        val leftWidth = 15.dp2px()
        val rightWidth = 15.dp2px()
        mBvpProductStyles.g.a().f = rightWidth
        mBvpProductStyles.g.a().g = leftWidth
        mBvpProductStyles.g.a.e = 10.dp2px()
        mBvpProductStyles.g.a().b = false
        mBvpProductStyles.g.a().c = false
        mBvpProductStyles.g.a().k = 2000
        mBvpProductStyles.g.a().c = false
        if (mBvpProductStyles.g.a().c) {
            mBvpProductStyles.g.a().b = true
        }
        // Starts empty; real styles arrive through mathStyleList and updateStyleUi.
        mBvpProductStyles.c(mutableListOf())
        // Sizes the pager once, on the first pre-draw, by removing this listener right away.
        // Height is (screen width − 50dp) × 0.441539, truncated. Example: if 50dp is 150px on a
        // 1080px-wide screen, the height is 930 × 0.441539 ≈ 410.6, stored as 410.
        mBvpProductStyles.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                mBvpProductStyles.viewTreeObserver.removeOnPreDrawListener(this)
                mBvpProductStyles.layoutParams.height =
                    ((requireContext().resources.displayMetrics.widthPixels - 50.dp2px()) * 0.441539f).toInt()
                mBvpProductStyles.requestLayout()
                return true
            }
        })
    }

    //endregion

    //region 其它逻辑

    //region 选择产品风格
    /**
     * 更新风格的游标显示
     */
    private fun updateStyleUi(list: MutableList<WorkStyle>) {
        // The old data is cleared at once, while the refresh and the reselection are both posted.
        // Posted runnables run in order on the main thread, so the index is applied only after
        // refreshData has set the new list.
        binding.apply {
            mBvpProductStyles.data.clear()
            mBvpProductStyles.post {
                mBvpProductStyles.refreshData(list)
            }
            clStyles.visible()
            mBvpProductStyles.post {
                updateStyleUiIndex(list)
            }
        }
    }

    /**
     * Looks up the selected style's id in the new list, for example ids [3, 7, 9] with id 7
     * selected gives index 1. The pager moves there without animation and that item is redrawn;
     * with no selected style it goes to index 0.
     */
    private fun updateStyleUiIndex(list: MutableList<WorkStyle>) {
        if (viewModel.selectedStyle != null) {
            var index = -1
            //查找到对应的索引，未找到时为-1
            for (i in list.indices) {
                if (list[i].id == viewModel.selectedStyle!!.id) {
                    index = i
                    break
                }
            }
            KLLog.d("切换选中style:--------index>>" + index + "    selectedStyle>>  " + viewModel.selectedStyle!!.toJson())
            mBvpProductStyles.e(index, false)
            //检查是否需要更新value
            if (stylesAdapter.itemCount > index) {
                stylesAdapter.notifyItemChanged(index)
            }
        } else {
            mBvpProductStyles.e(0, false)
        }
    }
    //endregion

    //region 选择产品类别

    private fun showSelectCategoryADialog() {
        // With no category list yet, a reload is started and the user must tap again. Otherwise
        // the picker preselects the current category by name, and the chosen index maps back into
        // the same list.
        if (viewModel.allCategoryList.value == null) {
            viewModel.getWorkCategorys()
            showToast("未获取到类别数据，请稍后重试")
        } else {
            viewModel.allCategoryList.value?.let {
                val titles = it.map { item -> item.categoryName }
                showPickerOptionDialog(
                    title = "选择产品类别",
                    operationList = titles,
                    selectedValue = viewModel.selectedCategory.value?.categoryName
                ) { index, _ ->
                    //取得每一项数据
                    viewModel.changeSelectedCategory(it[index])
                }
            }
        }
    }

    /**
     * Level two needs a chosen category; if that category has no children, no picker opens.
     */
    private fun showSelectCategoryBDialog() {
        if (viewModel.selectedCategory.value == null) {
            showToast("请先选择产品类别")
            return
        }
        //使用上一个选择的category的child数据填充
        viewModel.selectedCategory.value?.let {
            val subList = it.children
            subList?.let { list ->
                showPickerOptionDialog(
                    title = "选择产品类目",
                    operationList = list.map { subItem -> subItem.categoryName }
                ) { index, _ ->
                    //取得每一项数据
                    it.selectedChild = list[index]
                    viewModel.changeSelectedCategory(it)
                }
            }
        }

    }
    //endregion

    //region 更新检查项
    /**
     * 打开选择某一项参数dialog，单选
     */
    private fun showSelectParameterDialog(
        position: Int,
        title: String?,
        list: List<ParamValue>
    ) {
        // Preselects the last selected value. On a pick, every value's isSelected becomes whether
        // its text equals the picked text. Example: values A, B, C with A selected; picking C
        // leaves only C selected. The row is redrawn only if its position still exists.
        showPickerOptionDialog(
            title = title ?: "请选择",
            operationList = list.map { subItem -> subItem.paramValue },
            selectedValue = list.findLast { item -> item.isSelected }?.paramValue
        ) { _, item ->
            if (parametersAdapter.items.size > position) {
                val workParameter = parametersAdapter.items[position]
                for (subItem in workParameter.values) {
                    subItem.isSelected = subItem.paramValue == item
                }
                //通知更新
                parametersAdapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * Expanded uses WRAP_CONTENT. Collapsed uses 46dp per row times defaultSize, for example 3
     * rows give 138dp converted to pixels, so rows past that count are cut off.
     */
    private fun updateRecyclerViewHeight() {
        if (parametersAdapter.isExpanded) {
            // 设置为WRAP_CONTENT
            val params: ViewGroup.LayoutParams = binding.rvParameters.layoutParams
            params.height =
                ViewGroup.LayoutParams.WRAP_CONTENT
            binding.rvParameters.layoutParams = params
        } else {
            // 按默认显示条数计算高度
            val params: ViewGroup.LayoutParams = binding.rvParameters.layoutParams
            val dp = parametersAdapter.defaultSize
            params.height = 46.dp2px() * dp
            binding.rvParameters.layoutParams = params
        }
    }
    //endregion

    //region 积分检查与扣减
    private fun checkFrom(): Boolean {
        // An empty style pager fails the check. Only the first failed check scrolls to the field and
        // shows a toast.
        val checkRecycleViewResultA = binding.run {
            // getOrNull keeps an empty pager or an out-of-range current item from throwing.
            val selectedStyle =
                mBvpProductStyles.data.getOrNull(mBvpProductStyles.currentItem) ?: run {
                    showToast("未获取到产品风格配置")
                    return false
                }
            //必选，材质与工艺
            val material = selectedStyle.materials?.findLast { it.isSelected }
            val processes = material?.processes?.findLast { it.isSelected }
            //选定的参数数组:["做旧风格"= "做旧风格a" ]
            val selectedParams = parametersAdapter.items
                .flatMap { parameter ->
                    parameter.values
                }
                .filter {
                    it.isSelected //挑选为true的值
                }
                .mapNotNull { it.id } // 提取id
                .toList()
            // Counts selected features with or without an id, unlike generate2d, which splits them
            // by id.
            val selectedFeatures = featuresRcvAdapter.items
                .filter {
                    it.isSelected //挑选为true的值
                }
                .toList()

            val searchText = etSearch.text.toString().trim()
            val descText = etDesc.text.toString().trim()
            //检查完数据后，才开始生图片
            return@run if (searchText.isEmpty()) {
                scrollContent.smoothScrollTo(0, 0)
                showToast("请输入产品名称")
                false
            } else if (viewModel.selectedCategory.value == null) {
                scrollContent.smoothScrollTo(0, 0)
                showToast("请选择产品类别！")
                false
            } else if (viewModel.selectedCategory.value!!.selectedChild == null) {
                scrollContent.smoothScrollTo(0, 0)
                showToast("请选择产品类目！")
                false
            } else if (!selectedStyle.isUnlocked) {
                //没有解锁
                scrollContent.smoothScrollTo(0, clStyles.top)
                showToast("请选择已解锁风格或成为对应会员！")
                false
            } else if (material == null) {
                scrollContent.smoothScrollTo(0, clStyles.top)
                showToast("请选择产品材质！")
                false
            } else if (processes == null) {
                scrollContent.smoothScrollTo(0, clStyles.top)
                showToast("请选择产品工艺！")
                false
            } else if (selectedParams.isEmpty()) {
                scrollContent.smoothScrollTo(0, llParamsAndFeatures.top)
                showToast("请至少选择一项产品参数！")
                false
            } else if (selectedFeatures.isEmpty()) {
                // clFeatures sits inside llParamsAndFeatures, so both tops are added to reach it.
                scrollContent.smoothScrollTo(0, llParamsAndFeatures.top + clFeatures.top)
                showToast("请选择产品特点！")
                false
            } else if (descText.isEmpty()) {
                //未填写描述
                showToast("请输入详细描述！")
                false
            } else {
                true
            }
        }
        return checkRecycleViewResultA
    }

    /**
     * The permission depends on the app's target SDK, not the device's version: target 33
     * (TIRAMISU) or higher asks for READ_MEDIA_IMAGES, otherwise READ_EXTERNAL_STORAGE.
     */
    private fun checkPicturesPermission() {
        activity?.let {
            val permission =
                if (it.applicationInfo.targetSdkVersion >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    Manifest.permission.READ_MEDIA_IMAGES
                } else {
                    Manifest.permission.READ_EXTERNAL_STORAGE
                }
            RequestPermission.requestPermission(
                it, permission,
                {
                    openImagePicker()
                },
                {
                    showToast("需要相关权限才能选择图片，请确保授权后再次使用")
                }
            )
        }
    }

    /**
     * Asks for at most one photo. The first result with a non-null realPath is previewed, stored
     * in the view model and shown in place of the upload area; results without a path change
     * nothing.
     */
    private fun openImagePicker() {
        activity?.let {
            PicSelectorUtils.chooseMultiplePhotoOriginal(
                it,
                1,
                object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        //取第一张有路径的图片
                        result?.firstNotNullOfOrNull { media ->
                            media?.realPath?.let { realPath ->
                                //设置显示到图上
                                ImageLoadUtil.loadImage(realPath, binding.ivUploadAttach)
                                //赋值
                                viewModel.updateSelectedLocalMedia(media)
                                binding.apply {
                                    //隐藏拍摄区域
                                    llUploadPhoto.gone()
                                    //显示原图和删除按钮
                                    clAttachPhoto.visible()
                                }
                            }
                        }
                    }

                    // Cancelling keeps whatever image was already selected.
                    override fun onCancel() {
                    }
                })
        }
    }

    /**
     * A free polish from tempRemainingFreePrettyCount skips points and dialogs entirely; the
     * description was already checked by the polish button.
     */
    private fun checkPrettyPoints(consumePoints: Int) {
        //检查用户积分是否超过这个
        if (viewModel.tempRemainingFreePrettyCount > 0) {
            //走免费仅限描述润色，不考虑其它，描述非空已经检测过了
            viewModel.descPretty(
                binding.etSearch.text.toString().trim(),
                binding.etDesc.text.toString().trim(),
            )
        } else {
            // An integral equal to the cost is enough. For example, integral 10 with cost 10 goes
            // on to the polish. Both userCenterInfo and integral are forced non-null here, even on
            // the observer path from subData.
            if (UserAccountManager.userCenterInfo!!.integral!! >= consumePoints) {
                // When the view model asks for it, the cost is shown first and the polish runs
                // only on confirm.
                if (viewModel.needShowPolishConsumeTipsDialog) {
                    //需要弹窗，同意了才继续向下走
                    showPolishConsumeTipsDialog(consumePoints)
                } else {
                    //不需要弹窗，直接向下走
                    viewModel.descPretty(
                        binding.etSearch.text.toString().trim(),
                        binding.etDesc.text.toString().trim(),
                    )
                }
            } else {
                //新用户则引导领取体验会员
                if (UserAccountManager.isNewUser()) {
                    // New users with too few points get the trial-member guide instead of the
                    // buy-points prompt.
                    showGuideExperMemberDialog()
                } else {
                    showInsufficientPointsPromptDialog(
                        info = UserAccountManager.userCenterInfo!!,
                        consumePoints = consumePoints
                    )
                }
            }
        }
    }
    //endregion
    //endregion

    //region 生图片
    private fun generate2d() {
        // Rebuilds the selections checkFrom validated; both callers reach it only after checkFrom
        // passed, which the non-null assertions below rely on.
        binding.apply {
            val selectedStyle =
                mBvpProductStyles.data[mBvpProductStyles.currentItem]
            //必选，材质与工艺
            val material = selectedStyle.materials?.findLast { it.isSelected }
            val processes = material?.processes?.findLast { it.isSelected }

            val searchText = etSearch.text.toString().trim()
            val descText = etDesc.text.toString().trim()
            //选定的参数数组:["做旧风格"= "做旧风格a" ]
            val selectedParams = parametersAdapter.items
                .flatMap { parameter -> parameter.values }
                .filter { it.isSelected } //挑选为true的值
                .mapNotNull { it.id } // 提取id
                .toList()

            // Features with an id are sent by id; features without an id are custom ones and are
            // sent by name.
            val selectedFeatureIds = featuresRcvAdapter.items
                .filter {
                    it.id != null && it.isSelected //挑选为true的值
                }
                .mapNotNull { it.id } // 提取id
                .toList()

            //自定义特点（无id）取名称
            val selectedFeatures = featuresRcvAdapter.items
                .filter {
                    it.id == null && it.isSelected //挑选为true的值
                }
                .mapNotNull { it.featureName }
                .toList()

            //请求参数
            val data = RequestGenerateWork(
                categoryId = viewModel.selectedCategory.value!!.selectedChild!!.id,
                styleId = selectedStyle.id,
                materialId = material!!.id,
                processId = processes!!.id,
                paramValueIds = selectedParams,
                customParams = viewModel.customParamValues.value,
                featureIds = selectedFeatureIds,
                customFeatures = selectedFeatures,
                productName = searchText,
                productDesc = descText,
            )
            // Hands the finished request to viewModel.checkSelectedLocalMedia; nothing is sent
            // from the fragment itself.
            viewModel.checkSelectedLocalMedia(data)
        }
    }
    //endregion

    //region 会员弹窗
    private fun showActivateMemberDialog() {
        // Confirm opens the member centre; cancel only closes the dialog.
        activity?.let { act ->
            showAlertDialog(
                AlertPopup.create(requireContext()) {
                    if (it) {
                        //激活会员
                        MemberCenterActivity.start(act)
                    }
                }
                    .title(act.getString(R.string.dialog_kindly_reminder))
                    .content(act.getString(R.string.dialog_activate_membership_tips))
                    .cancelText(act.getString(R.string.dialog_cancel))
                    .confirmText(act.getString(R.string.dialog_activate_membership))
                    .showCancel(true)
            )
        }
    }

    /**
     * 到期提示弹窗
     */
    private fun showExpiredMemberGenerateDialog() {
        // Confirm opens the member centre when logged in, or the login screen otherwise. Cancel
        // calls generate2d directly, since checkFrom already passed before this dialog was shown.
        activity?.let { act ->
            showAlertDialog(
                AlertPopup.create(requireContext()) { aBoolean ->
                    if (aBoolean) {
                        //恢复会员权益
                        activity?.let { current ->
                            if (UserAccountManager.isLogin()) {
                                //打开会员界面
                                MemberCenterActivity.start(current)
                            } else {
                                //打开登录界面
                                DefaultLoginActivity.start(current)
                            }
                        }
                    } else {
                        //继续生成
                        generate2d()
                    }
                }
                    .title(act.getString(R.string.dialog_member_expiration_reminder))
                    .content(act.getString(R.string.dialog_member_expiration_reminder_tips))
                    .cancelText(act.getString(R.string.dialog_continue_generate))
                    .confirmText(act.getString(R.string.dialog_restore_member_benefits))
                    .showCancel(true)
            )
        }
    }

    /**
     * 活动显示引导领取会员的弹窗
     */
    private fun showGuideExperMemberDialog() {
        // Without a trial package the activate-membership dialog is shown instead.
        if (viewModel.exMemberPackage.value == null) {
            //没有体验会员包时，提示去激活会员
            showActivateMemberDialog()
            return
        }
        // Options are set on the builder and its popup info, then that info is given directly to
        // the popup view before show.
        val builder = XPopup.Builder()
        val popupInfo = builder.a
        popupInfo.m = lifecycle
        builder.a(true)
        builder.c()
        popupInfo.l = false
        builder.b(false)
        popupInfo.b = false
        popupInfo.i = ContextCompat.getColor(requireContext(), R.color.color_transparent)
        val popupView: BasePopupView = GuideExperMemberPopup(
            requireContext(),
            viewModel.exMemberPackage.value!!,
            "VIP会员福利，限时领取"
        )
        // The popup takes this info object instead of being built through the builder.
        popupView.popupInfo = popupInfo
        popupView.show()
    }

    /**
     * The cost is formatted into the message; confirm passes the user info to
     * handleInsufficientPointsAction, cancel does nothing.
     */
    private fun showInsufficientPointsPromptDialog(info: UserCenterInfo, consumePoints: Int) {
        activity?.let { act ->
            showAlertDialog(
                AlertPopup.create(requireContext()) {
                    if (it) {
                        handleInsufficientPointsAction(
                            data = info,
                            context = activity
                        )
                    }
                }
                    .title(act.getString(R.string.dialog_insufficient_points))
                    .content(String.format(act.getString(R.string.dialog_generate_insufficient_points_prompt), consumePoints))
                    .cancelText(act.getString(R.string.dialog_operate_later))
                    .confirmText(act.getString(R.string.dialog_buy_points))
                    .showCancel(true)
            )
        }
    }

    /**
     * On confirm the name and description are read again, so edits made while the dialog was open
     * are used.
     */
    private fun showPolishConsumeTipsDialog(consumePoints: Int) {
        activity?.let { act ->
            showAlertDialog(
                AlertPopup.create(requireContext()) {
                    if (it) {
                        //消耗积分润色
                        viewModel.descPretty(
                            binding.etSearch.text.toString().trim(),
                            binding.etDesc.text.toString().trim(),
                        )
                    }
                }
                    .title(act.getString(R.string.dialog_ai_polish))
                    .content(String.format(act.getString(R.string.dialog_polish_consume_points), consumePoints))
                    .cancelText(act.getString(R.string.dialog_cancel))
                    .confirmText(act.getString(R.string.dialog_pretty_polish))
                    .showCancel(true)
            )
        }
    }
    //endregion

    //region 其它
    override fun onResume() {
        super.onResume()
        // Runs on every resume and sets ADJUST_NOTHING on the whole activity window, so the window
        // is neither resized nor panned when the keyboard opens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentWorkGenerateBinding {
        // Inflates with the fragment's own layoutInflater, not the passed one, and never attaches
        // to the parent.
        return FragmentWorkGenerateBinding.inflate(layoutInflater, parent, false)
    }
    //endregion
}
