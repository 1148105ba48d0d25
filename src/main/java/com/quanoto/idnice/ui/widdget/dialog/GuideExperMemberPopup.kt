/*
 * Centered popup offering a new-user trial membership. It shows the package's current price in
 * gradient text and a caller-supplied benefits line. Its open button leaves for the cashier
 * screen. Only one exact default tips string gets coloured highlights; any other text is shown
 * unstyled.
 */
package com.quanoto.idnice.ui.widdget.dialog

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.quanoto.idnice.R
import com.quanoto.idnice.databinding.DialogGuideExperMemeberBinding
import com.quanoto.idnice.deps.service.model.response.MemberPackage
import com.quanoto.idnice.infra.base.ui.popup.BindingCenterPopup
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.setLinearGradientColor
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.module.pay.cashier.PayCashierActivity
import com.lxj.xpopup.util.XPopupUtils

class GuideExperMemberPopup(
    context: Context,
    private val exMemberPackage: MemberPackage,
    private val tips: String,
) : BindingCenterPopup<DialogGuideExperMemeberBinding>(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_guide_exper_memeber
    }

    override fun getMaxWidth(): Int {
        return XPopupUtils.g(this.context)
    }

    override fun initView() {
        binding.apply {
            ivClose.clickNoRepeat {
                dismiss()
            }
            // Dismisses first, then starts PayCashierActivity in the member scene with the package
            // serialized to JSON. Without a host activity the popup still closes but nothing
            // opens.
            tvOpenMember.clickNoRepeat {
                dismiss()
                activity?.let {
                    PayCashierActivity.start(
                        it,
                        "SceneMember",
                        exMemberPackage.toJson()
                    )
                }
            }
            tvExperTips.text = "新用户体验${exMemberPackage.currentPrice}元资格"
            // The gradient runs from the app's E6BA8D colour resource to the base module's FFBC78
            // colour resource.
            tvExperTips.setLinearGradientColor(
                ContextCompat.getColor(context, R.color.color_E6BA8D),
                ContextCompat.getColor(context, com.quanoto.idnice.infra.base.ui.R.color.color_FFBC78)
            )
            // tips is always wrapped in a SpannableString, so tvBenefitsTips gets the same text
            // type whether or not spans are added.
            val spanText = SpannableString(tips)
            // Highlight parts of the default benefits text
            if (tips == "升级解锁3D效果图，并赠送30积分") {
                spanText.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_E6BA8D)),
                    4,
                    6,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                spanText.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_E6BA8D)),
                    13,
                    spanText.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            tvBenefitsTips.text = spanText
        }
    }

    override fun getViewBinding(): DialogGuideExperMemeberBinding
        {
            return DialogGuideExperMemeberBinding.bind(popupImplView)
        }
}
