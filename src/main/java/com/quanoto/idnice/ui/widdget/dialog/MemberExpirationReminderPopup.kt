/*
 * Builds a centered popup warning that a VIP or SVIP membership ends in daysRemaining days. All
 * wiring happens in initView. The close icon only dismisses. The renew button dismisses and then
 * opens the member center for a logged-in user, or the login screen otherwise. The texts are
 * filled from memberLevelType and daysRemaining.
 */
package com.quanoto.idnice.ui.widdget.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.quanoto.idnice.R
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.databinding.DialogMemeberExpirationReminderBinding
import com.quanoto.idnice.infra.base.ui.popup.BindingCenterPopup
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.setLinearGradientColor
import com.quanoto.idnice.module.account.login.DefaultLoginActivity
import com.quanoto.idnice.module.user.member.MemberCenterActivity
import com.lxj.xpopup.util.XPopupUtils

/**
 * 会员到期提醒弹窗
 * 显示VIP/SVIP即将到期的提醒信息
 * 提供立即续费和关闭功能
 */
class MemberExpirationReminderPopup(
    context: Context,
    private val memberLevelType: Int,//3，SVIP 其他，VIP
    private val daysRemaining: Int = 7
) : BindingCenterPopup<DialogMemeberExpirationReminderBinding>(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_memeber_expiration_reminder
    }

    override fun getMaxWidth(): Int {
        return XPopupUtils.g(context)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // 关闭按钮
        binding.ivClose.clickNoRepeat {
            dismiss()
        }

        // 立即续费按钮
        binding.tvRenewMember.clickNoRepeat {
            // Dismiss runs before navigation; when activity is null the popup still closes but no
            // screen opens.
            dismiss()
            activity?.let {
                if (UserAccountManager.isLogin()) {
                    MemberCenterActivity.start(it)
                } else {
                    DefaultLoginActivity.start(it)
                }
            }
        }

        // 设置剩余天数
        binding.tvRemainingDays.text = "您的会员将于${daysRemaining}天后到期"

        // Only level 3 gets the SVIP label; every other value, including 0 or negatives, gets VIP.
        binding.tvExpirReminder.text = if (memberLevelType == 3) {
            "SVIP"
        } else {
            "VIP"
        } + "即将到期"

        // The title text is drawn with a linear gradient between these two colors.
        binding.tvExpirReminder.setLinearGradientColor(
            ContextCompat.getColor(
                context, R.color.color_E6BA8D,
            ),
            ContextCompat.getColor(context, com.quanoto.idnice.infra.base.ui.R.color.color_FFBC78)
        )

        val spannableString = SpannableString("续费后继续享有专业创作体验")
        // Indices 7 to 13 cover the last six characters of this 13-character sentence, so only its
        // closing phrase takes the accent color. If the text changes, the range must stay within
        // its length, or setSpan throws.
        spannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    R.color.color_E6BA8D
                )
            ), 7, 13, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        // 设置提示文字
        binding.tvTips.text = spannableString
    }

    override fun getViewBinding(): DialogMemeberExpirationReminderBinding {
        return DialogMemeberExpirationReminderBinding.bind(popupImplView)
    }
}
