/*
 * Shows the signed-in user's design patent orders as a paged, pull-to-refresh list, with an empty
 * state and a floating apply button. refreshData resets to page 1 and asks the view model for
 * orders, and the load-more footer asks for each later page. Every result comes back through
 * parentOrdersResult into handleResource, which replaces or appends items, stops the spinner,
 * settles load-more and toggles the empty state. Login, logout, submit, cancel, agreement,
 * work-deletion and successful patent-payment events all re-run refreshData. Row clicks open the
 * order detail, confirm a cancellation, or open the cashier.
 */
package com.quanoto.idnice.module.asset.patent

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.quanoto.idnice.R
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.common.model.OrderPayResult
import com.quanoto.idnice.databinding.FragmentRefreshListBinding
import com.quanoto.idnice.deps.service.model.Resource
import com.quanoto.idnice.deps.service.model.request.ParentApplyOrderPackage
import com.quanoto.idnice.deps.service.model.response.DataList
import com.quanoto.idnice.deps.service.model.response.ParentOrder
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.adapter.BottomSpacingItemDecoration
import com.quanoto.idnice.infra.base.ui.components.drawable.HollowGradientBorderDrawable
import com.quanoto.idnice.infra.base.ui.loadmore.LoadMoreAdapter
import com.quanoto.idnice.infra.base.ui.loadmore.enableLoadMore
import com.quanoto.idnice.infra.base.ui.popup.AlertPopup
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.getSystemBarsInfoAsync
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.infra.common.kts.visibleOrGone
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.event.bus.EventObtain
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.module.account.login.DefaultLoginActivity
import com.quanoto.idnice.module.asset.patent.guidance.PatentApplyGuidanceActivity
import com.quanoto.idnice.module.asset.patent.order.detail.PatentOrderDetailActivity
import com.quanoto.idnice.module.pay.cashier.PayCashierActivity

/**
 * 外观专利列表页面。
 */
class PatentListFragment : KLBaseVBFragment<FragmentRefreshListBinding>() {
    /**
     * Scoped to this fragment, so it lives as long as the fragment and not the host activity.
     */
    override val viewModel: PatentListViewModel by viewModels()

    companion object {
        fun newInstance() = PatentListFragment()
    }

    // 数据适配器
    private val patentsAdapter: PatentListAdapter by lazy { PatentListAdapter() }

    // 加载更多适配器：刷新中不触发加载更多，否则请求下一页
    private val loadMoreAdapter: LoadMoreAdapter by lazy {
        // The condition lambda blocks load-more while a pull-to-refresh is running, so a next-page
        // request cannot race the page-1 reload.
        patentsAdapter.enableLoadMore(true, { !binding.refreshLayout.isRefreshing }) {
            // Pre-increment bumps the page before the request, so after refreshData sets page 1
            // the first load-more asks for page 2.
            viewModel.getParentOrders(++currentPage)
        }
    }

    // 操作悬浮按钮
    private var tvOperation: TextView? = null

    // 当前页码
    private var currentPage = 1

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentRefreshListBinding {
        return FragmentRefreshListBinding.inflate(layoutInflater, container, false)
    }

    override fun topics(): Array<String> {
        // Adds seven topic names to the base topics; onEvent only handles events whose names
        // appear in this list.
        return super.topics().toMutableList().apply {
            add("LOGIN_SUCCESSFUL")
            add("LOGIN_OUT")
            add("PATENT_APPLY_SUBMIT")
            add("PATENT_ORDER_CANCEL")
            add("ORDER_PAY_RESULT")
            add("UPDATE_SIGN_AGREEMENT_STATUS")
            add("WORK_DELETE_SUCCESS_RESULT")
        }.toTypedArray()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        subData()
        initListener()
    }

    override fun onEvent(event: EventObtain) {
        super.onEvent(event)
        when (event.name) {
            // 登录成功事件，重新加载列表
            "LOGIN_SUCCESSFUL" -> refreshData()
            // 登录退出事件，重新加载列表
            "LOGIN_OUT" -> refreshData()
            // 专利申请提交事件，重新加载列表
            "PATENT_APPLY_SUBMIT" -> refreshData()
            // 专利取消事件，重新加载列表
            "PATENT_ORDER_CANCEL" -> refreshData()
            // 订单支付结果，重新加载列表
            "ORDER_PAY_RESULT" -> {
                // The smart check guards the cast, so a payment event without an OrderPayResult
                // value is ignored.
                if (event.value is OrderPayResult) {
                    val payResult = event.value as OrderPayResult
                    // Refreshes only when result is 1 and the scene matches the string this
                    // fragment passes to the cashier; payments from other scenes leave the list
                    // alone.
                    if (payResult.result == 1 && payResult.payScene == "SceneDesignPatent") {
                        refreshData()
                    }
                }
            }
            // 更新签约协议状态事件，重新加载列表
            "UPDATE_SIGN_AGREEMENT_STATUS" -> refreshData()
            // 作品删除成功结果，重新加载列表
            "WORK_DELETE_SUCCESS_RESULT" -> refreshData()
        }
    }

    /**
     * 初始化视图
     */
    @SuppressLint("SetTextI18n")
    private fun initView() {
        // 初始化 “操作” 悬浮按钮
        initAddOperationView()
        // 刷新布局
        binding.refreshLayout.apply {
            //设置刷新转圈颜色
            setColorSchemeResources(R.color.color_FF7E00)
            //设置刷新监听器
            setOnRefreshListener { refreshData() }
        }
        binding.rvContent.apply {
            // The load-more adapter wraps patentsAdapter, so the RecyclerView shows the orders
            // plus the load-more footer.
            adapter = loadMoreAdapter
            // 根据导航栏高度设置底部留白，并调整悬浮按钮的底部边距
            getSystemBarsInfoAsync { systemBarsInfo ->
                KLLog.d(
                    "SystemBars:-------------Status: ${systemBarsInfo.statusBarHeight}, navigationBarHeight: ${systemBarsInfo.navigationBarHeight}"
                )
                // 添加底部留白装饰
                addItemDecoration(BottomSpacingItemDecoration(dp2px(90) + systemBarsInfo.navigationBarHeight))
                // The button's bottom margin, first set to 82dp, is replaced by 60dp plus the
                // navigation bar height. For example, at density 3 with a 48px bar this is 180 +
                // 48 = 228px. If the button was never created, this step does nothing.
                tvOperation?.let {
                    val params = it.layoutParams as ConstraintLayout.LayoutParams
                    params.setMargins(
                        dp2px(24),
                        0,
                        dp2px(24),
                        dp2px(60) + systemBarsInfo.navigationBarHeight
                    )
                }
            }
        }
        // 空状态View初始化
        binding.emptyView.apply {
            ivEmpty.setImageResource(R.drawable.ic_empty_state)
            tvEmptyText.text = "您还没有申请过外观专利\n前往了解一下～"
            tvAction.text = "了解申请"
            // 边框渐变效果
            activity?.let {
                // Builds a 1dp hollow border with a 20dp corner radius that fades left to right
                // between the two colour resources.
                val border = HollowGradientBorderDrawable(
                    it,
                    dp2px(1),
                    dp2px(20),
                    R.color.color_FF6247,
                    endColor = R.color.color_FF7E00,
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT
                )
                tvAction.background = border
            }
            tvAction.visible()
            tvAction.clickNoRepeat {
                activity?.let {
                    // Logged-out users are sent to login with a hint instead of the guidance
                    // screen.
                    if (UserAccountManager.isLogin()) {
                        PatentApplyGuidanceActivity.start(it)
                    } else {
                        DefaultLoginActivity.start(it)
                        showToast("请先登录后申请")
                    }
                }
            }
        }
        // Runs last in initView, after the adapter is attached and the floating button exists, so
        // the first load can switch the empty state and the button.
        refreshData()
    }

    /**
     * 初始化列表点击事件
     */
    @SuppressLint("SetTextI18n")
    private fun initListener() {
        // 点击条目进入订单详情
        patentsAdapter.setOnItemClickListener { adapter, view, position ->
            val order = adapter.getItem(position) as ParentOrder?
            if (order != null) {
                activity?.let {
                    // Opens the detail page keyed by the order id only.
                    PatentOrderDetailActivity.start(it, order.id)
                }
            }
        }
        // 取消订单
        patentsAdapter.addOnItemChildClickListener(R.id.tv_cancel) { adapter, view, position ->
            val order = adapter.getItem(position) as ParentOrder?
            if (order != null) {
                // Cancelling always goes through a confirmation dialog; nothing is sent until the
                // user confirms.
                showCancelOrderDialog(order.id)
            }
        }
        // 去支付
        patentsAdapter.addOnItemChildClickListener(R.id.tv_pay) { adapter, view, position ->
            val order = adapter.getItem(position) as ParentOrder?
            if (order != null) {
                activity?.let {
                    // Opens the cashier with the same scene string that onEvent checks, and a JSON
                    // package of the order id and total fee.
                    PayCashierActivity.start(
                        it,
                        "SceneDesignPatent",
                        ParentApplyOrderPackage(order.id, order.feeTotal).toJson()
                    )
                }
            }
        }
        // 签署协议
        patentsAdapter.addOnItemChildClickListener(R.id.tv_sign_agreement) { adapter, view, position ->
            if (adapter.getItem(position) as ParentOrder? != null) {
                // Only shows a toast; no screen or request is started here.
                showToast("签署协议")
            }
        }
    }

    /**
     * 初始化 “操作” 按钮
     */
    private fun initAddOperationView() {
        // When the fragment has no activity, the button is never created, and every later use
        // through tvOperation?. does nothing.
        val context = activity ?: return
        tvOperation = AppCompatTextView(context).apply {
            text = "立即申请"
            textSize = 14f
            setTextColor(ContextCompat.getColor(context, R.color.color_white))
            setBackgroundResource(R.drawable.shape_radius20_gradient_hor_ff7e00_ff6247)
            gravity = Gravity.CENTER
            val horizontalPadding = dp2px(30)
            val verticalPadding = dp2px(10)
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)

            val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.apply {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                marginStart = dp2px(24)
                marginEnd = dp2px(24)
                // This 82dp starting margin holds until the system-bar callback in initView
                // replaces it.
                bottomMargin = dp2px(50) + dp2px(32)
            }
            // Inside apply, this refers to the new text view, so the button is added directly to
            // clContent with these constraints.
            binding.clContent.addView(this, layoutParams)
        }
        tvOperation?.apply {
            // Starts hidden and becomes visible only when isEmptyState reports a non-empty list.
            gone()
            clickNoRepeat {
                activity?.let {
                    // Unlike the empty-state action, this click performs no login check.
                    PatentApplyGuidanceActivity.start(it)
                }
            }
        }
    }

    /**
     * 切换空状态显示。
     *
     * @param isEmpty 是否是空状态
     */
    private fun isEmptyState(isEmpty: Boolean) {
        // Posts the visibility switch to the UI thread; if the fragment is detached, the call is
        // skipped entirely.
        activity?.runOnUiThread {
            // 空状态时，隐藏RecyclerView，显示EmptyView
            binding.emptyView.root.visibleOrGone(isEmpty)
            binding.rvContent.visibleOrGone(!isEmpty)
            // 空状态时隐藏操作悬浮按钮
            tvOperation?.visibleOrGone(!isEmpty)
        }
    }

    /**
     * 数据加载结束后，根据列表是否为空切换空状态。
     */
    private fun onDataLoadFinished() {
        // Counts patentsAdapter, not loadMoreAdapter, so the footer row never makes an empty list
        // look populated.
        isEmptyState(patentsAdapter.itemCount == 0)
    }

    /**
     * 刷新数据。
     */
    private fun refreshData() {
        binding.apply {
            // A logged-out user sends no request. The list is cleared and the empty state is shown
            // right away, which also hides the floating button.
            if (UserAccountManager.isLogin()) {
                // 重置刷新控件，展示刷新动画
                refreshLayout.isRefreshing = true
                // 重置页码
                currentPage = 1
                // 请求第一页数据
                viewModel.getParentOrders(currentPage)
            } else {
                // 清空列表数据
                patentsAdapter.clear()
                // 结束刷新动画
                refreshLayout.isRefreshing = false
                // 该方法内部会调用【空状态】相关方法
                onDataLoadFinished()
            }
        }
    }

    /**
     * 显示取消订单对话框。
     *
     * @param orderId 订单ID
     */
    private fun showCancelOrderDialog(orderId: Int) {
        activity?.let {
            // The dialog callback gets true only on confirm, and only then does the view model
            // cancel the order.
            showAlertDialog(
                AlertPopup.create(requireContext()) { isConfirm ->
                    if (isConfirm) {
                        viewModel.cancelOrder(orderId)
                    }
                }.title(it.getString(R.string.dialog_confirm_cancel_order))
                    .cancelText(it.getString(R.string.dialog_cancel))
                    .confirmText(it.getString(R.string.dialog_confirm))
                    .showCancel(true)
            )
        }
    }

    /**
     * 订阅数据。
     */
    private fun subData() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and resume for a
        // new view.
        viewModel.parentOrdersResult.observe(viewLifecycleOwner) { resource ->
            handleResource(resource)
        }
    }

    /**
     * 处理数据请求情况
     */
    private fun handleResource(resource: Resource<DataList<ParentOrder>>) {
        when (resource) {
            is Resource.Loading -> {
                // 列表为空时才展示加载视图
                if (patentsAdapter.itemCount == 0) {
                    // The full-screen loading overlay appears only on an empty list; refreshes and
                    // later pages on a filled list rely on the spinner or footer.
                    viewModel.showLoading()
                }
            }

            is Resource.Data -> {
                resource.value.let {
                    binding.apply {
                        // 第一页
                        if (it.isFirstPage) {
                            // For page one, the old items are cleared before the new list is
                            // submitted, so a reload never mixes old and new orders.
                            patentsAdapter.clear()
                            patentsAdapter.submitList(it.list)
                        } else {
                            // A later page is appended to what is already shown; a null list adds
                            // nothing.
                            it.list?.let { list -> patentsAdapter.addAll(list) }
                        }
                        viewModel.closeLoading()
                        // hasNext decides whether the footer keeps asking for more pages.
                        loadMoreAdapter.loadCompleted(it.hasNext)
                        // 结束刷新动画
                        binding.refreshLayout.isRefreshing = false
                        onDataLoadFinished()
                    }
                }
            }

            is Resource.Error -> {
                viewModel.closeLoading()
                binding.apply {
                    binding.refreshLayout.isRefreshing = false
                    // On an error the shown items are kept, and passing false stops further
                    // load-more.
                    loadMoreAdapter.loadCompleted(false)
                    onDataLoadFinished()
                }

            }

            is Resource.NoData -> {
                viewModel.closeLoading()
                binding.apply {
                    // NoData empties the list, so onDataLoadFinished shows the empty state and
                    // hides the button.
                    patentsAdapter.clear()
                    binding.refreshLayout.isRefreshing = false
                    loadMoreAdapter.loadCompleted(false)
                    onDataLoadFinished()
                }
            }
        }
    }

}
