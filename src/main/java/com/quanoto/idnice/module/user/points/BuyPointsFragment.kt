/*
 * Shows a points-purchase screen. onViewCreated checks login first, then sets up the layout,
 * subscribes to the view model's LiveData and wires the click handlers, in that order. Packages
 * come from packageList into a three-column grid adapter, and its selected item is what the buy
 * button passes to buyPoints. The pay type lives in the view model's payType LiveData: click
 * handlers only write to it, and its observer updates the two pay rows. onResume can show a
 * paid/unpaid confirmation for a pending "weixin" payment, and can animate the points counter from
 * the last shown balance to the current one.
 */
package com.quanoto.idnice.module.user.points

import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.quanoto.idnice.R
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.databinding.FragmentBuyPointsBinding
import com.quanoto.idnice.deps.service.model.response.UserCenterInfo
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.components.drawable.HollowGradientBorderDrawable
import com.quanoto.idnice.infra.base.ui.popup.AlertPopup
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.base.ui.webview.ui.CommonWebActivity
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.module.account.login.DefaultLoginActivity
import com.quanoto.idnice.module.user.member.MemberCenterActivity
import com.quanoto.idnice.module.user.points.usage_record.PointsUsageRecordsActivity
import com.quanoto.idnice.ui.widdget.dialog.BuyNoticePopup
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 积分购买
 */
class BuyPointsFragment : KLBaseVBFragment<FragmentBuyPointsBinding>() {

    /**
     * Inflates with the fragment's own layoutInflater instead of the inflater argument, and does
     * not attach the view to parent here.
     */
    override fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentBuyPointsBinding = FragmentBuyPointsBinding.inflate(layoutInflater, parent, false)

    /**
     * viewModels scopes the view model to this fragment, so payType, isPayment and
     * checkIntegralChange carry over between onResume calls.
     */
    override val viewModel by viewModels<BuyPointsViewModel>()

    /**
     * Built once on first use, so initView, subData and the buy handler all share the same adapter
     * and the same selection state.
     */
    private val configPointsAdapter by lazy { ConfigPointsAdapter() }

    /**
     * 切换支付方式
     */
    private fun changePayType(payType: String) {
        // Any value other than these two leaves both rows unselected.
        binding.llWechatPay.isSelected = payType == "weixin"
        binding.llAliPay.isSelected = payType == "alipay"
    }

    /**
     * 积分数量刷新
     */
    private fun checkIntegralChangeShow() {
        // Runs only when the view model flags a points change. It returns silently if the user
        // info or its integral is missing.
        if (viewModel.checkIntegralChange) {
            // The balance is read from UserAccountManager, not from the view model's
            // userCenterInfo.
            val integral = UserAccountManager.userCenterInfo?.integral?.toInt() ?: return
            with(binding) {
                // Launched in the fragment's lifecycleScope, so the coroutine is cancelled if the
                // fragment is destroyed during the 100 ms delay.
                lifecycleScope.launch {
                    delay(100)
                    val lastIntegral = UserAccountManager.lastUserIntegral
                    // Example: the last value is 120 and the current one is 150, so the counter
                    // animates from 120 to 150 and then stores 150. On the next resume with no
                    // change, the else branch shows 150 with no animation.
                    if (integral != lastIntegral) {
                        numberUserPoints.setTextColors(
                            intArrayOf(R.color.color_white)
                        )
                        numberUserPoints.setSingleDuration(400)
                        numberUserPoints.setNumber(
                            lastIntegral,
                            integral
                        )
                        // Storing the new value keeps the same change from animating again on a
                        // later resume.
                        UserAccountManager.lastUserIntegral = integral
                    } else {
                        numberUserPoints.setNumber(integral, integral)
                    }
                }
            }
        }
    }

    private fun initListener() = with(binding) {
        ivBack.clickNoRepeat {
            activity?.finish()
        }
        tvPointsUseRecords.clickNoRepeat {
            activity?.let {
                // Passes the user center info as JSON, or null if it has not loaded yet.
                PointsUsageRecordsActivity.start(it, viewModel.userCenterInfo.value?.toJson())
            }
        }
        llMemberTips.clickNoRepeat {
            activity?.let {
                MemberCenterActivity.start(it)
            }
        }
        tvBuyNotice.clickNoRepeat {
            showBuyNoticeDialog()
        }
        tvFqa.clickNoRepeat {
            activity?.let {
                CommonWebActivity.start(
                    it,
                    "https://static.example/others/agreement/app/5changjianwenti.html",
                    it.getString(R.string.faq)
                )
            }
        }
        llWechatPay.clickNoRepeat {
            // Only sets the LiveData. The payType observer in subData applies the row selection.
            viewModel.payType.value = "weixin"
        }
        llAliPay.clickNoRepeat {
            viewModel.payType.value = "alipay"
        }
        tvPointsAgreement.clickNoRepeat {
            activity?.let {
                CommonWebActivity.start(
                    it,
                    "https://static.example/others/agreement/app/4jifengoumai.html",
                    it.getString(R.string.buy_points_agreement)
                )
            }
        }
        tvBuyPoints.clickNoRepeat {
            // The package is whatever the adapter holds at lastSelectedPos. If getItem returns
            // null, tapping buy does nothing.
            configPointsAdapter.getItem(configPointsAdapter.lastSelectedPos)?.let {
                viewModel.buyPoints(it)
            }
        }
    }

    /**
     * 显示购买须知 dialog
     */
    private fun showBuyNoticeDialog() {
        // Does nothing when the fragment is not attached to an activity.
        activity?.let { activity ->
            // 弹窗宿主生命周期及状态栏等显示配置
            val builder = XPopup.Builder()
            // The fields are set directly on the builder's PopupInfo. That same object is then
            // handed to a popup view created on its own, not through the builder.
            val popupInfo: PopupInfo = builder.a
            popupInfo.m = activity.lifecycle
            builder.a(true)
            popupInfo.k = false
            builder.c()
            popupInfo.l = false
            // Passes true only on versions below Android 15 (API 35, VANILLA_ICE_CREAM).
            builder.b(Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM)
            popupInfo.i = ContextCompat.getColor(
                requireContext(),
                com.quanoto.idnice.infra.base.ui.R.color.color_27292B
            )
            val popupView: BasePopupView = BuyNoticePopup.create(requireContext())
            // The configured PopupInfo has to be assigned before show so the popup uses it.
            popupView.popupInfo = popupInfo
            popupView.show()
        }
    }

    /**
     * 显示确认付款弹窗
     */
    private fun showConfirmPayDialog() {
        // Returns without a dialog when the fragment is detached.
        val activity = activity ?: return
        // Whatever AlertPopup passes back when the dialog closes is forwarded to refreshPayResult.
        showAlertDialog(
            AlertPopup.create(requireContext()) { viewModel.refreshPayResult(it) }
                .title(activity.getString(R.string.dialog_confirm_pay))
                .content(activity.getString(R.string.dialog_confirm_pay_success))
                .contentGravity(Gravity.CENTER)
                .cancelText(activity.getString(R.string.dialog_unpaid))
                .confirmText(activity.getString(R.string.dialog_paid))
                .showCancel(true)
        )
    }

    /**
     * 根据用户中心信息更新会员以及积分UI
     *
     * @param info 用户中心信息
     */
    private fun updateMemberAndPointsUi(info: UserCenterInfo) {
        // A null integral is shown as "0".
        binding.tvUserPoints.text = if (info.integral == null) "0" else "${info.integral}"
        // A member whose status is neither "effective" nor "expired" gets a visible name, but
        // neither text is changed.
        if (info.isMember) {
            binding.tvMemberName.visible()
            when {
                info.memberStatus == "effective" -> {
                    // Levels 1 and 2 both show VIP. Any other level hides the tips block and
                    // zeroes the margins of ivPointsBg, but only when its layout params are
                    // ConstraintLayout params.
                    when (info.memberLevelType) {
                        1, 2 -> {
                            binding.tvMemberName.text = "VIP"
                            binding.tvMemberStatusTips.text = "升级SVIP 享受更多会员权益"
                        }

                        3 -> {
                            binding.tvMemberName.text = "SVIP"
                            binding.tvMemberStatusTips.text = "尊贵的SVIP 请尽情在IDNICE创作吧"
                        }

                        else -> {
                            binding.clMemberTips.gone()
                            if (binding.ivPointsBg.layoutParams is ConstraintLayout.LayoutParams) {
                                with(binding.ivPointsBg.layoutParams as ConstraintLayout.LayoutParams) {
                                    setMargins(0, 0, 0, 0)
                                }
                            }
                        }
                    }
                }

                info.memberStatus == "expired" -> {
                    binding.tvMemberStatusTips.text = "会员已过期 开通会员畅享更多权益"
                }
            }
        } else {
            // Non-members get the name hidden and the join prompt in the tips text.
            binding.tvMemberName.gone()
            binding.tvMemberStatusTips.text = "开通会员，解锁更多创作能力"
        }
    }

    fun initView() {
        with(binding) {
            // If the height is zero or less, the title bar keeps its laid-out size. With a 24 px
            // status bar, the height becomes 41dp in px plus 24, and the 24 px goes to top
            // padding.
            statusBarHeight().let {
                if (it > 0) {
                    clTitle.setPadding(0, it, 0, 0)
                    clTitle.layoutParams.height = 41.dp2px() + it
                }
            }
            val staggeredGridLayoutManager =
                StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            rvConfigPoints.layoutManager = staggeredGridLayoutManager
            rvConfigPoints.adapter = configPointsAdapter
            rvConfigPoints.setAnimation(null)
            activity?.let {
                // The colors are passed as resource ids, not as resolved color values.
                llMemberTips.background = HollowGradientBorderDrawable(
                    context = it,
                    borderWidth = 0.5f.dp2px(),
                    cornerRadius = 10.dp2px(),
                    startColor = R.color.color_E6BA8D_60,
                    endColor = R.color.color_FF7E00_20,
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT,
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Only a pending "weixin" payment triggers the confirmation here. An "alipay" payment
        // never shows this dialog on resume.
        if (viewModel.isPayment &&
            viewModel.payType.value == "weixin"
        ) {
            showConfirmPayDialog()
        }
        // Runs on every resume, including the first one after onViewCreated.
        checkIntegralChangeShow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusBarTransparent()
        // When not logged in, it shows a toast, opens login and finishes the activity. It returns
        // before initView, so no observers or listeners are ever set.
        if (!UserAccountManager.isLogin()) {
            "未获取到用户信息，请先登录".showToast()
            activity?.let {
                DefaultLoginActivity.start(it)
                it.finish()
            }
            return
        }
        // initView has to run before subData, so the adapter is attached before packageList can
        // submit to it.
        initView()
        subData()
        initListener()
    }

    fun subData() = with(viewModel) {
        // Observing with viewLifecycleOwner drops these observers when the view is destroyed.
        userCenterInfo.observe(viewLifecycleOwner) {
            updateMemberAndPointsUi(it)
        }
        packageList.observe(viewLifecycleOwner) { list ->
            if (!list.isNullOrEmpty()) {
                configPointsAdapter.submitList(list)
                // A null defaultPackageId skips the preselection and leaves the adapter's own
                // selection in place.
                defaultPackageId?.toInt()?.let { defaultId ->
                    val index = list.indexOfFirst { it.id == defaultId }
                    // The check index > 0 skips both "not found" (-1) and a match at position 0. A
                    // match at index 2 is selected on a later main-thread turn through post.
                    if (index > 0) {
                        binding.rvConfigPoints.post {
                            configPointsAdapter.updateSelectedPos(index)
                        }
                    }
                }
            }
        }
        // Every payType change, whether from a click or from the view model, goes through
        // changePayType.
        payType.observe(viewLifecycleOwner) {
            changePayType(it)
        }
    }
}
