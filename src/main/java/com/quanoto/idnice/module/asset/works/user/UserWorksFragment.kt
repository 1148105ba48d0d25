/*
 * Shows the signed-in user's works as a two-column staggered grid with pull-to-refresh and paged
 * loading, filtered by a scene value kept in the fragment arguments. onViewCreated builds the
 * views, starts observing the view model's workListResult, attaches item clicks and then runs the
 * first refresh. A refresh resets the page counter to 1 and each load-more raises it by one. The
 * observer replaces the list on a first page and appends on later pages, then switches between the
 * list and the empty view. Login, logout, work-created and work-deleted events all rerun the same
 * refresh.
 */
package com.quanoto.idnice.module.asset.works.user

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
import com.quanoto.idnice.deps.service.model.response.UserIdea
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.adapter.BottomSpacingItemDecoration
import com.quanoto.idnice.infra.base.ui.components.drawable.HollowGradientBorderDrawable
import com.quanoto.idnice.infra.base.ui.loadmore.LoadMoreAdapter
import com.quanoto.idnice.infra.base.ui.loadmore.enableLoadMore
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.getSystemBarsInfoAsync
import com.quanoto.idnice.infra.common.kts.scrollToTop
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.infra.common.kts.visibleOrGone
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.event.bus.EventObtain
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.module.account.login.DefaultLoginActivity
import com.quanoto.idnice.module.asset.works.WorksTabFragment
import com.quanoto.idnice.module.asset.works.detail.WorkDetailActivity
import com.quanoto.idnice.module.main.MainActivity

class UserWorksFragment() : KLBaseVBFragment<FragmentRefreshListBinding>() {
    /** Kept in arguments so that a page rebuilt by FragmentStateAdapter keeps its filter. */
    var scene: Int?
        get() = arguments?.takeIf { it.containsKey("scene") }?.getInt("scene") ?: UserWorksViewModel.POST_WORKS_ALL
        private set(value) {
            // Replaces the whole arguments bundle; a null value leaves the bundle without the key,
            // so the getter returns the default.
            arguments = Bundle().apply { value?.let { putInt("scene", it) } }
        }

    /**
     * The empty primary constructor is the one Fragment needs for recreation; this one only stores
     * the scene into arguments right after construction.
     */
    constructor(scene: Int? = null) : this() {
        this.scene = scene
    }

    override val viewModel: UserWorksViewModel by viewModels()
    private val worksAdapter: UserWorksAdapter by lazy {
        UserWorksAdapter()
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentRefreshListBinding {
        return FragmentRefreshListBinding.inflate(layoutInflater, container, false)
    }

    /**
     * 1-based page index. refreshData resets it to 1 and onLoadMore pre-increments it, so the
     * first load-more requests page 2.
     */
    private var currentPage: Int = 1
    /**
     * canLoadMore blocks paging while the pull-to-refresh spinner is active, so a page-N request
     * does not start during a page-1 reload.
     */
    private val loadMoreAdapter: LoadMoreAdapter by lazy {
        worksAdapter.enableLoadMore(
            hasNext = true,
            canLoadMore = {
                !binding.refreshLayout.isRefreshing
            },
            onLoadMore = {
                viewModel.getWorkList(scene, ++currentPage)
            }
        )
    }

    @SuppressLint("SetTextI18n")
    private fun initListener() {
        // The item is cast to a nullable UserIdea, so a missing item or a detached fragment just
        // ignores the click.
        worksAdapter.setOnItemClickListener { adapter, view, position ->
            (adapter.getItem(position) as UserIdea?)?.let {
                activity?.let { ctx ->
                    WorkDetailActivity.start(ctx, it.ideaId)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        binding.refreshLayout.setColorSchemeResources(R.color.color_FF7E00)
        binding.refreshLayout.setOnRefreshListener {
            refreshData()
        }
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rvContent.layoutManager = staggeredGridLayoutManager
        binding.rvContent.adapter = loadMoreAdapter
        // The bottom gap equals the navigation bar height plus 50dp, which keeps the last row
        // above the navigation bar.
        binding.rvContent.getSystemBarsInfoAsync { systemBarsInfo ->
            KLLog.d("SystemBars:-------------Status: ${systemBarsInfo.statusBarHeight}, navigationBarHeight: ${systemBarsInfo.navigationBarHeight}")
            binding.rvContent.addItemDecoration(BottomSpacingItemDecoration(systemBarsInfo.navigationBarHeight + 50.dp2px()))
        }

        binding.emptyView.llEmptyContent.setPadding(0, 90.dp2px(), 0, 0)

        binding.emptyView.ivEmpty.setImageResource(R.drawable.ic_empty_state)
        binding.emptyView.tvEmptyText.text = "您还没有创造出任何作品\n试试做一个～"
        binding.emptyView.tvAction.text = "开始创作"
        // The gradient border is only built while the fragment has an activity to supply its
        // context.
        activity?.let {
            binding.emptyView.tvAction.background = HollowGradientBorderDrawable(
                context = it,
                borderWidth = 1.dp2px(),
                cornerRadius = 20.dp2px(),
                startColor = R.color.color_FF6247,
                endColor = R.color.color_FF7E00,
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
            )
        }

        binding.emptyView.tvAction.visible()
        // A logged-in user is sent to MainActivity with 1; otherwise the login screen opens and a
        // toast is shown.
        binding.emptyView.tvAction.clickNoRepeat {
            activity?.let { it1 ->
                if (UserAccountManager.isLogin()) {
                    MainActivity.start(it1, 1)
                } else {
                    DefaultLoginActivity.start(it1)
                    showToast("请先登录后创作")
                }
            }
        }
    }

    /**
     * Passing true shows the empty view and hides the list, and false does the reverse. The change
     * is posted to the UI thread and is skipped when no activity is attached.
     */
    private fun isEmpty(b: Boolean) {
        activity?.runOnUiThread {
            binding.emptyView.root.visibleOrGone(b)
            binding.rvContent.visibleOrGone(!b)
        }
    }

    private fun onDataLoadFinished() {
        // Emptiness is read from the adapter after it has been updated, so an error following a
        // loaded list keeps that list visible.
        isEmpty(worksAdapter.itemCount == 0)
    }

    private fun refreshData() {
        // A logged-out user gets no request. The adapter is cleared, the spinner is stopped and
        // the empty view is shown at once.
        if (UserAccountManager.isLogin()) {
            // Scrolls up before page 1 reloads, so the replaced list is seen from its start.
            binding.rvContent.scrollToTop()
            currentPage = 1
            viewModel.getWorkList(scene, currentPage)
        } else {
            worksAdapter.clear()
            binding.refreshLayout.isRefreshing = false
            onDataLoadFinished()
        }

    }

    private fun subData() {
        viewModel.workListResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Loading -> {
                    // The blocking loading indicator is used only when nothing is on screen.
                    // Otherwise the refresh spinner or the load-more footer already shows
                    // progress.
                    if (worksAdapter.itemCount == 0) {
                        viewModel.showLoading()
                    }
                }

                is Resource.Data -> {
                    result.value.let {
                        // A first page clears the adapter and then submits the new list. A later
                        // page is appended. A null list adds nothing.
                        if (it.isFirstPage) {
                            worksAdapter.clear()
                            it.list?.let { it1 -> worksAdapter.submitList(it1) }
                        } else {
                            it.list?.let { it1 ->
                                worksAdapter.addAll(it1)
                            }
                        }
                        viewModel.closeLoading()
                        binding.refreshLayout.isRefreshing = false
                        // hasNext decides whether scrolling to the end keeps requesting pages.
                        loadMoreAdapter.loadCompleted(it.hasNext)
                        onDataLoadFinished()

                        // Tells the parent tab whether this scene now has any items.
                        if (parentFragment is WorksTabFragment) {
                            (parentFragment as WorksTabFragment).checkUpdateGenerateViewShow(
                                scene ?: 0,
                                worksAdapter.itemCount > 0
                            )
                        }
                    }
                }

                is Resource.Error -> {
                    viewModel.closeLoading()
                    binding.refreshLayout.isRefreshing = false
                    // On error, load-more is completed with false, the same as when the last page
                    // is reached.
                    loadMoreAdapter.loadCompleted(false)
                    onDataLoadFinished()
                }

                is Resource.NoData -> {

                }
            }
        }
    }

    /**
     * True while the adapter holds at least one work.
     */
    fun hasData() = worksAdapter.itemCount > 0

    override fun onEvent(event: EventObtain) {
        super.onEvent(event)
        // All four topics lead to the same full reload from page 1.
        when (event.name) {
            "LOGIN_SUCCESSFUL" -> {
                refreshData()
            }

            "LOGIN_OUT" -> {
                refreshData()
            }

            "WORK_CREATE_SUCCESS_RESULT" -> {
                refreshData()
            }

            "WORK_DELETE_SUCCESS_RESULT" -> {
                refreshData()
            }
        }
    }

    override fun topics(): Array<String> {
        // The subscribed topics extend the base class's topics instead of replacing them.
        val topics = super.topics().toMutableList()
        topics.add("LOGIN_SUCCESSFUL")
        topics.add("LOGIN_OUT")
        topics.add("WORK_CREATE_SUCCESS_RESULT")
        topics.add("WORK_DELETE_SUCCESS_RESULT")
        return topics.toTypedArray()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView has to run before refreshData, because refreshData scrolls rvContent and relies
        // on the adapter already being attached.
        initView()
        subData()
        initListener()
        refreshData()
    }

    companion object {
        /**
         * Delegates to the secondary constructor, so the scene is stored in arguments.
         */
        fun newInstance(scene: Int? = null) =
            UserWorksFragment(scene)
    }
}
