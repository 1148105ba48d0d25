/*
 * Renders the outcome of a payment from the values held by PayResultModel. onViewCreated makes the
 * status bar transparent, then initView pads the title bar by the status bar height and draws a
 * gradient outline on the back-to-page button. It also fills the order number and pay type rows
 * and switches the title, icon and tip text between success and failure. For the design patent
 * scene with a scene id it shows a link to the patent order detail screen. The back icon and the
 * back button both close the host activity.
 */
package com.quanoto.idnice.module.pay.result

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import com.quanoto.idnice.R
import com.quanoto.idnice.databinding.FragmentPayResultBinding
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.components.drawable.HollowGradientBorderDrawable
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.invisible
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.module.asset.patent.order.detail.PatentOrderDetailActivity

class PayResultFragment : KLBaseVBFragment<FragmentPayResultBinding>() {

    override val viewModel by viewModels<PayResultModel>()

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentPayResultBinding.inflate(layoutInflater, container, false)

    @SuppressLint("SetTextI18n")
    private fun initView() {
        val statusBarHeight = statusBarHeight()
        // When the status bar height is positive, it is added both as top padding and to the 41dp
        // title height, so the title bar grows by exactly the padding it gains.
        if (statusBarHeight > 0) {
            binding.clTitle.setPadding(0, statusBarHeight, 0, 0)
            binding.clTitle.layoutParams.apply {
                height = dp2px(41) + statusBarHeight
            }
        }
        activity?.let {
            val hollowGradientBorderDrawable = HollowGradientBorderDrawable(it,
                dp2px(1),
                dp2px(20),
                R.color.color_FF6247,
                endColor = R.color.color_FF7E00,
                orientation = GradientDrawable.Orientation.LEFT_RIGHT)
            binding.tvBackPage.background = hollowGradientBorderDrawable
        }
        binding.slOrderNo.setRightText(viewModel.orderNo)
        binding.slPayType.setRightText(getPayTypeStr(viewModel.payType))
        if (viewModel.payResult) {
            binding.tvTitle.text = "支付成功"
            binding.ivPayResult.setImageResource(R.drawable.ic_pay_result_success)
            binding.tvPayResult.text = "支付已完成"
            binding.tvPayResultTips.invisible()
        } else {
            binding.tvTitle.text = "支付失败"
            binding.ivPayResult.setImageResource(R.drawable.ic_pay_result_fail)
            binding.tvPayResult.text = "支付失败"
            binding.tvPayResultTips.visible()
            // A null or empty error message falls back to a fixed default tip; otherwise the
            // caller's message is shown as is.
            binding.tvPayResultTips.text = if (viewModel.errorMessage.isNullOrEmpty()) {
                "抱歉，支付失败，请稍后重试"
            } else {
                viewModel.errorMessage
            }
        }
        // The detail button appears only for the design patent scene with a non-null scene id.
        // Tapping it opens that patent order's detail and finishes this screen, so going back from
        // the detail does not return here.
        if (viewModel.payScene == "SceneDesignPatent" && viewModel.sceneId != null) {
            binding.tvGoDetail.visible()
            binding.tvGoDetail.clickNoRepeat {
                activity?.let {
                    PatentOrderDetailActivity.start(it, viewModel.sceneId!!)
                    it.finish()
                }
            }
        }
    }

    /**
     * Maps the pay type code to a display label; any code other than weixin or alipay, including
     * null, yields an empty string.
     */
    private fun getPayTypeStr(payType: String?): String {
        return if (payType == "weixin") {
            "微信支付"
        } else if (payType == "alipay") {
            "支付宝"
        } else {
            ""
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusBarTransparent()
        initView()
        subData()
        initListener()
    }

    private fun subData() {
    }

    private fun initListener() {
        binding.ivBack.clickNoRepeat {
            activity?.finish()
        }
        binding.tvBackPage.clickNoRepeat {
            activity?.finish()
        }
    }

}
