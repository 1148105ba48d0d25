/*
 * Shows one patent order and reacts to its data and buttons. The view model supplies three
 * LiveData streams: flow nodes, order detail and sign info. Each observer and each click listener
 * builds a PatentOrderDetailClickDispatcher from the fragment and a small index, then invokes it
 * with the value or the tapped view. The companion's handlers take the fragment as a parameter and
 * return Unit typed as Any. They read and change state only through that fragment's view model and
 * binding, so they need no instance of their own.
 */
package com.quanoto.idnice.module.asset.patent.order.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.quanoto.idnice.R
import com.quanoto.idnice.databinding.FragmentPatentOrderDetailBinding
import com.quanoto.idnice.deps.service.model.request.ParentApplyOrderPackage
import com.quanoto.idnice.deps.service.model.response.ParentApplyFlowNode
import com.quanoto.idnice.deps.service.model.response.ParentOrderDetail
import com.quanoto.idnice.deps.service.model.response.PatentProxyAgreementSignInfo
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.popup.AlertPopup
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.copyToClipboard
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.common.kts.visibleOrGone
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.module.asset.patent.agreement.PatentSignAgreementActivity
import com.quanoto.idnice.module.pay.cashier.PayCashierActivity
import com.quanoto.idnice.util.WeChatHelper

/**
 * A patent order: its flow nodes, fees and state, with pay, cancel, copy of the order number,
 * contact service and the proxy agreement. Observers and clicks go through
 * [PatentOrderDetailClickDispatcher] and [PatentSignInfoLambda]; the node list's touches through
 * [PatentOrderDetailTouchListener].
 */
class PatentOrderDetailFragment : KLBaseVBFragment<FragmentPatentOrderDetailBinding>() {

    /**
     * The order id is read from viewModel.id. onViewCreated closes the screen when it is null, and
     * the cancel and sign handlers return early on null.
     */
    override val viewModel by viewModels<PatentOrderDetailViewModel>()

    /**
     * Created on first use and kept by the fragment, so the adapters outlive a destroyed view;
     * initView attaches them to each new RecyclerView.
     */
    private val flowNodesAdapter by lazy { PatentApplyFlowNodesRcvAdapter() }
    private val feesAdapter by lazy { PatentApplyOrderFeesRcvAdapter() }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPatentOrderDetailBinding =
        FragmentPatentOrderDetailBinding.inflate(layoutInflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusBarTransparent()
        // Without an order id there is nothing to show; the view model has already said so.
        if (viewModel.id == null) {
            activity?.finish()
            return
        }
        // Views are set up before observers start, and observers before the click listeners.
        initView()
        subData()
        initListener()
    }

    private fun initView() {
        // Only with a known status bar height is the title bar pushed below it and grown to 44 dp
        // plus that height. For example, a 72 px status bar on a 3x screen gives 132 + 72 = 204
        // px.
        statusBarHeight().let {
            if (it > 0) {
                binding.clTitle.setPadding(0, it, 0, 0)
                binding.clTitle.layoutParams.height = dp2px(44) + it
            }
        }
        binding.rvNodes.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvNodes.adapter = flowNodesAdapter
        binding.rvNodes.setOnTouchListener(PatentOrderDetailTouchListener())
        binding.rvFees.layoutManager = LinearLayoutManager(context)
        binding.rvFees.adapter = feesAdapter
    }

    private fun subData() {
        // A null node list becomes an empty one, so the adapter is cleared rather than skipped. A
        // null order detail is skipped, and the last detail stays on screen.
        viewModel.flowNodes.observe(viewLifecycleOwner) { PatentOrderDetailClickDispatcher(this, 0).invoke(it ?: emptyList<ParentApplyFlowNode>()) }
        viewModel.orderDetail.observe(viewLifecycleOwner) { it?.let { PatentOrderDetailClickDispatcher(this, 1).invoke(it) } }
        viewModel.signInfo.observe(viewLifecycleOwner) { PatentOrderDetailClickDispatcher(this, 2).invoke(it) }
    }

    private fun initListener() {
        binding.run {
            // Each button passes its own index, 3 to 8, to the dispatcher along with the tapped
            // view.
            ivBack.clickNoRepeat { PatentOrderDetailClickDispatcher(this@PatentOrderDetailFragment, 3).invoke(it) }
            tvCopy.clickNoRepeat { PatentOrderDetailClickDispatcher(this@PatentOrderDetailFragment, 4).invoke(it) }
            tvPayNow.clickNoRepeat { PatentOrderDetailClickDispatcher(this@PatentOrderDetailFragment, 5).invoke(it) }
            tvCancelOrder.clickNoRepeat { PatentOrderDetailClickDispatcher(this@PatentOrderDetailFragment, 6).invoke(it) }
            llContactCs.clickNoRepeat { PatentOrderDetailClickDispatcher(this@PatentOrderDetailFragment, 7).invoke(it) }
            tvSignAgreement.clickNoRepeat { PatentOrderDetailClickDispatcher(this@PatentOrderDetailFragment, 8).invoke(it) }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showDetail(detail: ParentOrderDetail) {
        binding.run {
            // A cancelled order shows 已取消 whatever applyStatusDesc says. failDesc and patentName
            // fall back to empty text.
            tvApplyStatus.text = if (detail.isCancelled) "已取消" else detail.applyStatusDesc
            tvApplyStatusTips.text = detail.failDesc ?: ""
            tvPatentName.text = detail.patentName ?: ""
            slOrderNo.setLeftText("订单编号")
            slOrderNo.setRightText(detail.applyNo)
            slCreateTime.setLeftText("创建时间")
            slCreateTime.setRightText(detail.createTime)
            slTotalFree.setLeftText("合计")
            // feeTotal is concatenated as it is, with no formatting of its own.
            slTotalFree.setRightText("¥" + detail.feeTotal)
            feesAdapter.submitList(detail.feeDetails)
            // Pay and cancel only for an order that is neither paid nor cancelled.
            val unpaid = !detail.hasPaid && !detail.isCancelled
            tvPayNow.visibleOrGone(unpaid)
            tvCancelOrder.visibleOrGone(unpaid)
            // The sign button shows only while the order is at the signAgreement step and not
            // cancelled; whether it has been paid does not matter.
            tvSignAgreement.visibleOrGone(!detail.isCancelled && detail.flowType == "signAgreement")
        }
        // The list follows the order's current node.
        viewModel.flowNodes.value?.indexOfFirst { it.flowType == detail.flowType }?.takeIf { it >= 0 }?.let {
            // When there is no match (index -1) or no node list yet, the scroll position is left
            // as it is.
            binding.rvNodes.scrollToPosition(it)
        }
    }

    companion object {

        /**
         * Precondition: the list must hold ParentApplyFlowNode items. The cast is unchecked, so
         * this is not verified here.
         */
        @JvmStatic
        fun onDataListChanged(fragment: PatentOrderDetailFragment, list: List<*>): Any {
            @Suppress("UNCHECKED_CAST")
            fragment.flowNodesAdapter.submitList(list as List<ParentApplyFlowNode>)
            return Unit
        }

        @JvmStatic
        fun onOrderDetailChanged(fragment: PatentOrderDetailFragment, detail: ParentOrderDetail): Any {
            fragment.showDetail(detail)
            return Unit
        }

        /** The sign info arrives after a tap on "sign": the signing page opens at once. */
        @JvmStatic
        fun onSignInfoChanged(fragment: PatentOrderDetailFragment, info: PatentProxyAgreementSignInfo): Any {
            // tvSignAgreement1 shows only when a signUrl exists, and its click handler is set
            // again on every emission. The immediate call goes through PatentSignInfoLambda with
            // index 0 and tvSignAgreement as the view.
            fragment.binding.tvSignAgreement1.visibleOrGone(!info.signUrl.isNullOrEmpty())
            fragment.binding.tvSignAgreement1.clickNoRepeat { PatentSignInfoLambda(fragment, info, 1).invoke(it) }
            PatentSignInfoLambda(fragment, info, 0).invoke(fragment.binding.tvSignAgreement)
            return Unit
        }

        @JvmStatic
        fun onBackClick(fragment: PatentOrderDetailFragment, view: View): Any {
            fragment.activity?.finish()
            return Unit
        }

        @JvmStatic
        fun onCopyOrderNoClick(fragment: PatentOrderDetailFragment, view: View): Any {
            // With no detail loaded or no applyNo, nothing is copied and no toast shows.
            fragment.viewModel.orderDetail.value?.applyNo?.let {
                it.copyToClipboard()
                showToast("已复制")
            }
            return Unit
        }

        @JvmStatic
        fun onPayClick(fragment: PatentOrderDetailFragment, view: View): Any {
            // Hands the cashier the scene name and a JSON package of order id and total as text.
            // With no detail loaded or no host activity, nothing happens.
            val detail = fragment.viewModel.orderDetail.value ?: return Unit
            fragment.activity?.let {
                PayCashierActivity.start(
                    it,
                    "SceneDesignPatent",
                    ParentApplyOrderPackage(detail.id, detail.feeTotal.toString()).toJson()
                )
            }
            return Unit
        }

        @JvmStatic
        fun onCancelOrderClick(fragment: PatentOrderDetailFragment, view: View): Any {
            // Cancelling needs both an order id and a host activity. The request is sent only
            // after the user confirms in the dialog.
            val id = fragment.viewModel.id ?: return Unit
            val act = fragment.activity ?: return Unit
            fragment.showAlertDialog(
                AlertPopup.create(act) { confirm ->
                    if (confirm) fragment.viewModel.cancelOrder(id)
                }.title(act.getString(R.string.dialog_confirm_cancel_order))
                    .cancelText(act.getString(R.string.dialog_cancel))
                    .confirmText(act.getString(R.string.dialog_confirm))
                    .showCancel(true)
            )
            return Unit
        }

        @JvmStatic
        fun onContactServiceClick(fragment: PatentOrderDetailFragment, view: View): Any {
            // Uses the application context from App._context, not the fragment's; if that is null,
            // the tap does nothing.
            App._context?.let { WeChatHelper.get(it).openWeChatKF() }
            return Unit
        }

        @JvmStatic
        fun onSignAgreementClick(fragment: PatentOrderDetailFragment, view: View): Any {
            // Only requests the sign info. The result comes back through the signInfo LiveData
            // observed in subData.
            fragment.viewModel.id?.let { fragment.viewModel.patentProxyAgreementSignInfo(it) }
            return Unit
        }

        @JvmStatic
        fun onSignInfoClick(fragment: PatentOrderDetailFragment, info: PatentProxyAgreementSignInfo, view: View): Any {
            val url = info.signUrl
            // An empty or missing signUrl only shows a toast; otherwise the signing page opens
            // with that URL.
            if (url.isNullOrEmpty()) {
                showToast("未获取到委托书签署链接")
            } else {
                fragment.activity?.let { PatentSignAgreementActivity.start(it, url) }
            }
            return Unit
        }

        /** The agreement again, once it is signed or to read it. */
        @JvmStatic
        fun onSignInfoDetailClick(fragment: PatentOrderDetailFragment, info: PatentProxyAgreementSignInfo, view: View): Any =
            onSignInfoClick(fragment, info, view)

        /** The node list scrolls sideways inside the page: its touches are kept from the page. */
        @JvmStatic
        fun onContentTouch(view: View, event: MotionEvent): Boolean {
            // The parent is told not to intercept for every action except UP and CANCEL, which
            // hand interception back once the gesture ends. Returning false lets the list still
            // handle the event itself, so its own scrolling works.
            view.parent?.requestDisallowInterceptTouchEvent(event.action != MotionEvent.ACTION_UP && event.action != MotionEvent.ACTION_CANCEL)
            return false
        }
    }
}
