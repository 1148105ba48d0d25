/*
 * Runs a cashier screen where the user picks WeChat or Alipay, sees a price and, for some scenes,
 * an agreement link. The fragment reads state from PayCashierModel and sends user actions back to
 * it. Price and payment-method LiveData drive the views. The "pay now" button hands off to the
 * model. On resume, a WeChat payment in progress brings up a dialog asking whether payment
 * finished, and the answer is passed back to the model.
 */
package com.quanoto.idnice.module.pay.cashier

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.quanoto.idnice.R
import com.quanoto.idnice.databinding.FragmentPayCashierBinding
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.popup.AlertPopup
import com.quanoto.idnice.infra.base.ui.webview.ui.CommonWebActivity
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.createPriceSpannable
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.infra.common.utils.dp2px

class PayCashierFragment :
    KLBaseVBFragment<FragmentPayCashierBinding>() {

    override val viewModel by viewModels<PayCashierModel>()

    private fun initListener() {
        binding.apply {
            ivBack.clickNoRepeat {
                activity?.finish()
            }
            // The guard leaves the LiveData unchanged when the method is already selected, so
            // observers are not notified again for a repeat tap.
            slWechatPay.clickNoRepeat {
                if ("weixin" != viewModel.payType.value) {
                    viewModel.payType.value = "weixin"
                }
            }
            slAliPay.clickNoRepeat {
                if ("alipay" != viewModel.payType.value) {
                    viewModel.payType.value = "alipay"
                }
            }
            tvPayNow.clickNoRepeat {
                // The order is built and paid in the model. The fragment only reacts later through
                // onResume and the observers.
                viewModel.memberOrderCreateAndPay()
            }
        }
    }

    private fun initView() {
        binding.apply {
            // The title bar is pushed below the status bar and grows by the same amount. For
            // example, a 24px status bar with dp2px(41) giving 82px makes the bar 106px tall.
            val statusBarHeight = statusBarHeight()
            if (statusBarHeight > 0) {
                clTitle.setPadding(0, statusBarHeight, 0, 0)
                clTitle.layoutParams.height = dp2px(41) + statusBarHeight
            }
            // Each known scene shows the agreement row and sets its own title and link. Any other
            // scene value skips this setup entirely.
            when(viewModel.payScene) {
                "SceneMember" -> {
                    llAgreement.visible()
                    tvAgreement.setText("《会员充值协议》")
                    tvAgreement.clickNoRepeat {
                        activity?.let {
                            CommonWebActivity.start(
                                it,
                                "https://images.agreement-host.example/others/agreement/idnice/3huiyuanchongzhi.html",
                                it.getString(R.string.buy_member_agreement)
                            )
                        }
                    }
                }
                "SceneCertificate" -> {
                    llAgreement.visible()
                    tvAgreement.setText("《AI创作公证存证服务协议》")
                    tvAgreement.clickNoRepeat {
                        activity?.let {
                            CommonWebActivity.start(
                                it,
                                "https://images.agreement-host.example/others/agreement/idnice/6gongzhengcunzheng.html",
                                it.getString(R.string.buy_certificate_agreement)
                            )
                        }
                    }
                }
                "SceneDesignPatent" -> {
                    llAgreement.visible()
                    tvAgreement.setText("《平台服务声明》")
                    tvAgreement.clickNoRepeat {
                        activity?.let {
                            CommonWebActivity.start(
                                it,
                                "https://images.agreement-host.example/others/agreement/idnice/7pingtaifuwuzhuanlidailishengming.html",
                                it.getString(R.string.parent_apply_service_desc)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * All three package streams write the same price view, so whichever emits last sets the
     * displayed price.
     */
    private fun subData() {
        viewModel.selectedMemberPackage.observe(viewLifecycleOwner) {
            binding.tvPayPrice.text = it.currentPrice.toString().createPriceSpannable()
        }
        viewModel.selectedCertificatePackage.observe(viewLifecycleOwner) {
            binding.tvPayPrice.text = it.price.createPriceSpannable()
        }
        viewModel.parentApplyOrderPackage.observe(viewLifecycleOwner) {
            binding.tvPayPrice.text = it.orderPrice.createPriceSpannable()
        }
        // Only "weixin" and "alipay" change the check icons. Any other value leaves both icons as
        // they were.
        viewModel.payType.observe(viewLifecycleOwner) { payType ->
            binding.apply {
                if (payType == "weixin") {
                    slWechatPay.setIconArrowRes(R.drawable.ic_checked2)
                    slAliPay.setIconArrowRes(R.drawable.ic_un_checked2)
                } else if (payType == "alipay") {
                    slWechatPay.setIconArrowRes(R.drawable.ic_un_checked2)
                    slAliPay.setIconArrowRes(R.drawable.ic_checked2)
                }
            }
        }
    }

    private fun showConfirmPayDialog() {
        activity?.let {
            // The popup's Boolean result goes straight to refreshPayResult, whether the user chose
            // the paid or the unpaid button.
            AlertPopup.create(requireContext()) { isSuccess ->
                viewModel.refreshPayResult(isSuccess)
            }
                .title(it.getString(R.string.dialog_confirm_pay))
                .content(it.getString(R.string.dialog_confirm_pay_success))
                .contentGravity(Gravity.CENTER)
                .cancelText(it.getString(R.string.dialog_unpaid))
                .confirmText(it.getString(R.string.dialog_paid))
                .showCancel(true)
                .also { alertPopup ->
                    showAlertDialog(alertPopup)
                }
        }
    }

    override fun onResume() {
        super.onResume()
        // The check runs on every resume, so the confirm dialog shows each time the fragment comes
        // back while isPayment stays true with WeChat selected.
        if (viewModel.isPayment && "weixin" == viewModel.payType.value) {
            showConfirmPayDialog()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Listeners and observers are attached only after initView has laid out the title bar and
        // agreement row.
        super.onViewCreated(view, savedInstanceState)
        statusBarTransparent()
        initView()
        initListener()
        subData()
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPayCashierBinding {
        // attachToRoot is false because the fragment framework adds the returned root view to the
        // container itself.
        return FragmentPayCashierBinding.inflate(layoutInflater, container, false)
    }

}
