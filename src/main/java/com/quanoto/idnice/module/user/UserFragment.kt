/*
 * Builds the user-center screen. It shows the signed-in account's avatar, name, phone, honor badge
 * and membership/points area, or a placeholder state when signed out, above a three-tab works
 * pager. Every refresh goes through checkAndUpdateLoginState. That runs on resume and when the
 * event bus delivers a logout, a successful member or points payment, or a points deduction. It
 * paints the cached UserAccountManager data at once and asks UserViewModel for fresh data, which
 * comes back through the observer in subData and is painted by updateUserInfoUi. Most click
 * targets route signed-out users to the login screen instead of their destination.
 */
package com.quanoto.idnice.module.user

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.quanoto.idnice.IdNiceApplication
import com.quanoto.idnice.R
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.common.kts.handleInsufficientPointsAction
import com.quanoto.idnice.common.model.OrderPayResult
import com.quanoto.idnice.databinding.FragmentUserBinding
import com.quanoto.idnice.deps.service.model.response.UserCenterInfo
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.components.KLTabLayoutMediator
import com.quanoto.idnice.infra.base.ui.components.drawable.HollowGradientBorderDrawable
import com.quanoto.idnice.infra.base.ui.popup.AlertPopup
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.common.kts.invisible
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.infra.common.utils.ViewGrayscaleUtils
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.event.bus.EventObtain
import com.quanoto.idnice.infra.glide.ImageLoadUtil
import com.quanoto.idnice.module.account.login.DefaultLoginActivity
import com.quanoto.idnice.module.account.profile.PersonalProfileActivity
import com.quanoto.idnice.module.asset.patent.guidance.PatentApplyGuidanceActivity
import com.quanoto.idnice.module.asset.patent.order.list.PatentOrderListActivity
import com.quanoto.idnice.module.asset.works.UserWorksTabAdapter
import com.quanoto.idnice.module.settings.SettingsActivity
import com.quanoto.idnice.module.settings.debug.DebugActivity
import com.quanoto.idnice.module.user.honor.level.HonorLevelsActivity
import com.quanoto.idnice.module.user.invite.InviteFriendsForRewardsActivity
import com.quanoto.idnice.module.user.member.MemberCenterActivity

class UserFragment : KLBaseVBFragment<FragmentUserBinding>() {

    companion object {
        fun newInstance(): UserFragment {
            return UserFragment()
        }
    }


    /**
     * Adds the three event names this screen reacts to onto whatever topics the base class already
     * declares.
     */
    override fun topics(): Array<String> = super.topics().toMutableList().apply {
        add("LOGIN_OUT")
        add("ORDER_PAY_RESULT")
        add("DEDUCT_POINTS")
    }.toTypedArray()

    /**
     * Logout and points deductions always trigger a refresh. A payment result triggers one only
     * when result is 1 and the scene is one of the two member scenes or the points scene; other
     * scenes and failed payments are ignored.
     */
    override fun onEvent(event: EventObtain) {
        super.onEvent(event)
        if (event.name == "LOGIN_OUT") {
            checkAndUpdateLoginState()
        } else if (event.name == "ORDER_PAY_RESULT") {
            // Returns early when the value is null or not an OrderPayResult.
            val result = event.value as? OrderPayResult ?: return
            if (result.result == 1) {
                when (result.payScene) {
                    "SceneMember",
                    "SceneMemberById",
                    "ScenePoints" -> {
                        checkAndUpdateLoginState()
                    }
                }
            }
        } else if (event.name == "DEDUCT_POINTS") {
            checkAndUpdateLoginState()
        }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentUserBinding {
        return FragmentUserBinding.inflate(layoutInflater, container, false)
    }

    private val userViewModel: UserViewModel by viewModels()
    /**
     * Hands the base class the same fragment-scoped instance created by viewModels(), so both
     * sides work with one UserViewModel.
     */
    override val viewModel: UserViewModel get() {
        return userViewModel
    }

    /**
     * Lazy, so the adapter is built on first use in initView, with this fragment as its host.
     */
    private val tabAdapter by lazy { UserWorksTabAdapter(this) }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume picks up profile, membership or points changes made on
        // screens opened from here.
        checkAndUpdateLoginState()
    }

    /**
     * Does nothing when the fragment has no activity. When signed in, cached info is painted
     * first, skipped if null, so the screen is not blank while the request runs.
     */
    private fun checkAndUpdateLoginState() {
        // 确保在主线程更新UI
        activity?.runOnUiThread {
            if (UserAccountManager.isLogin()) {
                UserAccountManager.userCenterInfo?.let {
                    updateUserInfoUi(it)
                }
                // The result arrives through the userCenterInfo LiveData observed in subData, not
                // as a return value.
                viewModel.userCenterInfo()
            } else {
                // 未登录用户显示默认UI
                binding.rivUserAvatar.setImageResource(R.drawable.bg_default_placeholder)
                binding.tvUserName.text = "未登录"
                binding.ivUserMemberType.invisible()
                binding.ivHonorLevel.invisible()
                binding.ivEdit.invisible()
                binding.tvAccountPhone.invisible()
                binding.clPoints.gone()
                // The open-member entry stays visible when signed out; tapping it leads to the
                // login screen.
                binding.ivOpenMember.visible()
            }
        }
    }

    /**
     * initView must set up the pager and toolbar before initListener wires clicks. subData
     * registers the observer here, which is before onResume triggers the first fetch.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        subData()
    }


    private fun initListener() = binding.run {
        // 长按标题在调试模式下打开调试页
        tvTitleName.setOnLongClickListener {
            if (App._showDebug) {
                activity?.let {
                    DebugActivity.start(it)
                }
            }
            // Consumes the long press even when debug mode is off.
            true
        }
        ivBack.clickNoRepeat {
            activity?.finish()
        }
        clUser.clickNoRepeat {
            activity?.let {
                if (UserAccountManager.isLogin()) {
                    PersonalProfileActivity.start(it)
                } else {
                    DefaultLoginActivity.start(it)
                }
            }
        }
        ivHonorLevel.clickNoRepeat {
            activity?.let {
                HonorLevelsActivity.start(it)
            }
        }
        ivShare.clickNoRepeat {
            activity?.let {
                if (UserAccountManager.isLogin()) {
                    InviteFriendsForRewardsActivity.start(it)
                } else {
                    DefaultLoginActivity.start(it)
                }
            }
        }
        ivSettings.clickNoRepeat {
            activity?.let {
                if (UserAccountManager.isLogin()) {
                    SettingsActivity.start(it)
                } else {
                    DefaultLoginActivity.start(it)
                }
            }
        }
        clPatentApply.clickNoRepeat {
            activity?.let {
                PatentApplyGuidanceActivity.start(it)
            }
        }
        clPatentRecords.clickNoRepeat {
            activity?.let {
                PatentOrderListActivity.start(it)
            }
        }
        ivOpenMember.clickNoRepeat {
            activity?.let {
                if (UserAccountManager.isLogin()) {
                    MemberCenterActivity.start(it)
                } else {
                    DefaultLoginActivity.start(it)
                }
            }
        }
        // Does nothing without cached info or an attached activity. Only an "effective" membership
        // goes to the insufficient-points flow; any other status, such as "expired", gets the
        // renewal dialog instead.
        ivPointsBg.clickNoRepeat {
            val userCenterInfo = UserAccountManager.userCenterInfo
            if (userCenterInfo != null && activity != null) {
                if (userCenterInfo.memberStatus == "effective") {
                    handleInsufficientPointsAction(userCenterInfo, activity)
                } else {
                    showMemberEffectiveTipsDialog()
                }
            }
        }
        llMemberGuideTips.clickNoRepeat {
            activity?.let {
                MemberCenterActivity.start(it)
            }
        }
    }

    private fun initView() = binding.run {
        // The status bar height is raised to at least 30dp. The toolbar becomes 44dp plus that
        // height and the header is padded 53dp plus that height. For example, a status bar shorter
        // than 30dp yields a 74dp toolbar and 83dp header padding.
        val statusBarHeight = statusBarHeight()
        val minStatusBarHeight = 30.dp2px()
        val realStatusBarHeight = maxOf(statusBarHeight.toInt(), minStatusBarHeight)
        if (realStatusBarHeight > 0) {
            toolbar.visible()
            toolbar.setPadding(0, realStatusBarHeight, 0, 0)
            toolbar.layoutParams.height = 44.dp2px() + realStatusBarHeight
            clyHeader.setPadding(0, 53.dp2px() + realStatusBarHeight, 0, 0)
        }

        // The back button shows only when the view model marks this as a separate page rather than
        // an embedded tab.
        ivBack.isVisible = viewModel.isSeparatePage
        vpUser.adapter = tabAdapter
        // With three tabs, a limit of 2 keeps every page alive after it is first created.
        vpUser.offscreenPageLimit = 2
        val titles = arrayListOf(
            "创意作品",
            "2D图",
            "3D图"
        )
        // Titles are looked up by position, so the adapter must report no more than three pages or
        // titles[position] throws.
        KLTabLayoutMediator(
            tabUser,
            vpUser,
            false,
            true
        ) { tab, position ->
            tab.text = titles[position]
        }.attach()
        // Runs after attach so the tabs exist. It strips the background and foreground ripple from
        // each tab view, and the listener returning true swallows long presses so nothing pops up.
        repeat(tabUser.tabCount) {
            val tab = tabUser.getTabAt(it)
            val tabView = tab?.view
            tabView?.background = null
            tabView?.isLongClickable = false
            tabView?.foreground = null
            tabView?.setOnLongClickListener { true }
        }
        vpUser.setCurrentItem(0, false)
        llPatent.visible()
    }


    /**
     * Returns silently if the fragment is detached. Confirming opens the member center; cancelling
     * only closes the dialog.
     */
    private fun showMemberEffectiveTipsDialog() {
        val activity = activity ?: return
        showAlertDialog(
            AlertPopup.create(requireContext()) { confirmed ->
                if (confirmed) {
                    MemberCenterActivity.start(activity)
                }
            }
                .title(activity.getString(R.string.dialog_kindly_reminder))
                .content(activity.getString(R.string.dialog_member_effective_buy_points_tips))
                .cancelText(activity.getString(R.string.dialog_cancel))
                .confirmText(activity.getString(R.string.dialog_renew_now))
                .showCancel(true)
        )
    }

    /**
     * Bound to the view lifecycle, so updates stop when the view is destroyed. The !! means a null
     * emission would crash here.
     */
    private fun subData() {
        viewModel.userCenterInfo.observe(viewLifecycleOwner) {
            updateUserInfoUi(it!!)
        }
    }

    /**
     * Also sets the points text, showing "0" when integral is null. An empty or missing level code
     * shows the apprentice badge in grayscale. LV1 to LV5 map to their badges at full saturation.
     * An unrecognized code keeps the previous image but still resets saturation.
     */
    private fun updateHonorLevel(userCenterInfo: UserCenterInfo) = binding.run {
        ivHonorLevel.visible()
        tvUserPoints.text = (userCenterInfo.integral?.toString() ?: "0")
        if (userCenterInfo.levelCode.isNullOrEmpty()) {
            binding.ivHonorLevel.setImageResource(R.drawable.ic_honor_level_apprentice)
            ViewGrayscaleUtils.setGrayscale(binding.ivHonorLevel)
        } else {
            when (userCenterInfo.levelCode) {
                "LV1" -> binding.ivHonorLevel.setImageResource(R.drawable.ic_honor_level_apprentice)
                "LV2" -> binding.ivHonorLevel.setImageResource(R.drawable.ic_honor_level_designer)
                "LV3" -> binding.ivHonorLevel.setImageResource(R.drawable.ic_honor_level_maker)
                "LV4" -> binding.ivHonorLevel.setImageResource(R.drawable.ic_honor_level_artisan)
                "LV5" -> binding.ivHonorLevel.setImageResource(R.drawable.ic_honor_level_craftsman)
            }
            // Needed because an earlier call may have left the same view grayscale.
            ViewGrayscaleUtils.setViewSaturation(binding.ivHonorLevel, 1F)
        }
    }

    /**
     * For non-members, the badge and points block are hidden and the open-member entry is shown.
     * return@run leaves only the run block, so the member branch below is skipped.
     */
    private fun updateMemberUi(userCenterInfo: UserCenterInfo) = binding.run {
        // 会员未开通
        if (!userCenterInfo.isMember) {
            ivUserMemberType.gone()
            clPoints.gone()
            ivOpenMember.visible()
            return@run
        }
        // 会员已开通
        ivOpenMember.gone()
        clPoints.visible()
        activity?.let {
            // Rebuilt on every update, and only while an activity is attached.
            binding.llMemberGuideTips.background = HollowGradientBorderDrawable(
                it,
                0.5F.dp2px(),
                10.dp2px(),
                R.color.color_E6BA8D_60,
                endColor = R.color.color_FF7E00_20,
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
            )
        }
        // Level types 1 and 2 both show VIP, and 3 shows SVIP. Any other level leaves the previous
        // images and texts in place but still makes the badge visible. A status that is neither
        // "effective" nor "expired" leaves all status-dependent views unchanged.
        if (userCenterInfo.memberStatus == "effective") {
            tvBuyPoints.text = "购买积分"
            when (userCenterInfo.memberLevelType) {
                1, 2 -> {
                    ivUserMemberType.setImageResource(R.drawable.ic_tag_vip)
                    ivMemberType.setImageResource(R.drawable.ic_tag_vip)
                    tvMemberName.text = "VIP"
                    tvMemberName.visible()
                    tvMemberStatusTips.text = "升级SVIP 享受更多会员权益"
                }

                3 -> {
                    ivUserMemberType.setImageResource(R.drawable.ic_tag_svip)
                    ivMemberType.setImageResource(R.drawable.ic_tag_svip)
                    tvMemberName.text = "SVIP"
                    tvMemberName.visible()
                    tvMemberStatusTips.text = "尊贵的SVIP 请尽情在IDNICE创作吧"
                }
            }
            ivUserMemberType.visible()
        } else if (userCenterInfo.memberStatus == "expired") {
            ivUserMemberType.gone()
            ivMemberType.setImageResource(R.drawable.ic_tag_vip)
            tvMemberName.gone()
            tvBuyPoints.text = "开通会员"
            tvMemberStatusTips.text = "会员已过期 开通会员畅享更多权益"
        }
    }

    /**
     * Called from both the cached path and the observer, so painting the same info twice must be
     * harmless. The phone uses invisible rather than gone, so its space stays reserved. The honor
     * badge is updated before the member UI.
     */
    private fun updateUserInfoUi(userCenterInfo: UserCenterInfo) = binding.run {
        ImageLoadUtil.loadImage(
            IdNiceApplication.instance,
            userCenterInfo.avatar,
            binding.rivUserAvatar,
            R.mipmap.ic_launcher
        )
        binding.tvUserName.text = userCenterInfo.nickname
        binding.ivEdit.visible()
        if (userCenterInfo.phone.isNullOrEmpty()) {
            binding.tvAccountPhone.invisible()
        } else {
            binding.tvAccountPhone.text = userCenterInfo.phone
            binding.tvAccountPhone.visible()
        }
        updateHonorLevel(userCenterInfo)
        updateMemberUi(userCenterInfo)
    }


}
