/*
 * Shows a two-column staggered grid of public works for one scene, with pull-to-refresh and paged
 * load-more. Each request goes through the view model by scene and page, and its results return
 * through the observed `worksResult` stream. That stream decides whether the list is replaced or
 * appended and whether more pages may load. The swipe spinner and `currentPage` are shared between
 * refresh and load-more. Bus events on work settings, hiding and deletion force a reload from page
 * 1.
 */
package com.quanoto.idnice.module.inspiration.open

import android.annotation.SuppressLint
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
import com.quanoto.idnice.infra.base.ui.loadmore.LoadMoreAdapter
import com.quanoto.idnice.infra.base.ui.loadmore.enableLoadMore
import com.quanoto.idnice.infra.common.kts.getSystemBarsInfoAsync
import com.quanoto.idnice.infra.common.kts.visibleOrGone
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.event.bus.EventObtain
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.module.asset.works.detail.WorkDetailActivity
import com.quanoto.idnice.module.inspiration.open.detail.OpenWorkDetailActivity

/**
 * 开放作品页面 Fragment
 */
class OpenWorksFragment() : KLBaseVBFragment<FragmentRefreshListBinding>() {

    override val viewModel: OpenWorksViewModel by viewModels()

    /**
     * The getter prefers the "scene" argument and falls back to the backing field. A fragment
     * recreated through the no-argument constructor therefore still gets the scene saved in its
     * arguments.
     */
    var scene = 1
        get() = arguments?.getInt("scene", field) ?: field
        private set

    /**
     * Starts at 0 and is only a counter. Refresh resets it to 1, and each load-more pre-increments
     * it, so the first load-more after a refresh asks for page 2.
     */
    private var currentPage = 0

    private val worksAdapter: OpenWorksAdapter by lazy { OpenWorksAdapter() }

    /**
     * Wraps the works adapter with a load-more footer. Loading more is blocked while a refresh
     * spinner is showing, so refresh and load-more requests do not overlap.
     */
    private val loadMoreAdapter: LoadMoreAdapter by lazy {
        worksAdapter.enableLoadMore(
            true,
            canLoadMore = {
                !binding.refreshLayout.isRefreshing
            },
            onLoadMore = {
                viewModel.getWorkList(scene, ++currentPage)
            }
        )
    }

    /**
     * Writes both the field and the arguments bundle, so the value survives recreation.
     */
    constructor(scene: Int) : this() {
        this.scene = scene
        arguments = Bundle().apply { putInt("scene", scene) }
    }

    companion object {
        fun newInstance(scene: Int): OpenWorksFragment {
            return OpenWorksFragment(scene)
        }
    }

    /**
     * 注册监听事件
     */
    @SuppressLint("SetTextI18n")
    private fun initListener() {
        binding.run {
            worksAdapter.setOnItemClickListener { adapter, view, position ->
                onWorkItemClick(adapter.getItem(position) as PublicWork?)
            }
        }
    }

    /**
     * 跳转 - 作品详情
     */
    private fun onWorkItemClick(item: PublicWork?) {
        // A null item is ignored. The current user's own work opens the owner detail screen, and
        // anyone else's opens the public detail screen.
        item?.let { work ->
            activity?.let { context ->
                if (UserAccountManager.userCenterInfo?.id == work.userId) {
                    WorkDetailActivity.start(context, work.ideaId)
                } else {
                    OpenWorkDetailActivity.start(context, work.ideaId)
                }
            }
        }
    }

    /**
     * 初始化 - 页面
     */
    @SuppressLint("SetTextI18n")
    private fun initView() {
        binding.refreshLayout.setColorSchemeResources(R.color.color_FF7E00)
        binding.refreshLayout.setOnRefreshListener {
            refreshData()
        }
        binding.rvContent.run {
            val manger = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            layoutManager = manger
            adapter = loadMoreAdapter
            // The bottom spacing is added only once system-bar insets arrive. For example, if
            // `dp2px(50)` gives 150 and the navigation bar is 126, the last row gets 276 px below
            // it.
            binding.rvContent.getSystemBarsInfoAsync { systemBarsInfo ->
                KLLog.d("SystemBars:-------------Status: ${systemBarsInfo.statusBarHeight}, navigationBarHeight: ${systemBarsInfo.navigationBarHeight}")
                // 底部留出导航栏高度加 50dp 的间距
                val bottomPadding = dp2px(50) + systemBarsInfo.navigationBarHeight
                binding.rvContent.addItemDecoration(BottomSpacingItemDecoration(bottomPadding))
            }
        }
        binding.emptyView.tvEmptyText.text = getString(R.string.data_empty_tips)
        // Starts the first load as soon as the view is built.
        refreshData()
    }

    /**
     * 刷新
     */
    private fun refreshData() {
        // Shows the spinner before requesting, which also blocks load-more until the result
        // arrives.
        binding.refreshLayout.isRefreshing = true
        currentPage = 1
        viewModel.getWorkList(scene, currentPage)
    }

    /**
     * 监听数据
     */
    private fun subData() {
        viewModel.worksResult.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Loading -> {
                    // The full-screen loading indicator appears only when the list is empty.
                    // Otherwise the swipe spinner or the load-more footer already shows progress.
                    if (worksAdapter.itemCount == 0) {
                        viewModel.showLoading()
                    }
                }

                is Resource.Data -> {
                    val data = it.value
                    // A first page clears and replaces the list, and any later page is appended. A
                    // null list leaves the items unchanged.
                    if (data.isFirstPage) {
                        worksAdapter.clear()
                        data.list?.let { list -> worksAdapter.submitList(list) }
                    } else {
                        data.list?.let { list -> worksAdapter.addAll(list) }
                    }
                    viewModel.closeLoading()
                    // Re-enables load-more only if the server reports another page.
                    loadMoreAdapter.loadCompleted(data.hasNext)
                    binding.refreshLayout.isRefreshing = false
                    onDataLoadFinished()
                }

                is Resource.Error -> {
                    viewModel.closeLoading()
                    binding.refreshLayout.isRefreshing = false
                    // A failure disables further load-more until the next refresh.
                    loadMoreAdapter.loadCompleted(false)
                    onDataLoadFinished()
                }

                is Resource.NoData -> {
                }
            }
        }
    }

    /**
     * 数据加载完成
     */
    private fun onDataLoadFinished() {
        // Counts only real works, not the load-more footer, so the empty view shows when no works
        // are loaded.
        val isDataEmpty = worksAdapter.itemCount == 0
        isEmpty(isDataEmpty)
    }

    /**
     * empty
     */
    private fun isEmpty(empty: Boolean) {
        binding.emptyView.root.visibleOrGone(empty)
        binding.rvContent.visibleOrGone(!empty)
    }

    override fun onEvent(event: EventObtain) {
        super.onEvent(event)
        // Each of these names reloads from page 1. A name must also be added in `topics` for it to
        // arrive here.
        when (event.name) {
            "WORK_SETTINGS_SUCCESS_RESULT" -> refreshData()
            "WORK_HIDDEN" -> refreshData()
            "WORK_DELETE_SUCCESS_RESULT" -> refreshData()
        }
    }

    override fun topics(): Array<String> {
        // Keeps the base class topics and appends this screen's three event names.
        return super.topics().toMutableList().apply {
            add("WORK_SETTINGS_SUCCESS_RESULT")
            add("WORK_HIDDEN")
            add("WORK_DELETE_SUCCESS_RESULT")
        }.toTypedArray()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets up views and adapters before attaching the observer and click listener.
        initView()
        subData()
        initListener()
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRefreshListBinding {
        return FragmentRefreshListBinding.inflate(layoutInflater, container, false)
    }
}
