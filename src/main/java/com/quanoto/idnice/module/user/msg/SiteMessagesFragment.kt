/*
 * Shows a paged list of system notifications with pull-to-refresh and load-more, and sends a user
 * who is not logged in to the login screen instead. A refresh sets the page counter to 1 and
 * requests that page, while reaching the end of the list increments the counter and requests the
 * next page. Both kinds of request come back through the single notificationListResult observer.
 * It replaces or appends items, stops the spinner, tells the load-more wrapper whether more pages
 * exist, and switches between the list and the empty view.
 */
package com.quanoto.idnice.module.user.msg

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.annotation.SuppressLint
import androidx.fragment.app.viewModels
import com.quanoto.idnice.R
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.common.kts.handleInsufficientPointsAction
import com.quanoto.idnice.databinding.FragmentSiteMessagesBinding
import com.quanoto.idnice.deps.service.model.Resource
import com.quanoto.idnice.deps.service.model.response.DataList
import com.quanoto.idnice.deps.service.model.response.SystemNotification
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.loadmore.enableLoadMore
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.visibleOrGone
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.module.account.login.DefaultLoginActivity
import com.quanoto.idnice.module.asset.works.detail.WorkDetailActivity
import com.quanoto.idnice.module.user.member.MemberCenterActivity
import com.quanoto.idnice.module.user.msg.notification.SystemNotificationListAdapter
import com.quanoto.idnice.module.user.msg.set.MessageSettingsActivity

class SiteMessagesFragment : KLBaseVBFragment<FragmentSiteMessagesBinding>() {

    companion object {

        fun newInstance(): SiteMessagesFragment {
            return SiteMessagesFragment()
        }
    }

    override val viewModel: SiteMessagesViewModel by viewModels()

    private val notificationsAdapter by lazy {
        SystemNotificationListAdapter()
    }
    /**
     * Holds the page number last requested. refreshData resets it to 1 and the load-more callback
     * pre-increments it, so the first scroll after a refresh asks for page 2.
     */
    private var currentPage: Int = 0
    /**
     * Built on first access in initView, where it becomes the RecyclerView adapter. The observer's
     * loadCompleted calls therefore reach this same wrapper around notificationsAdapter.
     */
    private val loadMoreAdapter by lazy {
        // Load more only while a pull-to-refresh is not in progress
        notificationsAdapter.enableLoadMore(
            true,
            { !binding.refreshLayout.isRefreshing },
            { viewModel.getSystemNotificationList(++currentPage) }
        )
    }

    /**
     * The login check returns before any view setup, so on that path no listener, adapter or
     * observer is wired.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusBarTransparent()
        // 未登入或者用户信息不可用
        if (!UserAccountManager.isLogin()) {
            "未获取到用户信息，请先登录".showToast()
            activity?.apply {
                DefaultLoginActivity.start(this)
                finish()
            }
            return
        }
        // initView already fires the first request through refreshData before subData registers
        // the observer.
        initView()
        subData()
        initListener()
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSiteMessagesBinding {
        return FragmentSiteMessagesBinding.inflate(layoutInflater, container, false)
    }

    @SuppressLint("SetTextI18n")
    private fun initListener() {
        binding.apply {
            ivBack.clickNoRepeat {
                activity?.finish()
            }
            ivSettings.clickNoRepeat {
                activity?.apply {
                    MessageSettingsActivity.start(this)
                }
            }
        }
        // A null item at the tapped position ends the handler without doing anything.
        notificationsAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as SystemNotification? ?: return@setOnItemClickListener
            activity?.let { activity ->
                when (item.bizType) {
                    // Type 1 opens the work detail screen for bizId.
                    1 -> {
                        // Work detail
                        WorkDetailActivity.start(activity, item.bizId)
                    }
                    // Type 2 opens the member center when logged in, otherwise the login screen.
                    2 -> {
                        if (UserAccountManager.isLogin()) {
                            MemberCenterActivity.start(activity)
                        } else {
                            DefaultLoginActivity.start(activity)
                        }
                    }
                    // Type 3 needs both cached user-center info and an attached activity, and
                    // silently does nothing if either is null. An "effective" member status goes
                    // to handleInsufficientPointsAction; any other status shows the tip string and
                    // opens the member center. All other bizType values are ignored.
                    3 -> {
                        val userInfo = UserAccountManager.userCenterInfo ?: return@setOnItemClickListener
                        val act: Context = this@SiteMessagesFragment.activity ?: return@setOnItemClickListener
                        if (userInfo.memberStatus == "effective") {
                            handleInsufficientPointsAction(userInfo, this@SiteMessagesFragment.activity)
                        } else {
                            val text = act.getString(R.string.dialog_member_effective_buy_points_tips)
                            text.showToast()
                            MemberCenterActivity.start(act)
                        }
                    }
                    else -> {
                        // No action or unknown type
                    }
                }
            }
        }
    }


    @SuppressLint("SetTextI18n")
    private fun initView() {
        binding.apply {
            // With a positive status bar height, the title is padded down by it and made 41dp
            // taller than it. For example, at 3x density with a 72px bar the height becomes 123 +
            // 72 = 195px.
            statusBarHeight().run {
                if (this > 0) {
                    clTitle.setPadding(0, this, 0, 0)
                    clTitle.layoutParams.height = dp2px(41) + this
                }
            }
            refreshLayout.setColorSchemeResources(R.color.color_FF7E00)
            refreshLayout.setOnRefreshListener {
                refreshData()
            }
            // With the item animator removed, clearing and resubmitting the list appears at once
            // rather than animating.
            rvContent.itemAnimator = null
            rvContent.adapter = loadMoreAdapter
            emptyView.tvEmptyText.text = "暂无系统通知"
            refreshData()
        }
    }

    /**
     * Shows exactly one of the empty view and the list: true shows the empty view, false shows the
     * list.
     */
    private fun isEmpty(boolean: Boolean) {
        binding.apply {
            emptyView.root.visibleOrGone(boolean)
            rvContent.visibleOrGone(!boolean)
        }
    }

    private fun onDataLoadFinished() {
        isEmpty(notificationsAdapter.itemCount == 0)
    }

    private fun refreshData() {
        // Sets the spinner by hand because the first call comes from initView rather than a user
        // pull. While it spins, the load-more predicate blocks further page requests.
        binding.refreshLayout.setRefreshing(true)
        currentPage = 1
        viewModel.getSystemNotificationList(currentPage)
    }

    private fun subData() {
        viewModel.notificationListResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Loading -> {
                    // The full loading indicator appears only for an empty list; a refresh or
                    // load-more over existing items relies on the spinner or the load-more footer.
                    if (notificationsAdapter.itemCount == 0) {
                        viewModel.showLoading()
                    }
                }
                is Resource.Error -> {
                    // On error the items already shown are kept, and loadCompleted(false) reports
                    // no further pages.
                    viewModel.closeLoading()
                    binding.refreshLayout.setRefreshing(false)
                    loadMoreAdapter.loadCompleted(false)
                    onDataLoadFinished()
                }
                is Resource.NoData -> {
                    viewModel.closeLoading()
                    // Clears any earlier items so that onDataLoadFinished shows the empty view.
                    notificationsAdapter.clear()
                    binding.refreshLayout.setRefreshing(false)
                    loadMoreAdapter.loadCompleted(false)
                    onDataLoadFinished()
                }
                is Resource.Data -> {
                    val dataList = result.value as DataList<SystemNotification>
                    // A first page replaces the contents, while a later page is appended. A later
                    // page with a null list adds nothing but still updates hasNext.
                    if (dataList.isFirstPage) {
                        notificationsAdapter.clear()
                        notificationsAdapter.submitList(dataList.list)
                    } else {
                        dataList.list?.let { notificationsAdapter.addAll(it) }
                    }
                    viewModel.closeLoading()
                    loadMoreAdapter.loadCompleted(dataList.hasNext)
                    binding.refreshLayout.setRefreshing(false)
                    onDataLoadFinished()
                }
            }
        }
    }
}
