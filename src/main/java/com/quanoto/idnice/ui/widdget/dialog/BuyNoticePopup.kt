/*
 * Bottom popup that tells the user what actions cost in points, with one confirm button that
 * closes it. initData picks the text. A server-provided integral rule wins when present. Otherwise
 * the localized template is filled from the loaded settings, or from fixed values when no settings
 * exist.
 */
package com.quanoto.idnice.ui.widdget.dialog

import android.annotation.SuppressLint
import android.content.Context
import com.quanoto.idnice.R
import com.quanoto.idnice.common.constant.GlobalConstant
import com.quanoto.idnice.databinding.DialogBuyNoticeBinding
import com.quanoto.idnice.infra.base.ui.popup.BindingBottomPopup
import com.quanoto.idnice.infra.common.kts.clickNoRepeat

@SuppressLint("ViewConstructor")
class BuyNoticePopup(
    context: Context
) : BindingBottomPopup<DialogBuyNoticeBinding>(context) {

    companion object {

        fun create(context: Context) = BuyNoticePopup(context)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_buy_notice
    }

    override fun initData() {
        super.initData()
        GlobalConstant.settings?.let {
            // integralRule takes priority. Its literal backslash-n pairs become real line breaks,
            // so a rule stored as the characters a, backslash, n, b shows as "a" and "b" on two
            // lines.
            if (!it.integralRule.isNullOrEmpty()) {
                binding.tvContent.text = it.integralRule?.replace("\\n", "\n")
            } else {
            // The template's arguments are filled in order: the 2D consumption, then the 3D
            // consumption, then the pretty-text consumption.
            binding.tvContent.text = String.format(
                context.getString(R.string.dialog_buy_notice_content),
                it.idea2DConsume,
                it.idea3DConsume,
                it.ideaPrettyTextConsume
            )
            }
        } ?: let {
            // Fallback consumption values when no global settings are loaded
            binding.tvContent.text = String.format(
                context.getString(R.string.dialog_buy_notice_content),
                6,
                18,
                1
            )
        }
    }

    override fun initView() {
        setupClickListeners()
    }

    override fun getViewBinding(): DialogBuyNoticeBinding
        {
            return DialogBuyNoticeBinding.bind(popupImplView)
        }

    /**
     * Confirm only dismisses; no result is reported back to the caller.
     */
    private fun setupClickListeners() {
        binding.apply {
            tvConfirm.clickNoRepeat {
                dismiss()
            }
        }
    }


}
