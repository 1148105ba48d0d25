/*
 * Shows the membership purchase screen: the user's profile and points, the member state, and cards
 * for the available member packages, leading to the cashier with the chosen package. A login check
 * in onViewCreated gates everything; after it, initView fills the header from the cached account,
 * subData wires the view model's LiveData and initListener binds clicks. Package data flows from
 * memberPackageList through updatePrice, which fills the cards, stores each card's package id on
 * the view model and picks a default. selectedPackageId is the shared state that card clicks write
 * and updateSelected reads to highlight one card and price the buy button.
 */
package com.quanoto.idnice.module.user.member

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.quanoto.idnice.IdNiceApplication
import com.quanoto.idnice.R
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.common.constant.GlobalConstant
import com.quanoto.idnice.databinding.FragmentMemberCenterBinding
import com.quanoto.idnice.deps.service.model.response.MemberPackage
import com.quanoto.idnice.deps.service.model.response.UserCenterInfo
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.base.ui.webview.ui.CommonWebActivity
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.createPriceSpannable
import com.quanoto.idnice.infra.common.kts.expand
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.glide.ImageLoadUtil
import com.quanoto.idnice.module.account.login.DefaultLoginActivity
import com.quanoto.idnice.module.pay.cashier.PayCashierActivity
import com.quanoto.idnice.module.user.points.BuyPointsActivity
import com.quanoto.idnice.module.user.points.usage_record.PointsUsageRecordsActivity
import com.quanoto.idnice.ui.widdget.dialog.BuyNoticePopup
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class MemberCenterFragment : KLBaseVBFragment<FragmentMemberCenterBinding>() {

    override val viewModel: MemberCenterViewModel by viewModels()

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMemberCenterBinding = FragmentMemberCenterBinding.inflate(layoutInflater, container, false)


    /**
     * Without a logged-in account it shows a toast, opens the login screen, finishes the host
     * activity and returns early, so no views are filled and no observers or click listeners are
     * registered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusBarTransparent()
        if (!UserAccountManager.isLogin()) {
            showToast("未获取到用户信息，请先登录")
            activity?.run {
                DefaultLoginActivity.start(this)
                finish()
            }
            return
        }
        initView()
        subData()
        initListener()
    }

    /**
     * Card clicks only write selectedPackageId; the highlight and button price follow through the
     * observer set up in subData, so the ids stored by updatePrice must already be set for a click
     * to match a package.
     */
    private fun initListener() {
        binding.run {
            // Hides the fold bar and expands the benefits image, then waits 500 ms so the expanded
            // image has a chance to lay out before scrolling toward the bottom of the content.
            tvCompleteBenefits.clickNoRepeat {
                llCompleteBenefits.gone()
                ivMembershipBenefits.expand()
                lifecycleScope.launch {
                    delay(500)
                    scrollContent.smoothScrollTo(0, scrollContent.height)
                }
            }
            // 会员开通点击事件
            llVipMonth.clickNoRepeat { viewModel.selectedPackageId.value = viewModel.vipMonthPackageId }
            // This card and clSvipMonth2 both select the monthly SVIP package; updatePrice shows
            // only one of them, llSvipMonth for non-members and clSvipMonth2 for members.
            llSvipMonth.clickNoRepeat { viewModel.selectedPackageId.value = viewModel.svipMonthPackageId }
            clSvipMonth2.clickNoRepeat { viewModel.selectedPackageId.value = viewModel.svipMonthPackageId }
            clSvipYear.clickNoRepeat { viewModel.selectedPackageId.value = viewModel.svipYearPackageId }
            tvBuyNotice.clickNoRepeat { showBuyNoticeDialog() }
            tvFqa.clickNoRepeat {
                activity?.run {
                    CommonWebActivity.start(
                        this,
                        "https://static.example/others/agreement/idnice/5changjianwenti.html",
                        getString(com.quanoto.idnice.R.string.faq)
                    )
                }
            }
            // Routing: a non-member, or a member whose status is not "effective", goes to the
            // usage records with the serialized account; an effective member goes there too when
            // the level type is 4, and otherwise to the points purchase screen. Nothing happens
            // while no account info is cached. The same branch is repeated for llUserPoints in
            // initView, so both must change together.
            ivBuyPoints.clickNoRepeat {
                activity?.let { hostActivity ->
                    UserAccountManager.userCenterInfo?.run {
                        if (!isMember || memberStatus != "effective") {
                            PointsUsageRecordsActivity.start(hostActivity, toJson())
                        } else {
                            // 会员状态
                            if (memberLevelType == 4) PointsUsageRecordsActivity.start(hostActivity, toJson())
                            else BuyPointsActivity.start(hostActivity)
                        }
                    }
                }
            }
            tvMemberAgreement.clickNoRepeat {
                activity?.run {
                    CommonWebActivity.start(
                        this,
                        "https://static.example/others/agreement/idnice/3huiyuanchongzhi.html",
                        getString(com.quanoto.idnice.R.string.buy_member_agreement)
                    )
                }
            }
            tvOpenMember.clickNoRepeat {
                // findLast returns null both when the list has not loaded and when the selected id
                // matches no package; either case prompts for a choice and scrolls back to the top
                // where the cards are.
                val memberPackage =
                    viewModel.memberPackageList.value?.findLast { it.id == viewModel.selectedPackageId.value }
                if (memberPackage == null) {
                    showToast("请先选择套餐")
                    scrollContent.smoothScrollTo(0,0)
                } else {
                    activity?.run {
                        // The cashier gets the fixed scene "SceneMember" and the chosen package
                        // serialized to JSON.
                        PayCashierActivity.start(this, "SceneMember", memberPackage.toJson())
                    }
                }
            }
        }
    }

    /**
     * Runs only when the host is a ComponentActivity, whose lifecycle is handed to the popup
     * configuration. The builder options include a flag that is true only below Android 15 and a
     * color read from resources; the configuration is assigned to the BuyNoticePopup before
     * show().
     */
    private fun showBuyNoticeDialog() {
        (activity as? ComponentActivity)?.run {
            val builder = XPopup.Builder()
            val popupInfo = builder.a
            popupInfo.m = lifecycle
            builder.a(true)
            popupInfo.k = false
            builder.c()
            popupInfo.l = false
            builder.b(Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM)
            popupInfo.i = ContextCompat.getColor(
                requireContext(),
                com.quanoto.idnice.infra.base.ui.R.color.color_27292B
            )
            val popupView = BuyNoticePopup.create(requireContext())
            popupView.popupInfo = popupInfo
            popupView.show()
        }

    }

    /**
     * When a status bar height is reported, the title bar is padded down by it and its height
     * becomes that height plus 41 dp, so the content keeps 41 dp: a 72 px status bar at density 3
     * gives 72 + 123 = 195 px. Non-positive heights leave the title untouched.
     */
    fun initView() {
        binding.run {
            statusBarHeight().run {
                if (this > 0) {
                    clTitle.setPadding(0, this, 0, 0)
                    clTitle.layoutParams.apply {
                        height = this@run + dp2px(41)
                    }
                }
            }
            ivBack.clickNoRepeat {
                activity?.finish()
            }
            // Reads the account info cached in UserAccountManager, not the view model's LiveData;
            // without it the header stays empty. A null integral shows just the points suffix.
            UserAccountManager.userCenterInfo?.run {
                ImageLoadUtil.loadImage(
                    IdNiceApplication.instance, avatar, rivUserAvatar,
                    com.quanoto.idnice.R.mipmap.ic_launcher
                )
                tvUserName.text = nickname
                tvUserPoints.text = "${integral ?: ""}积分"
                llUserPoints.clickNoRepeat {
                    activity?.let { hostActivity ->
                        if (!isMember || memberStatus != "effective") {
                            PointsUsageRecordsActivity.start(hostActivity, toJson())
                        } else {
                            // 会员状态
                            if (memberLevelType == 4) PointsUsageRecordsActivity.start(hostActivity, toJson())
                            else BuyPointsActivity.start(hostActivity)
                        }
                    }
                }
            }
            // The benefits image is first loaded from the global settings; a later benefitsUrl
            // value from the view model loads over it into the same view.
            GlobalConstant.settings?.run {
                memberPackageImageUrl?.run {
                    ImageLoadUtil.loadImage(this, ivMembershipBenefits, true)
                }
            }
        }
    }

    fun subData() {

        viewModel.userCenterInfo.observe(viewLifecycleOwner) { userInfo ->
            updateUserMemberShow(userInfo)
        }
        viewModel.benefitsUrl.observe(viewLifecycleOwner) { benefitsUrl ->
            ImageLoadUtil.loadImage(benefitsUrl, binding.ivMembershipBenefits, true)
        }
        // updatePrice runs first and sets its own default selection; a defaultPackageId, converted
        // with toInt(), then overrides it only when some loaded package has that id. Running after
        // updatePrice matters: the monthly SVIP cards are already shown or hidden, which
        // updateSelected checks.
        viewModel.memberPackageList.observe(viewLifecycleOwner) {
            updatePrice(it)
            viewModel.defaultPackageId?.toInt()?.run {
                if (viewModel.memberPackageList.value?.findLast { e -> e.id == this } != null) {
                    viewModel.selectedPackageId.value = this
                }
            }
        }
        viewModel.selectedPackageId.observe(viewLifecycleOwner) { selectedId ->
            updateSelected(selectedId)
        }
    }

    /**
     * Returns without changes while no account info is cached. Cards are hidden first so each call
     * starts from a clean state, then shown only for packages found; findLast picks the last match
     * when several packages share a level type and month count.
     */
    @SuppressLint("SetTextI18n")
    fun updatePrice(memberPackageList: List<MemberPackage>) {
        UserAccountManager.userCenterInfo?.run {
            binding.run {
                //先隐藏月度套餐
                llVipMonth.gone()
                llSvipMonth.gone()
                clSvipMonth2.gone()

                val yearMemberPackage =
                    memberPackageList.findLast { it.levelType == 3 && it.rechargeMonths == 12 }
                if (yearMemberPackage != null) {
                    //有svip 年
                    viewModel.svipYearPackageId = yearMemberPackage.id
                    tvSvipYearPrice.text =
                        "¥${yearMemberPackage.currentPrice}".createPriceSpannable()
                    tvSvipYearDesc.text = yearMemberPackage.levelDesc
                    tvSvipYearRewardPoints.text = "赠送：${yearMemberPackage.giveIntegral}积分"
                    // Average per month is current price over months, rounded: 298 over 12 is
                    // 24.83, shown as 25.
                    tvSvipYearMonthAverage.text =
                        "每月低至约${(yearMemberPackage.currentPrice / yearMemberPackage.rechargeMonths).roundToInt()}元"
                    clSvipYear.visible()
                    // The yearly SVIP becomes the default selection; for non-members the monthly
                    // VIP below replaces it when present.
                    viewModel.selectedPackageId.value = yearMemberPackage.id
                } else clSvipYear.gone()

                //一个月svip
                val monthlySvipPackage =
                    memberPackageList.findLast { it.levelType == 3 && it.rechargeMonths == 1 }

                if (!isMember) {
                    //非会员显示vip/svip月度套餐
                    val monthlyVipPackage = memberPackageList.findLast {
                        it.levelType == 1 && it.rechargeMonths == 1
                    } ?: memberPackageList.findLast {
                        it.levelType == 2 && it.rechargeMonths == 1
                    }

                    if (monthlyVipPackage != null) {
                        //有vip 一个月
                        viewModel.vipMonthPackageId = monthlyVipPackage.id
                        tvVipMonthPrice.text =
                            "¥${monthlyVipPackage.currentPrice}".createPriceSpannable()
                        tvVipMonthRewardPoints.text = "赠送：${monthlyVipPackage.giveIntegral}积分"
                        // Level type 1 shows the original price struck through with the trial tag;
                        // level type 2 shows its level description instead and hides the tag.
                        if (monthlyVipPackage.levelType == 1) {
                            tvOriginalPriceTips.text = "原价：${monthlyVipPackage.originalPrice} 新人特惠"
                            tvOriginalPriceTips.paintFlags =
                                tvOriginalPriceTips.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                            tvTrialPriceTag.visible()
                        } else {
                            tvOriginalPriceTips.text = monthlyVipPackage.levelDesc
                            tvTrialPriceTag.gone()
                        }
                        llVipMonth.visible()
                        viewModel.selectedPackageId.value = monthlyVipPackage.id
                    }
                    if (monthlySvipPackage != null) {
                        viewModel.svipMonthPackageId = monthlySvipPackage.id
                        tvSvipMonthPrice.text =
                            "¥${monthlySvipPackage.currentPrice}".createPriceSpannable()
                        tvSvipMonthDesc.text = monthlySvipPackage.levelDesc
                        tvSvipMonthRewardPoints.text =
                            "赠送：${monthlySvipPackage.giveIntegral}积分"
                        llSvipMonth.visible()
                    }
                    // Non-members never see the buy-points entry.
                    ivBuyPoints.gone()
                } else {
                    //已是会员：显示svip一个月
                    monthlySvipPackage?.run {
                        viewModel.svipMonthPackageId = id
                        tvSvipMonth2Price.text =
                            "¥${monthlySvipPackage.currentPrice}".createPriceSpannable()
                        tvSvipMonth2Desc.text = monthlySvipPackage.levelDesc
                        tvSvipMonth2RewardPoints.text =
                            "赠送：${monthlySvipPackage.giveIntegral}积分"
                        clSvipMonth2.visible()
                    }

                    // Level types 1 and 2 show the upgrade label; other levels leave it as it is.
                    when (memberLevelType) {
                        1 -> {
                            //显示可升级
                            tvUpgradable.visible()
                        }

                        2 -> {
                            tvUpgradable.visible()
                        }

                        else -> {

                        }
                    }
                    // Members see the buy-points entry only while their status is "effective".
                    if (memberStatus == "effective") {
                        //会员状态
                        ivBuyPoints.visible()
                    } else {
                        //会员未生效时隐藏购买积分
                        ivBuyPoints.gone()
                    }

                }
            }
        }
    }


    /**
     * Every selectable view is cleared first so at most one card is highlighted. When the id
     * matches no loaded package, all stay cleared and the button text keeps its previous value.
     */
    fun updateSelected(id: Int) {
        binding.run {

            llVipMonth.isSelected = false
            tvVipMonthRewardPoints.isSelected = false
            llSvipMonth.isSelected = false
            tvSvipMonthRewardPoints.isSelected = false
            clSvipMonth2.isSelected = false
            tvSvipMonth2RewardPoints.isSelected = false
            clSvipYear.isSelected = false
            llSvipYearReward.isSelected = false
            tvSvipYearRewardPoints.isSelected = false
            tvSvipYearMonthAverage.isSelected = false
            // Matches on id only, then picks the card from level type and months; packages with
            // other month counts only update the button text.
            val selectedItem =
                viewModel.memberPackageList.value?.findLast { it.id == id }
            if (selectedItem != null) {
                tvOpenMember.text = "¥" + selectedItem.currentPrice + " 开通会员"
                if (selectedItem.levelType == 1 || selectedItem.levelType == 2) {
                    if (selectedItem.rechargeMonths == 1) {
                        llVipMonth.isSelected = true
                        tvVipMonthRewardPoints.isSelected = true
                    }
                } else if (selectedItem.levelType == 3) {
                    if (selectedItem.rechargeMonths == 1) {
                        // A monthly SVIP package highlights whichever of its two cards updatePrice
                        // made visible; if neither is visible nothing is highlighted.
                        if (llSvipMonth.visibility == View.VISIBLE) {
                            llSvipMonth.isSelected = true
                            tvSvipMonthRewardPoints.isSelected = true
                        } else if (clSvipMonth2.visibility == View.VISIBLE) {
                            clSvipMonth2.isSelected = true
                            tvSvipMonth2RewardPoints.isSelected = true
                        }
                    } else if (selectedItem.rechargeMonths == 12) {
                        clSvipYear.isSelected = true
                        llSvipYearReward.isSelected = true
                        tvSvipYearRewardPoints.isSelected = true
                        tvSvipYearMonthAverage.isSelected = true
                    }
                }
            }
        }

    }

    @SuppressLint("SetTextI18n")
    fun updateUserMemberShow(userInfo: UserCenterInfo) {
        binding.run {
            userInfo.run {
                if (isMember) {
                    // Level types 1 and 2 both show the VIP tag and texts; level 3 shows SVIP,
                    // each with the end time appended as given.
                    if (memberStatus == "effective") {
                        ivUserMemberType.visible()
                        when (memberLevelType) {
                            1, 2 -> {
                                ivUserMemberType.setImageResource(R.drawable.ic_tag_vip)
                                tvMemberStatus.text = "已开通VIP"
                                tvMemberTips.text = "VIP有效时间至" + this.memberEndTime
                            }

                            3 -> {
                                ivUserMemberType.setImageResource(R.drawable.ic_tag_svip)
                                tvMemberStatus.text = "已开通SVIP"
                                tvMemberTips.text = "SVIP有效时间至" + this.memberEndTime
                            }

                            else -> {}
                        }
                    } else {
                        ivUserMemberType.gone()
                        tvMemberStatus.text = "会员已过期"
                        tvMemberTips.text = "开通会员 畅享海量会员权益"
                    }
                } else {
                    ivUserMemberType.gone()
                    tvMemberStatus.text = "未开通"
                    tvMemberTips.text = "开通会员 畅享海量会员权益"
                }
            }
        }
    }

}
