/*
 * Shows the signed-in user's parent orders as a paged list, with pull-to-refresh and load-more
 * both asking the view model for a page number. The view model's parentOrdersResult LiveData is
 * observed to fill the adapter and to settle the refresh and load-more indicators. refreshData
 * always restarts at page 1, and load more requests the page after currentPage. Bus events for
 * submitted applications, cancelled orders, successful design-patent payments and agreement status
 * changes all trigger a refresh. Row and button clicks open the guidance, detail, cancel dialog or
 * cashier screens.
 */
package com.quanoto.idnice.module.asset.patent.order.list

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.quanoto.idnice.R
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.common.model.OrderPayResult
import com.quanoto.idnice.databinding.FragmentPatentOrderListBinding
import com.quanoto.idnice.deps.service.model.Resource
import com.quanoto.idnice.deps.service.model.request.ParentApplyOrderPackage
import com.quanoto.idnice.deps.service.model.response.ParentOrder
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.loadmore.enableLoadMore
import com.quanoto.idnice.infra.base.ui.popup.AlertPopup
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.common.kts.visibleOrGone
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.event.bus.EventObtain
import com.quanoto.idnice.module.account.login.DefaultLoginActivity
import com.quanoto.idnice.module.asset.patent.guidance.PatentApplyGuidanceActivity
import com.quanoto.idnice.module.asset.patent.order.detail.PatentOrderDetailActivity
import com.quanoto.idnice.module.pay.cashier.PayCashierActivity

/**
 * Des: 父订单列表
 */
class ParentOrderListFragment : KLBaseVBFragment<FragmentPatentOrderListBinding>() {

    override val viewModel: PatentOrderListViewModel by viewModels()

    /**
     * Starts at 0, but refreshData sets it to 1 before the first request, so load more continues
     * from page 2 onward.
     */
    private var currentPage = 0

    private val ordersAdapter by lazy {
        PatentOrdersAdapter()
    }

    // Load more only while no pull-to-refresh is running
    private val loadMoreAdapter by lazy {
        ordersAdapter.enableLoadMore(
            true,
            {
                !binding.refreshLayout.isRefreshing
            },
            {
                // Pre-increment sends the page after the last one requested: after a refresh to
                // page 1, this asks for page 2.
                viewModel.getParentOrders(++currentPage)
            })
    }

    /**
     * The submit and cancel events refresh and return at once. A pay result refreshes only on
     * result 1 with the same scene string that the pay button passes to the cashier.
     */
    override fun onEvent(event: EventObtain) {
        super.onEvent(event)
        if (event.name == "PATENT_APPLY_SUBMIT"
            || event.name == "PATENT_ORDER_CANCEL"
        ) {
            refreshData()
            return
        }
        if (event.name == "ORDER_PAY_RESULT" && event.value is OrderPayResult) {
            val orderPayResult = event.value as OrderPayResult
            if (orderPayResult.result == 1 && orderPayResult.payScene == "SceneDesignPatent") {
                refreshData()
            }
        }
        if (event.name == "UPDATE_SIGN_AGREEMENT_STATUS") {
            refreshData()
        }
    }

    /**
     * Appends the four event names handled in onEvent to the base class topics.
     */
    override fun topics() = super.topics().toMutableList().also {
        it.add("PATENT_APPLY_SUBMIT")
        it.add("PATENT_ORDER_CANCEL")
        it.add("ORDER_PAY_RESULT")
        it.add("UPDATE_SIGN_AGREEMENT_STATUS")
    }.toTypedArray()

    override fun createViewBinding(
        inflater: LayoutInflater,
        group: ViewGroup?
    ): FragmentPatentOrderListBinding =
        FragmentPatentOrderListBinding.inflate(layoutInflater, group, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a login the fragment opens the login screen, closes its activity and returns
        // before any view setup, listener or request.
        if (!UserAccountManager.isLogin()) {
            showToast("未获取到用户信息，请先登录")
            activity?.let {
                DefaultLoginActivity.start(it)
                it.finish()
            }
            return
        }
        initView()
        subData()
        initListener()
    }

    @SuppressLint("SetTextI18n")
    private fun initListener() {
        binding.ivBack.clickNoRepeat { activity?.finish() }
        // Position 0 is the placeholder row inserted for every first page, so a tap there opens
        // the application guidance instead of an order detail.
        ordersAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as ParentOrder?
            if (position == 0) {
                // 跳转到申请指南
                activity?.let { PatentApplyGuidanceActivity.start(it) }
                return@setOnItemClickListener
            }
            // Guards against a missing item before reading its id.
            if (item == null) return@setOnItemClickListener
            activity?.let { PatentOrderDetailActivity.start(it, item.id) }
        }
        ordersAdapter.addOnItemChildClickListener(R.id.tv_cancel) { adapter, _, position ->
            val item = adapter.getItem(position) as ParentOrder? ?: return@addOnItemChildClickListener
            showCancelOrderDialog(item.id)
        }
        ordersAdapter.addOnItemChildClickListener(R.id.tv_pay) { adapter, view, position ->
            val item = adapter.getItem(position) as ParentOrder? ?: return@addOnItemChildClickListener
            // 跳转收银台
            activity?.let {
                // The order id and total fee are sent as JSON together with the scene name that
                // onEvent later checks in the payment result.
                PayCashierActivity.start(
                    it,
                    "SceneDesignPatent",
                    ParentApplyOrderPackage(item.id, item.feeTotal).toJson()
                )
            }
        }
        // 签署协议
        ordersAdapter.addOnItemChildClickListener(R.id.tv_sign_agreement) { adapter, _, position ->
            if (adapter.getItem(position) as ParentOrder? != null) {
                // Tapping this button only shows a toast.
                showToast("签署协议")
            }
        }
    }

    private fun subData() {
        viewModel.parentOrdersResult.observe(viewLifecycleOwner) {
            when (it) {

                is Resource.Loading -> {
                    // The full loading indicator appears only while the list is empty, so
                    // refreshes and later pages with rows already shown rely on the swipe
                    // indicator or the load-more footer.
                    if (ordersAdapter.itemCount == 0) {
                        viewModel.showLoading()
                    }
                }

                is Resource.Error -> {
                    viewModel.closeLoading()
                    binding.refreshLayout.isRefreshing = false
                    // Ends the load-more attempt with false, the same value the NoData branch
                    // passes.
                    loadMoreAdapter.loadCompleted(false)
                    onDataLoadFinished()
                }

                is Resource.Data -> {
                    it.value.let { orders ->
                        if (orders.isFirstPage) {
                            // A first page replaces everything, and the rebuilt list always starts
                            // with the placeholder, so itemCount is at least 1 afterwards and the
                            // empty view stays hidden even when the page holds no orders.
                            ordersAdapter.clear()
                            // The first item is a placeholder header row
                            val newList = mutableListOf<ParentOrder>()
                            newList.add(ParentOrder(0, "", 0))
                            orders.list?.let { newList.addAll(it) }
                            ordersAdapter.submitList(newList)
                        } else {
                            // Later pages are appended after the rows already shown. A null list
                            // adds nothing.
                            orders.list?.let { ordersAdapter.addAll(it) }
                        }
                    }
                    viewModel.closeLoading()
                    // The page's hasNext flag is handed to the load-more wrapper.
                    loadMoreAdapter.loadCompleted(it.value.hasNext)
                    binding.refreshLayout.isRefreshing = false
                    onDataLoadFinished()
                }

                is Resource.NoData -> {
                    // This branch does not call onDataLoadFinished, so the empty view keeps
                    // whatever visibility it had.
                    viewModel.closeLoading()
                    binding.refreshLayout.isRefreshing = false
                    loadMoreAdapter.loadCompleted(false)
                }
            }
        }
    }

    private fun onDataLoadFinished() {
        // The empty view appears only when the adapter holds no rows at all, which happens only
        // before a first page has arrived.
        isEmpty(ordersAdapter.itemCount == 0)
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // When there is a status bar inset, the title is pushed down by it and grows to match:
        // with a 24 px inset, the height becomes dp2px(41) + 24.
        statusBarHeight().let {
            if (it > 0) {
                binding.clTitle.setPadding(0, it, 0, 0)
                binding.clTitle.layoutParams.height = dp2px(41) + it
            }
        }
        binding.refreshLayout.setColorSchemeResources(R.color.color_FF7E00)
        binding.refreshLayout.setOnRefreshListener {
            refreshData()
        }
        // The RecyclerView gets the load-more wrapper, not ordersAdapter itself. Reading it here
        // creates the lazy wrapper.
        binding.rvOrders.adapter = loadMoreAdapter
        binding.emptyView.tvEmptyText.text = getString(R.string.data_empty_tips)
        // Requests the first page once the views and the observer are in place.
        refreshData()
    }

    private fun isEmpty(isEmpty: Boolean) {
        binding.emptyView.root.visibleOrGone(isEmpty)
        binding.rvOrders.visibleOrGone(!isEmpty)
    }

    private fun refreshData() {
        // Setting the refreshing flag first makes the load-more condition false while this page 1
        // request is running.
        binding.refreshLayout.isRefreshing = true
        currentPage = 1
        viewModel.getParentOrders(currentPage)
    }

    private fun showCancelOrderDialog(id: Int) {
        activity?.let {
            // The cancel request is sent only on confirm. The list is not reloaded here; it
            // refreshes when a PATENT_ORDER_CANCEL event arrives.
            val callback = AlertPopup.create(requireContext()) { confirm ->
                if (confirm) {
                    viewModel.cancelOrder(id)
                }
            }
            val dialog = callback.title(it.getString(R.string.dialog_confirm_cancel_order))
                .cancelText(it.getString(R.string.dialog_cancel))
                .confirmText(it.getString(R.string.dialog_confirm))
            showAlertDialog(dialog.showCancel(true))
        }
    }

    companion object {
        /**
         * Takes no arguments, because the fragment reads everything it needs from the login state
         * and the view model.
         */
        fun newInstance() = ParentOrderListFragment()
    }

}
