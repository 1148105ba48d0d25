/*
 * Shows a centered popup offering the daily login reward, and picks its texts, background and
 * buttons from the account state in UserAccountManager. initView picks one of up to four looks:
 * logged out, logged-in non-member, effective member or expired member. Each visible button calls
 * one of the two caller callbacks, claim or goMember, and then dismisses. claim gets false on
 * every logged-in path and true on the logged-out path. The account state is read only once, while
 * the view is built, so nothing here refreshes an open popup.
 */
package com.quanoto.idnice.ui.widdget.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.quanoto.idnice.R
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.databinding.DialogLoginReceiveRewardsBinding
import com.quanoto.idnice.infra.base.ui.popup.BindingCenterPopup
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.log.KLLog
import com.lxj.xpopup.util.XPopupUtils

/**
 * The constructor takes callbacks, so this view can only be built in code and not inflated from
 * XML; the lint warning about that is silenced.
 */
@SuppressLint("ViewConstructor")
class LoginReceiveRewardsPopup(
    context: Context,
    private val claim: (Boolean) -> Unit,//领取奖励，未登录时为 true
    private val goMember: () -> Unit
) :
    BindingCenterPopup<DialogLoginReceiveRewardsBinding>(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_login_receive_rewards

    /**
     * Height and max height return the same helper value, so the popup keeps that one height
     * instead of sizing to its content.
     */
    override fun getPopupHeight(): Int {
        return XPopupUtils.f(context)
    }

    override fun getMaxHeight(): Int {
        return XPopupUtils.f(context)
    }

    override fun getMaxWidth(): Int {
        return XPopupUtils.g(context)
    }

    override fun initView() {
        binding.apply {
            val userInfo = UserAccountManager.userCenterInfo
            // Both the login flag and a non-null profile are required; a logged-in user whose
            // profile is not loaded gets the logged-out look, and claim then gets true.
            if (UserAccountManager.isLogin() && userInfo != null) {
                userInfo.let {
                    // isMember is checked before memberStatus, so a non-member gets this look
                    // whatever its status string is. A member whose status is neither "effective"
                    // nor "expired" gets no text or button changes, and only the whole-card click
                    // below applies.
                    if (!it.isMember) {//非会员
                        // Logo margin and background come in two pairs: 46dp with the second
                        // background for the non-member and expired cases, and 66dp with the first
                        // background for the effective and logged-out cases.
                        val params = ivLogo.layoutParams as ConstraintLayout.LayoutParams
                        params.marginStart = 46.dp2px()
                        ivBg.setBackgroundResource(R.drawable.bg_login_rewards2)
                        tvRewardTips.text = "免费领取"
                        tvRewardTips1.text = "3创作积分"
                        tvRewardGuide.text = "开通会员加成 +2积分"
                        // This look shows two buttons: tvClaim1 claims the reward and tvMember
                        // opens the membership flow. The effective-member look shows only tvClaim.
                        binding.tvClaim1.visible()
                        binding.tvClaim1.clickNoRepeat {
                            claim.invoke(false)
                            dismiss()
                        }
                        binding.tvMember.text = "解锁更多积分"
                        binding.tvMember.visible()
                        binding.tvMember.clickNoRepeat {
                            goMember.invoke()
                            dismiss()
                        }

                    } else if (it.memberStatus == "effective") {
                        val params = ivLogo.layoutParams as ConstraintLayout.LayoutParams
                        params.marginStart = 66.dp2px()
                        ivBg.setBackgroundResource(R.drawable.bg_login_rewards)
                        tvRewardTips.text = "会员免费领取"
                        tvRewardTips1.text = "5创作积分"
                        tvRewardGuide.text = "每日零点刷新"
                        binding.tvClaim.text = "立即领取"
                        binding.tvClaim.visible()
                        binding.tvClaim.clickNoRepeat {
                            claim.invoke(false)
                            dismiss()
                        }
                    } else if (userInfo.memberStatus == "expired"){
                        val params = ivLogo.layoutParams as ConstraintLayout.LayoutParams
                        params.marginStart = 46.dp2px()
                        ivBg.setBackgroundResource(R.drawable.bg_login_rewards2)
                        tvRewardTips.text = "会员已过期"
                        tvRewardTips1.text = "赠送 5 创作积分"
                        tvRewardGuide.text = "当前为非会员状态\n创作将消耗 2 倍积分"
                        binding.tvClaim1.visible()
                        binding.tvClaim1.clickNoRepeat {
                            claim.invoke(false)
                            dismiss()
                        }
                        binding.tvMember.text =  "恢复会员权益"
                        binding.tvMember.visible()
                        binding.tvMember.clickNoRepeat {
                            goMember.invoke()
                            dismiss()
                        }
                    }
                }

                KLLog.d("llBg----clickNoRepeat")

                // The whole card also claims, so a tap outside the buttons still takes the reward.
                // This is set for every logged-in state, even when no branch above matched.
                binding.llBg.clickNoRepeat {
                    claim.invoke(false)
                    dismiss()
                }
            } else {
                val params = ivLogo.layoutParams as ConstraintLayout.LayoutParams
                params.marginStart = 66.dp2px()
                ivBg.setBackgroundResource(R.drawable.bg_login_rewards)
                tvRewardTips.text = "立即登录"
                tvRewardTips1.text = "免费领积分"
                tvRewardGuide.text = "每日零点刷新"
                binding.tvClaim.text = "登录领取"
                binding.tvClaim.visible()
                binding.tvClaim.clickNoRepeat {
                    // Both the logged-out button and the card pass true, unlike every logged-in
                    // path, so the caller can tell this case apart.
                    claim.invoke(true)
                    dismiss()
                }

                binding.llBg.clickNoRepeat {
                    claim.invoke(true)
                    dismiss()
                }
            }
        }
    }

    override fun getViewBinding(): DialogLoginReceiveRewardsBinding {
        return DialogLoginReceiveRewardsBinding.bind(popupImplView)
    }


}
