/*
 * Renders the user's personal center: avatar and name, work, certificate and patent counts, honor
 * level, points, a membership panel, and a two-tab pager of works. On resume and on the LOGIN_OUT,
 * ORDER_PAY_RESULT and DEDUCT_POINTS events, checkAndUpdateLoginState runs on the UI thread. When
 * logged in, it paints the cached UserAccountManager.userCenterInfo and then calls
 * viewModel.userCenterInfo(); when logged out, it resets the header to defaults. Whatever the
 * viewModel's userCenterInfo LiveData emits is painted through updateUserInfoUi, which calls
 * updateHonorLevel before updateMemberUi. Most click targets open their screen only when logged in
 * and otherwise open the login screen. checkMemberExpirationReminder is public and shows the
 * expiry popup at most once per calendar day.
 */
package com.quanoto.idnice.module.user

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.quanoto.idnice.IdNiceApplication
import com.quanoto.idnice.R
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.common.constant.GlobalConstant
import com.quanoto.idnice.common.kts.handleInsufficientPointsAction
import com.quanoto.idnice.common.model.OrderPayResult
import com.quanoto.idnice.databinding.FragmentPersonalCenterBinding
import com.quanoto.idnice.deps.service.model.response.UserCenterInfo
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.components.KLTabLayoutMediator
import com.quanoto.idnice.infra.base.ui.components.drawable.HollowGradientBorderDrawable
import com.quanoto.idnice.infra.base.ui.popup.AlertPopup
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.common.kts.invisible
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.infra.common.kts.visibleOrGone
import com.quanoto.idnice.infra.common.utils.DatetimeUtil
import com.quanoto.idnice.infra.common.utils.ViewGrayscaleUtils
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.event.bus.EventObtain
import com.quanoto.idnice.infra.glide.ImageLoadUtil
import com.quanoto.idnice.infra.storage.sp.AppSp
import com.quanoto.idnice.module.account.profile.PersonalProfileActivity
import com.quanoto.idnice.module.main.MainActivity
import com.quanoto.idnice.module.settings.SettingsActivity
import com.quanoto.idnice.module.settings.debug.DebugActivity
import com.quanoto.idnice.module.user.community.CreatorCommunityActivity
import com.quanoto.idnice.module.user.crowdfunding.CrowdfundingGuideActivity
import com.quanoto.idnice.module.user.honor.level.HonorLevelsActivity
import com.quanoto.idnice.module.user.invite.InviteFriendsForRewardsActivity
import com.quanoto.idnice.module.user.member.MemberCenterActivity
import com.quanoto.idnice.module.user.msg.SiteMessagesActivity
import com.quanoto.idnice.module.user.points.usage_record.PointsUsageRecordsActivity
import com.quanoto.idnice.module.account.login.DefaultLoginActivity
import com.quanoto.idnice.ui.widdget.dialog.MemberExpirationReminderPopup
import com.lxj.xpopup.XPopup

/**
 * 个人中心
 */
class PersonalCenterFragment :
    KLBaseVBFragment<FragmentPersonalCenterBinding>() {

    companion object {
        /**
         * 新建一个实例
         */
        fun newInstance(): PersonalCenterFragment {
            return PersonalCenterFragment()
        }
    }

    /**
     * Obtained through viewModels(), so the instance is scoped to this fragment and survives
     * configuration changes; it overrides the base class's viewModel.
     */
    override val viewModel: PersonalCenterViewModel by viewModels()

    /** 作品Tab适配器 */
    private val tabAdapter by lazy {
        // Created lazily on first access in initView, with this fragment as host for the two work
        // tabs.
        InteractionWorksTabAdapter(
            this
        )
    }


    /**
     * Keeps the base class's topics and appends the three event names that onEvent reacts to here.
     */
    override fun topics(): Array<String> {
        return super.topics().toMutableList().also {
            // 退出登录事件
            it.add("LOGIN_OUT")
            // 订单支付结果事件
            it.add("ORDER_PAY_RESULT")
            // 积分扣除事件
            it.add("DEDUCT_POINTS")
        }.toTypedArray()
    }

    /**
     * The base handling runs first, and the three names added in topics() are then handled on top
     * of it.
     */
    override fun onEvent(event: EventObtain) {
        super.onEvent(event)
        // Every branch ends in checkAndUpdateLoginState, so each event simply triggers a full
        // repaint; names not listed here fall through with no effect.
        when (event.name) {
            // 退出登录事件
            "LOGIN_OUT" -> checkAndUpdateLoginState()
            // 订单支付结果事件
            "ORDER_PAY_RESULT" -> (event.value as? OrderPayResult)?.let { result ->
                if (result.result == 1 && (result.payScene == "SceneMember" || result.payScene == "SceneMemberById" || result.payScene == "ScenePoints")) {
                    // Refreshes only for result == 1 in the SceneMember, SceneMemberById or
                    // ScenePoints scenes; for example, result 1 with "ScenePoints" repaints, while
                    // result 0 or another scene does nothing, and a payload that is not an
                    // OrderPayResult is dropped by the as? cast.
                    checkAndUpdateLoginState()
                }
            }
            "DEDUCT_POINTS" -> {
                checkAndUpdateLoginState()
            }
        }
    }

    /**
     *  检测并更新用户登录状态
     */
    private fun checkAndUpdateLoginState() {
        // Posting through activity.runOnUiThread keeps view updates on the main thread whatever
        // thread the caller is on; if the fragment has no activity, the whole block is skipped.
        activity?.runOnUiThread {
            if (UserAccountManager.isLogin()) {
                // Cached info is painted first so the header is not blank while the viewModel
                // fetches; if nothing is cached, this step is skipped.
                UserAccountManager.userCenterInfo?.let { userInfo ->
                    updateUserInfoUi(userInfo)
                }
                // Asks the viewModel for fresh data; the result reaches the UI only through the
                // observer registered in subData.
                viewModel.userCenterInfo()
            } else {
                // These logged-out texts and the tag image match updateMemberUi's non-member
                // branch, so both paths must be edited together.
                binding.apply {
                    // 设置默认头像
                    rivUserAvatar.setImageResource(R.drawable.bg_default_placeholder)

                    // 隐藏等级ico 和 VIP 标签
                    clSvipGuideTips.gone()  // SVIP引导提示隐藏
                    // invisible() keeps the badge's layout space so the header does not shift,
                    // while gone() collapses the sections that should not take up room.
                    ivUserMemberType.invisible()  // 会员类型角标隐藏
                    ivHonorLevel.invisible()        // 荣誉等级图标隐藏
                    ivMemberCorporateTag.gone()    // 企业会员标签隐藏
                    clPoints.gone()                // 积分信息隐藏
                    ivMemberCorporate.gone()       // 企业会员图标隐藏
                    clMemberStatus.visible()// 会员状态信息显示
                    tvAccountPhone.invisible()// 隐藏手机号
                    // Clears the unread badge so a marker from the previous account does not stay
                    // visible after logout.
                    tvMsgUnreadCount.gone()   // 上一用户的未读标记
                    tvUserName.text = "未登录"

                    // 重置统计数据为0
                    tvWorkNum.text = "0"
                    tvCerNum.text = "0"
                    tvPatentNum.text = "0"
                    ivMemberType.setImageResource(R.drawable.ic_tag_member)
                    // 重置会员状态提示信息
                    tvMemberGuideTips1.text = "升级VIP 解锁创作能力"
                    tvMemberGuideTips2.text = "更多生成次数 ｜ 高清导出"
                    // 设置立即开通背景和文字状态
                    tvMemberOption.text = "立即开通"
                    // clMemberStatus is made visible above, so its gradient border is reapplied
                    // here.
                    updateHollowBackground(viewMemberStatusBg)
                }
            }
        }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentPersonalCenterBinding {
        // Inflated with attachToParent false because the fragment framework attaches the returned
        // root view itself.
        return FragmentPersonalCenterBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Views and click listeners are set up before the LiveData subscription, so any emission
        // lands on a fully prepared layout.
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        subData()
    }

    /**
     * 初始化
     */
    private fun initView() {

        // 设置状态栏高度
        /**
         * 状态栏高度不足30dp时（包括没有状态栏）按30dp补齐，避免顶部露空白。
         */
        binding.run {
            // Clamps the status bar height to at least 30dp; for example, a 24dp bar becomes 30dp
            // and a 40dp bar stays 40dp, and a device with no status bar also gets 30dp.
            val statusBarHeight = statusBarHeight().let {
                if (it < dp2px(30)) dp2px(30) else it
            }
            if (statusBarHeight > 0) {
                // 应用状态栏高度
                toolbar.visible()
                toolbar.setPadding(0, statusBarHeight, 0, 0)
                // The toolbar grows by the status bar height and the header's top padding is
                // pushed down by the same amount; with a 30dp bar, the toolbar becomes 74dp tall
                // and the header starts 83dp from the top.
                toolbar.layoutParams.height = dp2px(44) + statusBarHeight
                llHeader.setPadding(
                    dp2px(19),
                    dp2px(53) + statusBarHeight,
                    dp2px(19),
                    0
                )
            }
            // 判断是否显示返回按钮
            ivBack.isVisible = viewModel.isSeparatePage


            // An offscreen limit of 2 keeps both work tabs alive while swiping, so neither page is
            // rebuilt on switch.
            vpInteractionWorks.adapter = tabAdapter
            vpInteractionWorks.offscreenPageLimit = 2
            val tabNames = arrayListOf("公开作品", "认可作品")
            // Tab titles come from tabNames by pager position, so the adapter's page order must
            // match "公开作品", "认可作品".
            KLTabLayoutMediator(
                tabInteractionWorks,
                vpInteractionWorks,
                false,
                true
            ) { tab, position ->
                tab.text = tabNames[position]
            }.attach()
            // Runs after attach(), because the mediator creates the tabs; each tab view loses its
            // background and foreground, and a listener returning true consumes long presses.
            for (i in 0 until tabInteractionWorks.tabCount) {
                val tab = tabInteractionWorks.getTabAt(i)
                tab?.view?.apply {
                    background = null
                    isLongClickable = false
                    // 取消任何可能存在的焦点或选中效果
                    foreground = null
                    setOnLongClickListener { true }
                }
            }
            // Starts on the first tab without a scroll animation.
            vpInteractionWorks.setCurrentItem(0, false)

            // 设置会员状态背景
            updateHollowBackground(viewSvipGuideBg)
            // Both dashed-gradient panels get their border up front; updateMemberUi reapplies the
            // border whenever it reveals the status panel.
            updateHollowBackground(viewMemberStatusBg)
        }

    }


    /**
     * 更新用户信息UI
     */
    private fun updateUserInfoUi(info: UserCenterInfo) {
        // Avatar loading uses the application context with the launcher icon as placeholder; the
        // phone number is shown only when it is non-empty.
        binding.apply {
            // 头像
            ImageLoadUtil.loadImage(
                IdNiceApplication.instance,
                info.avatar,
                rivUserAvatar, R.mipmap.ic_launcher
            )
            // Must run before updateMemberUi: it makes ivHonorLevel visible, and the corporate
            // branches there hide it again.
            updateHonorLevel(info)
            // 姓名
            tvUserName.text = info.nickname
            if (info.phone.isNullOrEmpty()){
                tvAccountPhone.invisible()
            }else{
                tvAccountPhone.text =info.phone
                tvAccountPhone.visible()
            }

            // 作品数、证书数、专利数
            tvWorkNum.text = info.ideaNum.toString()
            tvCerNum.text = info.certNum.toString()
            tvPatentNum.text = info.patentNum.toString()
            // The unread-message badge follows hasUnreadNotification directly, shown when true and
            // removed when false.
            tvMsgUnreadCount.visibleOrGone(info.hasUnreadNotification)
            updateMemberUi(info)
        }
    }




    /**
     * 设置空心渐变虚线边框
     */
    private fun updateHollowBackground(view: View) {
        // Does nothing when the fragment has no activity; otherwise it builds a 0.5dp-wide,
        // 10dp-radius left-to-right gradient border from two color resource ids.
        activity?.let {
            view.background = HollowGradientBorderDrawable(
                context = it,
                borderWidth = dp2px(0.5f),
                cornerRadius = dp2px(10),
                startColor = R.color.color_E6BA8D_60,
                endColor = R.color.color_FF7E00_20,
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
            )
        }

    }

    /**
     * 监听事件
     */
    private fun initListener() {
        binding.apply {

            // 长按标题进入调试界面
            tvTitleName.setOnLongClickListener {
                // Opens the debug screen only when App._showDebug is set; the listener returns
                // true either way, so the long press is always consumed.
                if (App._showDebug) {
                    activity?.let {
                        DebugActivity.start(it)
                    }
                }
                true
            }


            // 站内信
            clSiteMessage.clickNoRepeat {
                // The same gate repeats for most entries below: a logged-in user goes to the
                // target screen, and anyone else goes to DefaultLoginActivity.
                activity?.let {
                    if (UserAccountManager.isLogin()) {
                        SiteMessagesActivity.start(it)
                    } else {
                        DefaultLoginActivity.start(it)
                    }
                }
            }
            // 设置
            ivSettings.clickNoRepeat {
                activity?.let {
                    if (UserAccountManager.isLogin()) {
                        SettingsActivity.start(it)
                    } else {
                        DefaultLoginActivity.start(it)
                    }
                }
            }
            // 个人信息
            clUser.clickNoRepeat {
                activity?.let {
                    if (UserAccountManager.isLogin()) {
                        // 跳转到信息编辑界面
                        PersonalProfileActivity.start(it)
                    } else {
                        DefaultLoginActivity.start(it)
                    }
                }
            }
            // The honor-level icon opens its screen without a login check.
            ivHonorLevel.clickNoRepeat {
                activity?.let {
                    HonorLevelsActivity.start(it)
                }
            }
            // 作品
            clWorks.clickNoRepeat {
                activity?.let {
                    if (UserAccountManager.isLogin()) {
                        // The works, certificates and patents tiles pass the same second argument,
                        // with 0, 1 and 2 as the third, following their on-screen order.
                        MainActivity.start(it, 2, 0)
                    } else {
                        DefaultLoginActivity.start(it)
                    }
                }
            }
            // 证书
            clCers.clickNoRepeat {
                activity?.let {
                    if (UserAccountManager.isLogin()) {
                        MainActivity.start(it, 2, 1)
                    } else {
                        DefaultLoginActivity.start(it)
                    }
                }
            }
            // 专利
            clPatents.clickNoRepeat {
                activity?.let {
                    if (UserAccountManager.isLogin()) {
                        MainActivity.start(it, 2, 2)
                    } else {
                        DefaultLoginActivity.start(it)
                    }
                }
            }
            // 升级VIP
            clMemberStatus.clickNoRepeat {
                activity?.let {
                    if (UserAccountManager.isLogin()) {
                        // Both the VIP status panel and the SVIP guide tip lead to the same member
                        // center screen.
                        MemberCenterActivity.start(it)
                    } else {
                        DefaultLoginActivity.start(it)
                    }
                }
            }




            // 升级SVIP
            clSvipGuideTips.clickNoRepeat {
                activity?.let {
                    if (UserAccountManager.isLogin()) {
                        MemberCenterActivity.start(it)
                    } else {
                        DefaultLoginActivity.start(it)
                    }
                }
            }
            // 积分：会员有效时处理积分不足，会员过期时提示续费
            ivPointsBg.clickNoRepeat {
                // Uses the cached account info with no login check; nothing happens when the info
                // is null, when the fragment is detached, or when the status is neither
                // "effective" nor "expired".
                val userCenterInfo = UserAccountManager.userCenterInfo
                if (userCenterInfo != null && activity != null) {
                    if (userCenterInfo.memberStatus == "effective") {
                        // With an active membership, the shared points handler decides what to
                        // offer; an expired membership shows the renewal dialog instead.
                        handleInsufficientPointsAction(userCenterInfo, activity)
                    } else if (userCenterInfo.memberStatus == "expired") {
                        showMemberEffectiveTipsDialog()
                    }
                }
            }
            // 分享邀请
            ivShareInvite.clickNoRepeat {
                activity?.let {
                    if (UserAccountManager.isLogin()) {
                        InviteFriendsForRewardsActivity.start(it)
                    } else {
                        DefaultLoginActivity.start(it)
                    }
                }
            }
            ivCrowdfunding.clickNoRepeat {
                activity?.let {
                    if (UserAccountManager.isLogin()) {
                        CrowdfundingGuideActivity.start(it)
                    } else {
                        DefaultLoginActivity.start(it)
                    }
                }
            }

            ivCreatorCommunity.clickNoRepeat {
                activity?.let {
                    if (UserAccountManager.isLogin()) {
                        // If the common settings are not loaded yet, this tap only asks the
                        // viewModel to fetch them, so the user has to tap again; an empty QR code
                        // string shows a retry toast.
                        if (GlobalConstant.settings == null) {
                            viewModel.getCommonSettings()
                        } else {
                            GlobalConstant.settings?.let { settings ->
                                if (settings.wxGroupQrcode.isEmpty()) {
                                    showToast("未获取到社群信息，请重试")
                                } else {
                                    CreatorCommunityActivity.start(it, settings.wxGroupQrcode)
                                }
                            }
                        }
                    } else {
                        DefaultLoginActivity.start(it)
                    }
                }
            }
        }
    }

    /**
     * 会员已过期时提示续费
     */
    private fun showMemberEffectiveTipsDialog() {
        activity?.let {
            // Only a confirmed choice opens the member center; cancelling just closes the dialog,
            // which is shown through the base class's showAlertDialog.
            val popup = AlertPopup.create(requireContext()) { confirmed ->
                if (confirmed) {
                    MemberCenterActivity.start(it)
                }
            }
                .title(it.getString(R.string.dialog_kindly_reminder))
                .content(it.getString(R.string.dialog_member_effective_buy_points_tips))
                .cancelText(it.getString(R.string.dialog_cancel))
                .confirmText(it.getString(R.string.dialog_renew_now))
                .showCancel(true)
            showAlertDialog(popup)
        }
    }


    /**
     * 订阅数据
     */
    private fun subData() {
        viewModel.userCenterInfo.observe(viewLifecycleOwner) {
            // The non-null assertion means a null emission throws; the observer is bound to
            // viewLifecycleOwner, so it stops once the view is destroyed.
            updateUserInfoUi(it!!)
        }
    }


    /**
     * 检查用户会员过期状态并显示提醒弹窗（仅会员）
     * @return 是否显示了弹窗
     */
    fun checkMemberExpirationReminder(): Boolean {
        // Without cached account info, no popup is possible and false is returned.
        val userCenterInfo = UserAccountManager.userCenterInfo ?: return false
        val daysLeft = userCenterInfo.memberRemainingDays
        // Only 1 to 7 remaining days count; for example, 7 qualifies, while 8, 0 and null do not.
        val isLastWeek = daysLeft != null && daysLeft <= 7 && daysLeft > 0

        // 检查是否为会员（排除未开通会员的情况）
        val hasMemberType = userCenterInfo.memberLevelType != null
        val isMemberEffective =
            userCenterInfo.memberStatus == "effective"
        // The popup also requires a member level type, an "effective" status, and a last-shown
        // time on a different calendar day from now.
        if (hasMemberType && isMemberEffective && isLastWeek && !DatetimeUtil.isSameDay(
                System.currentTimeMillis(),
                AppSp.showMemberExpirationReminderDialogTime
            )
        ) {
            // The popup is tied to this fragment's lifecycle, cannot be dismissed by the back key
            // or an outside tap, and uses a transparent shadow background.
            XPopup.Builder(context)
                .customHostLifecycle(lifecycle)
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .shadowBgColor(ContextCompat.getColor(requireContext(), R.color.color_transparent))
                .asCustom(
                    MemberExpirationReminderPopup(
                        requireContext(),
                        userCenterInfo.memberLevelType ?: 2,
                        userCenterInfo.memberRemainingDays!!
                    )
                )
                .show()
            // 记录显示时间
            AppSp.showMemberExpirationReminderDialogTime = System.currentTimeMillis()
            // The timestamp is stored right after showing, so later calls on the same day return
            // false without showing anything.
            return true
        }

        return false
    }





    override fun onResume() {
        // Every return to the foreground repaints from the cache and requests fresh data, which
        // also picks up changes made on other screens.
        super.onResume()
        // 检查并更新登录状态
        checkAndUpdateLoginState()
    }


    /**
     * 更新荣誉等级图标及积分
     */
    private fun updateHonorLevel(userInfo: UserCenterInfo) {


        // Always makes the honor icon visible; a null integral shows "0", and any other value is
        // shown as its string.
        binding.apply {
            // 显示等级图标
            ivHonorLevel.visible()
            // 设置积分
            tvUserPoints.text = if (userInfo.integral == null){
                "0"
            }else{
                userInfo.integral.toString()
            }
            when (userInfo.levelCode ) {
                // A null or empty levelCode shows the apprentice icon in grayscale.
                null -> {
                    // 荣誉等级信息为空，设置反灰
                    ivHonorLevel.setImageResource(R.drawable.ic_honor_level_apprentice)
                    ViewGrayscaleUtils.setGrayscale(ivHonorLevel)
                }

                "" -> {
                    // 荣誉等级信息为空，设置反灰
                    ivHonorLevel.setImageResource(R.drawable.ic_honor_level_apprentice)
                    ViewGrayscaleUtils.setGrayscale(ivHonorLevel)
                }

                else -> {
                    // LV1 to LV5 each pick an icon; any other code keeps whatever image was
                    // already set, but the full color is still restored with saturation 1f.
                    when(userInfo.levelCode){
                        "LV1" -> ivHonorLevel.setImageResource(R.drawable.ic_honor_level_apprentice)
                        "LV2" -> ivHonorLevel.setImageResource(R.drawable.ic_honor_level_designer)
                        "LV3" -> ivHonorLevel.setImageResource(R.drawable.ic_honor_level_maker)
                        "LV4" -> ivHonorLevel.setImageResource(R.drawable.ic_honor_level_artisan)
                        "LV5" -> ivHonorLevel.setImageResource(R.drawable.ic_honor_level_craftsman)
                    }
                    // 清除可能存在的饱和度设置，使用彩色图标
                    ViewGrayscaleUtils.setViewSaturation(ivHonorLevel, 1f)

                }
            }

        }
    }

    private fun updateMemberUi(userInfo: UserCenterInfo) {
        // All membership widgets are hidden first, and each branch reveals only its own; the texts
        // inside clMemberStatus are not reset here, so branches that keep it hidden leave those
        // texts unchanged.
        binding.apply {
            // 隐藏会员类型角标、会员状态区域、企业会员图标和标签、积分区域、SVIP引导提示
            ivUserMemberType.invisible()
            clMemberStatus.gone()
            ivMemberCorporate.gone()
            ivMemberCorporateTag.gone()
            clPoints.gone()
            clSvipGuideTips.gone()

            // Branches are checked in order: non-member first, then "effective", then "expired";
            // any other status leaves every membership widget hidden.
            when {
                // 非会员（普通用户）
                !userInfo.isMember -> {
                    ivMemberType.setImageResource(R.drawable.ic_tag_member)
                    tvMemberGuideTips1.text = "升级VIP 解锁创作能力"
                    tvMemberGuideTips2.text = "更多生成次数 ｜ 高清导出"
                    tvMemberOption.text = "立即开通"
                    clMemberStatus.visible()
                    updateHollowBackground(viewMemberStatusBg)
                }

                // 已开通会员有效期内
                userInfo.memberStatus == "effective" -> {
                    // Only level types 1 to 4 are handled; any other value, including null, leaves
                    // everything hidden even while the membership is effective.
                    when (userInfo.memberLevelType) {
                        // 1、2: VIP会员
                        1, 2 -> {
                            ivUserMemberType.setImageResource(R.drawable.ic_tag_vip)
                            ivUserMemberType.visible()
                            clPoints.visible()
                            clMemberStatus.visible()
                            updateHollowBackground(viewMemberStatusBg)
                            // 会员距离过期超过7天
                            if (userInfo.memberRemainingDays != null && userInfo.memberRemainingDays!! > 7) {
                                ivMemberType.setImageResource(R.drawable.ic_tag_svip)
                                tvMemberGuideTips1.text = "升级SVIP 专业创作者通道"
                                tvMemberGuideTips2.text = "优先生成 ｜ 进阶风格 ｜ 官方推荐"
                                tvMemberOption.text = "升级SVIP"
                            } else {
                                // 会员距离过期不超过7天
                                ivMemberType.setImageResource(R.drawable.ic_tag_vip)
                                tvMemberGuideTips1.text =
                                    userInfo.memberRemainingDays?.let { "VIP将于${it}天后到期" } ?: "VIP即将到期"
                                tvMemberGuideTips2.text = "升级SVIP 享受专业创作感受"
                                tvMemberOption.text = "续费升级"
                            }
                        }
                        // 3: SVIP专业会员
                        3 -> {
                            clPoints.visible()
                            ivUserMemberType.visible()
                            ivUserMemberType.setImageResource(R.drawable.ic_tag_svip)
                            // 会员距离过期超过7天
                            if (userInfo.memberRemainingDays != null && userInfo.memberRemainingDays!! > 7) {
                                clSvipGuideTips.visible()
                            } else {
                                // 会员距离过期不超过7天
                                ivMemberType.setImageResource(R.drawable.ic_tag_svip)
                                tvMemberGuideTips1.text =
                                    userInfo.memberRemainingDays?.let { "SVIP将于${it}天后到期" } ?: "SVIP即将到期"
                                tvMemberGuideTips2.text = "续费享受专业创作感受"
                                tvMemberOption.text = "续费升级"
                                clSvipGuideTips.gone()
                                clMemberStatus.visible()
                                updateHollowBackground(viewMemberStatusBg)
                            }
                        }
                        // 4: 企业公司
                        4 -> {
                            // Corporate accounts hide the honor icon that updateHonorLevel just
                            // showed; the click listener is set again on each repaint, so it
                            // always serializes the latest userInfo to JSON for the usage-records
                            // screen.
                            ivHonorLevel.invisible()
                            ivMemberCorporateTag.visible()
                            ivMemberCorporate.visible()
                            ivMemberCorporate.clickNoRepeat {
                                activity?.let {
                                    PointsUsageRecordsActivity.start(
                                        it, userInfo.toJson()
                                    )
                                }
                            }
                        }
                    }
                }
                // 会员过期（status = 'expired'）
                userInfo.memberStatus == "expired" -> {
                    // An expired corporate account gets the same corporate display as an active
                    // one; every other level type gets the renewal panel, labelled "SVIP" only for
                    // type 3 and "VIP" otherwise.
                    when (userInfo.memberLevelType) {
                        4 -> {
                            // 会员类型为公司，状态为已过期（expired）
                            ivHonorLevel.invisible()
                            ivMemberCorporateTag.visible()
                            ivMemberCorporate.visible()
                            ivMemberCorporate.clickNoRepeat {
                                activity?.let {
                                    PointsUsageRecordsActivity.start(
                                        it, userInfo.toJson()
                                    )
                                }
                            }
                        }

                        else -> {


                            ivMemberType.setImageResource(
                                if (userInfo.memberLevelType == 3)
                                    R.drawable.ic_tag_svip else R.drawable.ic_tag_vip
                            )
                            tvMemberGuideTips1.text =
                                "${if (userInfo.memberLevelType == 3) "SVIP" else "VIP"}会员已到期"
                            tvMemberGuideTips2.text = "恢复会员可继续享受创作权益"
                            tvMemberOption.text = "立即续费"
                            clMemberStatus.visible()
                            updateHollowBackground(viewMemberStatusBg)
                        }
                    }
                }
            }
        }
    }

}
