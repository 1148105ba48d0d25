/*
 * Shows a paged list of system notifications with pull-to-refresh and load-more, and sends
 * signed-out users to login instead. After the login check passes, onViewCreated wires the views,
 * observes the view model's result stream and sets the row click listener, in that order.
 * refreshData asks for page 1, and loadNextPage asks for later pages through the shared
 * currentPage counter. Each Resource that arrives is handled in one place: it replaces or appends
 * rows, stops the spinner, tells the load-more footer whether to continue and toggles the empty
 * view. Tapping a row routes on bizType to a work detail, the member center or a points action.
 */
package com.quanoto.idnice.module.user.msg.notification

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.viewModels
import com.quanoto.idnice.R
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.common.kts.handleInsufficientPointsAction
import com.quanoto.idnice.databinding.FragmentRefreshListBinding
import com.quanoto.idnice.deps.service.model.Resource
import com.quanoto.idnice.deps.service.model.response.DataList
import com.quanoto.idnice.deps.service.model.response.SystemNotification
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter
import com.quanoto.idnice.infra.base.ui.loadmore.LoadMoreAdapter
import com.quanoto.idnice.infra.base.ui.loadmore.enableLoadMore
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.kts.visibleOrGone
import com.quanoto.idnice.module.account.login.DefaultLoginActivity
import com.quanoto.idnice.module.asset.works.detail.WorkDetailActivity
import com.quanoto.idnice.module.user.member.MemberCenterActivity

@StabilityInferred(parameters = 0)
class NotificationsFragment : KLBaseVBFragment<FragmentRefreshListBinding>() {

    /**
     * Last page requested; refreshData resets it to 1 and loadNextPage pre-increments it, so a
     * refresh followed by two load-mores leaves it at 3.
     */
    private var currentPage = 0

    override val viewModel by viewModels<NotificationsViewModel>()
    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRefreshListBinding {
        return FragmentRefreshListBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusBarTransparent()
        // Returning here means views, observer and click listener are never set up for a
        // signed-out user; the host activity is finished after login is launched.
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
        notificationsAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(this, adapter, view, position)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        binding.refreshLayout.setColorSchemeResources(R.color.color_FF7E00)
        binding.refreshLayout.setOnRefreshListener { refreshFromView(this) }
        binding.rvContent.itemAnimator = null
        // The recycler gets the wrapper that enableLoadMore builds around notificationsAdapter, so
        // the notification rows and the load-more footer are shown together.
        binding.rvContent.adapter = loadMoreAdapter
        binding.emptyView.tvEmptyText.text = "暂无系统通知"
        // The first request is sent here, before subData registers the observer that handles its
        // result.
        refreshData()
    }

    private val notificationsAdapter by lazy { createNotificationsAdapter() }
    /**
     * Building this adapter reads notificationsAdapter, so the first access in initView creates
     * both lazies.
     */
    private val loadMoreAdapter by lazy { createLoadMoreAdapter(this) }

    /**
     * Shows exactly one of the empty view or the list.
     */
    private fun isEmpty(isEmpty: Boolean) {
        binding.emptyView.root.visibleOrGone(isEmpty)
        binding.rvContent.visibleOrGone(!isEmpty)
    }

    private fun onDataLoadFinished() {
        // Decided from the adapter's rows after the update, so an error after pages have loaded
        // keeps the existing list visible.
        isEmpty(notificationsAdapter.itemCount == 0)
    }

    private fun refreshData() {
        // Raising the spinner also makes isNotRefreshing false, which blocks load-more while page
        // 1 is in flight.
        binding.refreshLayout.isRefreshing = true
        currentPage = 1
        viewModel.getSystemNotificationList(currentPage)
    }

    private fun subData() {
        viewModel.notificationListResult.observe(viewLifecycleOwner) {
            onNotificationResult(this, it)
        }
    }

    companion object {

        fun newInstance(): NotificationsFragment {
            return NotificationsFragment()
        }

        private fun loadNextPage(fragment: NotificationsFragment) {
            // Pre-increment: with currentPage at 1 this requests page 2 and stores 2.
            fragment.viewModel.getSystemNotificationList(++fragment.currentPage)
        }

        private fun onNotificationResult(
            fragment: NotificationsFragment,
            resource: Resource<DataList<SystemNotification>>
        ) {
            when (resource) {
                is Resource.Loading -> {
                    // The full loading overlay appears only for an empty list; otherwise the
                    // refresh spinner or footer already shows progress.
                    if (fragment.notificationsAdapter.itemCount == 0) {
                        fragment.viewModel.showLoading()
                    }
                }

                is Resource.Data -> {
                    // A first page replaces all rows; later pages append, and a later page with a
                    // null list adds nothing.
                    if (resource.value.isFirstPage) {
                        fragment.notificationsAdapter.clear()
                        fragment.notificationsAdapter.submitList(resource.value.list)
                    } else {
                        val notificationsPage = resource.value
                        notificationsPage.list?.let {
                            fragment.notificationsAdapter.addAll(it)
                        }
                    }
                    fragment.viewModel.closeLoading()
                    // hasNext decides whether the footer keeps asking for further pages.
                    fragment.loadMoreAdapter.loadCompleted(resource.value.hasNext)
                    fragment.binding.refreshLayout.isRefreshing = false
                    fragment.onDataLoadFinished()
                }

                is Resource.Error -> {
                    fragment.viewModel.closeLoading()
                    fragment.binding.refreshLayout.isRefreshing = false
                    // Existing rows are kept on error, and paging is stopped by reporting no
                    // further pages.
                    fragment.loadMoreAdapter.loadCompleted(false)
                    fragment.onDataLoadFinished()
                }

                is Resource.NoData -> {
                    fragment.viewModel.closeLoading()
                    // Unlike Error, NoData clears the rows, so onDataLoadFinished then shows the
                    // empty view.
                    fragment.notificationsAdapter.clear()
                    fragment.binding.refreshLayout.isRefreshing = false
                    fragment.loadMoreAdapter.loadCompleted(false)
                    fragment.onDataLoadFinished()
                }
            }
        }

        private fun onItemClick(
            fragment: NotificationsFragment,
            adapter: KLBaseAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // A missing item or a fragment detached from its activity ends the click silently.
            val systemNotification =
                adapter.getItem(position) as SystemNotification? ?: return
            val activity = fragment.activity ?: return
            // bizType 1 opens the work given by bizId, 2 opens the member center or login, 3 runs
            // the points flow; any other value is ignored.
            when (systemNotification.bizType) {
                1 -> {
                    WorkDetailActivity.start(activity, systemNotification.bizId)
                }

                2 -> {
                    if (UserAccountManager.isLogin()) {
                        MemberCenterActivity.start(activity)
                    } else {
                        DefaultLoginActivity.start(activity)
                    }
                }

                3 -> {
                    // For type 3 nothing happens without cached user info; only a memberStatus of
                    // "effective" reaches the points action, and other members get a toast and the
                    // member center.
                    val userInfo = UserAccountManager.userCenterInfo
                    userInfo?.let { user ->
                        fragment.activity?.let { activity ->
                            if (user.memberStatus == "effective") {
                                handleInsufficientPointsAction(user, fragment.activity)
                            } else {
                                showToast(activity.getString(R.string.dialog_member_effective_buy_points_tips))
                                MemberCenterActivity.start(activity)
                            }
                        }
                    }
                }

                else -> {}
            }
        }

        private fun createNotificationsAdapter(): SystemNotificationListAdapter {
            return SystemNotificationListAdapter()
        }

        private fun createLoadMoreAdapter(fragment: NotificationsFragment): LoadMoreAdapter {
            // The two lambdas supply the refresh guard and the next-page request to the load-more
            // wrapper.
            return fragment.notificationsAdapter.enableLoadMore(
                true,
                { isNotRefreshing(fragment) },
                { loadNextPage(fragment) },
            )
        }

        private fun refreshFromView(fragment: NotificationsFragment) {
            fragment.refreshData()
        }

        private fun isNotRefreshing(fragment: NotificationsFragment): Boolean {
            // Load-more is allowed only while no pull-to-refresh is running.
            return !fragment.binding.refreshLayout.isRefreshing
        }
    }
}
