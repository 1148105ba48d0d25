/*
 * Shows a paged list of public works in a two-column staggered grid, with pull-to-refresh,
 * load-more paging and an empty-state view. Pull-to-refresh, first display and the four handled
 * bus events all go through refreshData, which requests page 1. Scrolling to the end asks the view
 * model for the next page. Both paths report back through the view model's worksResult, where the
 * observer replaces or appends items. It then stops the spinner and loading state and switches
 * between the list and the empty view. currentPage is shared by the refresh path and the load-more
 * callback.
 */
package com.quanoto.idnice.module.user.open

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.quanoto.idnice.R
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.databinding.FragmentRefreshListBinding
import com.quanoto.idnice.deps.service.model.Resource
import com.quanoto.idnice.deps.service.model.response.PublicWork
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.adapter.BottomSpacingItemDecoration
import com.quanoto.idnice.infra.base.ui.components.drawable.HollowGradientBorderDrawable
import com.quanoto.idnice.infra.base.ui.loadmore.LoadMoreAdapter
import com.quanoto.idnice.infra.base.ui.loadmore.enableLoadMore
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.getSystemBarsInfoAsync
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.infra.common.kts.visibleOrGone
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.event.bus.EventObtain
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.module.account.login.DefaultLoginActivity
import com.quanoto.idnice.module.asset.works.detail.WorkDetailActivity
import com.quanoto.idnice.module.inspiration.open.detail.OpenWorkDetailActivity
import com.quanoto.idnice.module.main.MainActivity

/**
 * 用户公开作品列表Fragment
 *
 */
class UserOpenWorksFragment : KLBaseVBFragment<FragmentRefreshListBinding>() {
    override val viewModel: UserOpenWorksViewModel by viewModels()

    private val worksAdapter: UserOpenWorksAdapter by lazy { UserOpenWorksAdapter() }

    /**
     * The second lambda blocks load-more while pull-to-refresh is running, so a next-page request
     * cannot overlap the page-1 reload. The third lambda pre-increments currentPage, so after a
     * refresh sets it to 1 the first load-more requests page 2.
     */
    private val loadMoreAdapter: LoadMoreAdapter by lazy { worksAdapter.enableLoadMore(true, {
        !binding.refreshLayout.isRefreshing
    }, { viewModel.getWorkList(++currentPage) }) }

    /**
     * Stays 0 until the first refresh while logged in; afterwards it holds the last page number
     * requested.
     */
    private var currentPage = 0

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRefreshListBinding {
        return FragmentRefreshListBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView attaches the adapters and starts the first refresh; subData then registers the
        // observer that consumes the result.
        initView()
        subData()
        initListener()
    }

    override fun onEvent(event: EventObtain) {
        super.onEvent(event)

        // Each of these events reloads the list from page 1.
        when (event.name) {
            "LOGIN_SUCCESSFUL", "LOGIN_OUT", "WORK_SETTINGS_SUCCESS_RESULT",
            "WORK_DELETE_SUCCESS_RESULT" -> {
                refreshData()
            }
        }
    }

    override fun topics(): Array<String> {
        // Adds the same four names that onEvent matches; a name handled there but not added here
        // would never reach this fragment.
        return super.topics().toMutableList().apply {
            add("LOGIN_SUCCESSFUL")
            add("LOGIN_OUT")
            add("WORK_SETTINGS_SUCCESS_RESULT")
            add("WORK_DELETE_SUCCESS_RESULT")
        }.toTypedArray()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        binding.apply {
            refreshLayout.setColorSchemeResources(R.color.color_FF7E00)
            refreshLayout.setOnRefreshListener {
                refreshData()
            }

            val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            rvContent.layoutManager = layoutManager
            rvContent.adapter = loadMoreAdapter
            // Bottom spacing is added only once the system bar insets are known: the navigation
            // bar height plus 50dp. For example, a 48px bar at 3x density gives 48 + 150 = 198px.
            rvContent.getSystemBarsInfoAsync { info ->
                KLLog.d("SystemBars:-------------Status: ${info.statusBarHeight}, navigationBarHeight: ${info.navigationBarHeight}")
                rvContent.addItemDecoration(
                    BottomSpacingItemDecoration(
                        info.navigationBarHeight + dp2px(50)
                    )
                )
            }

            emptyView.llEmptyContent.setPadding(0, dp2px(10), 0, 0)
            emptyView.ivEmpty.setImageResource(R.drawable.ic_empty_work_public)
            emptyView.tvEmptyText.gone()
            emptyView.tvAction.text = "去公开作品"
            // The gradient border drawable needs a Context, so it is set only while the fragment
            // has an activity.
            activity?.let {
                emptyView.tvAction.background = HollowGradientBorderDrawable(
                    it, dp2px(1), dp2px(20), R.color.color_FF6247,
                    endColor = R.color.color_FF7E00,
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT
                )
            }
            emptyView.tvAction.visible()
            emptyView.tvAction.clickNoRepeat {
                activity?.let {
                    // Logged-in users go to MainActivity with 2, 0; others get the login screen
                    // and a toast.
                    if (UserAccountManager.isLogin()) {
                        MainActivity.start(it, 2, 0)
                    }else {
                        DefaultLoginActivity.start(it)
                        "请先登录后申请".showToast()
                    }
                }
            }
        }

        refreshData()
    }

    @SuppressLint("SetTextI18n")
    private fun initListener() {
        binding.apply {
            worksAdapter.setOnItemClickListener { adapter, _, position ->
                (adapter.getItem(position) as PublicWork?)?.let { work ->
                    activity?.let {
                        val userCenterInfo = UserAccountManager.userCenterInfo
                        // A work whose userId equals the current account's id opens
                        // WorkDetailActivity. Works by anyone else, or any work when
                        // userCenterInfo is null, open OpenWorkDetailActivity.
                        if (userCenterInfo != null && work.userId == userCenterInfo.id) {
                            WorkDetailActivity.start(it, work.ideaId)
                        }else {
                            OpenWorkDetailActivity.start(it, work.ideaId)
                        }
                    }
                }
            }
        }
    }

    private fun refreshData() {
        binding.apply {
            // When logged out, no request is made; the list is cleared and the empty view is shown
            // at once.
            if (UserAccountManager.isLogin()) {
                refreshLayout.isRefreshing = true
                currentPage = 1
                viewModel.getWorkList(currentPage)
            }else {
                worksAdapter.clear()
                refreshLayout.isRefreshing = false
                onDataLoadFinished()
            }
        }
    }

    private fun subData() {
        viewModel.worksResult.observe(viewLifecycleOwner) { result ->
            when(result) {
                is Resource.Loading -> {
                    // The blocking loading state is shown only for an empty list; with items
                    // already present, the refresh spinner or the load-more footer is the only
                    // indicator.
                    if (worksAdapter.itemCount == 0) {
                        viewModel.showLoading()
                    }
                }
                is Resource.Data -> {
                    // The first page replaces the contents and later pages are appended. A null
                    // list leaves the adapter unchanged, so a null first page ends up empty after
                    // the clear.
                    if (result.value.isFirstPage) {
                        worksAdapter.clear()
                        result.value.list?.let { worksAdapter.submitList(it) }
                    }else {
                        result.value.list?.let { worksAdapter.addAll(it) }
                    }

                    viewModel.closeLoading()
                    // hasNext decides whether the footer may trigger another page.
                    loadMoreAdapter.loadCompleted(result.value.hasNext)
                    binding.refreshLayout.isRefreshing = false

                    onDataLoadFinished()
                }
                is Resource.Error -> {
                    viewModel.closeLoading()
                    binding.refreshLayout.isRefreshing = false
                    // Passing false stops further load-more after a failure, until the next
                    // refresh.
                    loadMoreAdapter.loadCompleted(false)

                    onDataLoadFinished()
                }
                is Resource.NoData -> {

                }
            }
        }
    }

    private fun onDataLoadFinished() {
        // The empty state depends only on the adapter's item count after each load.
        isEmpty(worksAdapter.itemCount == 0)
    }

    private fun isEmpty(isEmpty: Boolean) {
        binding.apply {
            // The empty view and the list are always shown in turn, never together.
            emptyView.root.visibleOrGone(isEmpty)
            rvContent.visibleOrGone(!isEmpty)
        }
    }

    companion object {
        /**
         * 新建实例
         */
        fun newInstance(): UserOpenWorksFragment {
            // Takes no arguments, so nothing is passed to the fragment.
            return UserOpenWorksFragment()
        }
    }
}
