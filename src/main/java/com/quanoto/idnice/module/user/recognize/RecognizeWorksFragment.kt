/*
 * Shows a two-column staggered list of works for the logged-in user, paged through the view model,
 * with pull-to-refresh and an empty state. initView sets up the views and requests page 1, subData
 * then observes worksResult, and each Resource it delivers either replaces or extends the
 * adapter's list, updates load-more state, stops the spinner and switches between the list and the
 * empty view. currentPage is shared: refreshData resets it to 1 and loadNextPage pre-increments
 * it. Login, logout, work-settings and work-hidden events each trigger a full refresh.
 */
package com.quanoto.idnice.module.user.recognize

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
import com.quanoto.idnice.module.inspiration.open.OpenWorksAdapter
import com.quanoto.idnice.module.inspiration.open.detail.OpenWorkDetailActivity
import com.quanoto.idnice.module.main.MainActivity

/**
 * Paged list of works with pull-to-refresh and an empty state that leads to discovering works.
 */
class RecognizeWorksFragment : KLBaseVBFragment<FragmentRefreshListBinding>() {

    companion object {
        fun newInstance() = RecognizeWorksFragment()
    }

    override
    val viewModel by viewModels<RecognizeWorksViewModel>()
    /**
     * Last page number requested. It is 0 until the first refresh sets it to 1, so the first
     * load-more after a refresh asks for page 2.
     */
    private var currentPage: Int = 0

    private val worksAdapter: OpenWorksAdapter by lazy {
        createWorksAdapter()
    }

    private val loadMoreAdapter: LoadMoreAdapter by lazy {
        createLoadMoreAdapter()
    }

    private fun createWorksAdapter(): OpenWorksAdapter {
        return OpenWorksAdapter()
    }

    /**
     * This wrapper, not worksAdapter, is the adapter set on the RecyclerView, and it receives
     * paging state through loadCompleted. It starts with hasNext true, and canLoadMore blocks
     * next-page requests while the refresh spinner is showing.
     */
    private fun createLoadMoreAdapter(): LoadMoreAdapter {
        return worksAdapter.enableLoadMore(
            hasNext = true,
            canLoadMore = { canLoadMore() },
            onLoadMore = { loadNextPage() },
        )
    }

    private fun canLoadMore(): Boolean {
        return !binding.refreshLayout.isRefreshing
    }

    private fun loadNextPage() {
        // Pre-increment stores and sends the same value: with currentPage at 1, page 2 is
        // requested and currentPage becomes 2.
        viewModel.getWorkList(++currentPage)
    }

    @SuppressLint("SetTextI18n")
    private fun initListener() {
        // The owner check comes first. If the logged-in user's id equals the work's userId, the
        // owner's detail screen opens even when isPublic is 0. For anyone else, isPublic 0 only
        // shows a toast and any other value opens the public detail screen.
        worksAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as PublicWork?
            item?.let { publicWork ->
                activity?.let {
                    val userInfo = UserAccountManager.userCenterInfo
                    userInfo?.let { u ->
                        if (publicWork.userId == u.id) {
                            WorkDetailActivity.start(it, publicWork.ideaId)
                            // Leaves only the click lambda, so the hidden/public branch below is
                            // skipped for the owner.
                            return@setOnItemClickListener
                        }
                    }
                    if (publicWork.isPublic == 0) {
                        showToast("作品已被作者隐藏，看看其他的吧...")
                    } else {
                        OpenWorkDetailActivity.start(it, publicWork.ideaId)
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        binding.refreshLayout.setColorSchemeResources(R.color.color_FF7E00)
        binding.refreshLayout.setOnRefreshListener { refreshData() }
        binding.rvContent.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rvContent.adapter = loadMoreAdapter
        // Spacing is added once the system bar heights are known. If 50.dp2px() gives 150 and the
        // navigation bar is 48, the bottom spacing is 198 px, leaving room for the last items.
        binding.rvContent.getSystemBarsInfoAsync { info ->
            KLLog.d("SystemBars:-------------Status: ${info.statusBarHeight}, navigationBarHeight: ${info.navigationBarHeight}")
            binding.rvContent.addItemDecoration(
                BottomSpacingItemDecoration(50.dp2px() + info.navigationBarHeight)
            )
        }
        // In the empty view, the icon and text are hidden, so only the action button is shown,
        // under a top padding.
        binding.emptyView.let { emptyView ->
            emptyView.llEmptyContent.setPadding(0, 50.dp2px(), 0, 0)
            emptyView.ivEmpty.gone()
            emptyView.tvEmptyText.gone()
            emptyView.tvAction.text = "去发现作品"
            // The border drawable needs the activity as its context, so it is only applied while
            // the fragment is attached.
            activity?.let {
                val border = HollowGradientBorderDrawable(
                    it,
                    borderWidth = 1.dp2px(),
                    cornerRadius = 20.dp2px(),
                    startColor = R.color.color_FF6247,
                    endColor = R.color.color_FF7E00,
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT
                )
                emptyView.tvAction.background = border
            }
            emptyView.tvAction.visible()
            // Logged-in users go to MainActivity.start2 with 0 and "推荐". Others are sent to the
            // login screen with a toast.
            emptyView.tvAction.clickNoRepeat {
                activity?.let {
                    if (UserAccountManager.isLogin()) {
                        MainActivity.start2(it, 0, "推荐")
                    } else {
                        DefaultLoginActivity.start(it)
                        showToast("请先登录后申请")
                    }
                }
            }
        }
        // The first request is made here, before subData registers the observer in onViewCreated.
        refreshData()
    }

    private fun isEmpty(isEmpty: Boolean) {
        // Exactly one of the empty view and the list is visible at a time.
        binding.emptyView.root.visibleOrGone(isEmpty)
        binding.rvContent.visibleOrGone(!isEmpty)
    }

    private fun onDataLoadFinished() {
        isEmpty(worksAdapter.itemCount == 0)
    }
    
    private fun refreshData() {
        // When logged out, no request is made. The list is cleared and the empty view is shown at
        // once.
        if (UserAccountManager.isLogin()) {
            binding.refreshLayout.isRefreshing = true
            currentPage = 1
            viewModel.getWorkList(currentPage)
        } else {
            worksAdapter.clear()
            binding.refreshLayout.isRefreshing = false
            onDataLoadFinished()
        }
    }

    private fun subData() {
        // 监听作品列表
        viewModel.worksResult.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Loading -> {
                    // The full-screen loading indicator appears only when nothing is listed yet.
                    // With items already showing, the list stays visible instead.
                    if (worksAdapter.itemCount == 0) {
                        viewModel.showLoading()
                    }
                }

                is Resource.NoData -> {

                }

                is Resource.Data -> {
                    val data = it.value
                    // A first page replaces the contents (clear, then submitList), while later
                    // pages append. On a first page with a null list, the adapter is left empty.
                    if (data.isFirstPage) {
                        worksAdapter.clear()
                        data.list?.let {
                            worksAdapter.submitList(it)
                        }
                    } else {
                        data.list?.let {
                            worksAdapter.addAll(it)
                        }
                    }
                    viewModel.closeLoading()
                    // The server's hasNext decides whether scrolling to the end keeps triggering
                    // loadNextPage.
                    loadMoreAdapter.loadCompleted(data.hasNext)
                    binding.refreshLayout.isRefreshing = false
                    onDataLoadFinished()
                }

                is Resource.Error -> {
                    viewModel.closeLoading()
                    binding.refreshLayout.isRefreshing = false
                    // On error, load-more is told there is nothing more by passing false. The
                    // empty state is then recomputed from whatever items remain.
                    loadMoreAdapter.loadCompleted(false)
                    onDataLoadFinished()
                }
            }
        }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentRefreshListBinding {
        return FragmentRefreshListBinding.inflate(layoutInflater, container, false)
    }

    /**
     * The names here must match those added in topics(), and each listed event simply reruns
     * refreshData.
     */
    override fun onEvent(event: EventObtain) {
        super.onEvent(event)
        when(event.name) {
            // 登录
            "LOGIN_SUCCESSFUL" -> refreshData()
            // 退出
            "LOGIN_OUT" -> refreshData()
            "WORK_SETTINGS_SUCCESS_RESULT" -> refreshData()
            // 作品隐藏状态
            "WORK_HIDDEN" -> refreshData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs first because it sets the adapter and issues the first request. subData
        // and initListener both rely on the adapters it has already created.
        initView()
        subData()
        initListener()
    }

    override fun topics(): Array<String> {
        // Extends the base class's topics rather than replacing them, so the four events below
        // reach onEvent.
        val topics = super.topics().toMutableList()
        topics.add("LOGIN_SUCCESSFUL")
        topics.add("LOGIN_OUT")
        topics.add("WORK_SETTINGS_SUCCESS_RESULT")
        topics.add("WORK_HIDDEN")
        return topics.toTypedArray()
    }
}
