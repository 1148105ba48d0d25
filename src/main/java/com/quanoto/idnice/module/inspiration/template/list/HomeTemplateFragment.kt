/*
 * Shows a pull-to-refresh, two-column staggered grid of work templates that loads more pages as
 * the user scrolls and opens a template's detail screen on tap. Page requests go through the view
 * model, and its workTempsResult stream is observed with the view's lifecycle and passed to
 * handleResource. That method fills or extends the adapter and resets the refresh and load-more
 * state. currentPage is shared between refreshData, which resets it to 1, and loadNextPage, which
 * increments it before each request.
 */
package com.quanoto.idnice.module.inspiration.template.list

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.quanoto.idnice.R
import com.quanoto.idnice.databinding.FragmentRefreshListBinding
import com.quanoto.idnice.deps.service.model.Resource
import com.quanoto.idnice.deps.service.model.response.DataList
import com.quanoto.idnice.deps.service.model.response.WorkTemplate
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.adapter.BottomSpacingItemDecoration
import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter
import com.quanoto.idnice.infra.base.ui.loadmore.LoadMoreAdapter
import com.quanoto.idnice.infra.base.ui.loadmore.enableLoadMore
import com.quanoto.idnice.infra.common.kts.SystemBarsInfo
import com.quanoto.idnice.infra.common.kts.getSystemBarsInfoAsync
import com.quanoto.idnice.infra.common.kts.visibleOrGone
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.module.inspiration.template.detail.TemplateDetailActivity

class HomeTemplateFragment : KLBaseVBFragment<FragmentRefreshListBinding>() {

    /**
     * Page number of the latest request; stays 0 until the first refresh sets it to 1.
     */
    private var currentPage = 0

    private val templatesAdapter by lazy { createTemplatesAdapter() }
    /**
     * The RecyclerView is given this wrapper rather than templatesAdapter, so the canLoadMore and
     * loadNextPage callbacks come through it.
     */
    private val loadMoreAdapter by lazy { createLoadMoreAdapter() }

    override val viewModel: HomeTemplateViewModel by viewModels()

    private fun createTemplatesAdapter() = HomeTemplatesAdapter()
    private fun createLoadMoreAdapter(): LoadMoreAdapter = templatesAdapter.enableLoadMore(
        true,
        ::canLoadMore,
        ::loadNextPage
    )

    // Paging is paused while a pull-to-refresh is in progress.
    private fun canLoadMore(): Boolean = !binding.refreshLayout.isRefreshing

    private fun loadNextPage() {
        // Increments before requesting, so after a refresh to page 1 the first load-more asks for
        // page 2.
        currentPage++
        viewModel.getTemplateList(currentPage)
    }

    private fun handleResource(resource: Resource<*>) {
        when (resource) {
            is Resource.Loading -> {
                // The loading indicator appears only when nothing is listed yet, so loads over
                // existing items leave them visible.
                if (templatesAdapter.itemCount == 0) viewModel.showLoading()
            }

            is Resource.Data -> {
                val dataList = resource.value as DataList<WorkTemplate>
                // A first page replaces the contents and later pages append. A null list leaves
                // the adapter cleared for a first page and unchanged otherwise.
                if (dataList.isFirstPage) {
                    templatesAdapter.clear()
                    dataList.list?.let { templatesAdapter.submitList(it) }
                } else {
                    dataList.list?.let { templatesAdapter.addAll(it) }
                }
                viewModel.closeLoading()
                // hasNext tells the load-more wrapper whether further pages may be requested.
                loadMoreAdapter.loadCompleted(dataList.hasNext)
                binding.refreshLayout.isRefreshing = false
                onDataLoadFinished()
            }

            is Resource.Error -> {
                viewModel.closeLoading()
                binding.refreshLayout.isRefreshing = false
                // A failure is reported to the load-more wrapper the same way as a response
                // without a next page.
                loadMoreAdapter.loadCompleted(false)
                onDataLoadFinished()
            }

            is Resource.NoData -> {}
        }
    }

    private fun onRefreshTriggered() {
        refreshData()
    }

    private fun openTemplateDetail(adapter: KLBaseAdapter<*, *>, view: View, position: Int) {
        // The item is cast to a nullable WorkTemplate, so a null item or a missing activity opens
        // nothing.
        val item = adapter.getItem(position) as WorkTemplate?
        item?.let { activity?.let { activity -> TemplateDetailActivity.start(activity, it.id) } }
    }

    // Keeps the last items clear of the navigation bar.
    private fun addBottomSpacing(binding: FragmentRefreshListBinding, systemBarsInfo: SystemBarsInfo) {
        KLLog.d("SystemBars:-------------Status: ${systemBarsInfo.statusBarHeight}, navigationBarHeight: ${systemBarsInfo.navigationBarHeight}")
        // Spacing is the navigation bar height plus 50.dp2px(). For example, a 126px bar plus a
        // 150px conversion gives 276px.
        binding.rvContent.addItemDecoration(
            BottomSpacingItemDecoration(systemBarsInfo.navigationBarHeight + 50.dp2px())
        )
    }

    @SuppressLint("SetTextI18n")
    private fun initListener() {
        binding.apply {
            templatesAdapter.setOnItemClickListener { adapter, view, position ->
                openTemplateDetail(adapter, view, position)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        binding.apply {
            statusBarHeight()
            refreshLayout.setColorSchemeResources(R.color.color_FF7E00)
            refreshLayout.setOnRefreshListener { onRefreshTriggered() }
            val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            rvContent.layoutManager = layoutManager
            rvContent.adapter = loadMoreAdapter
            // The decoration is added later, once the system bar sizes are reported.
            rvContent.getSystemBarsInfoAsync { addBottomSpacing(this, it) }
            emptyView.tvEmptyText.text = getString(R.string.data_empty_tips)
            // The first request is issued here, before subData begins observing in onViewCreated.
            refreshData()
        }
    }

    private fun isEmpty(empty: Boolean) {
        binding.apply {
            emptyView.root.visibleOrGone(empty)
            rvContent.visibleOrGone(!empty)
        }
    }

    private fun onDataLoadFinished() {
        // The empty view replaces the list whenever the adapter holds no items after data or an
        // error.
        isEmpty(templatesAdapter.itemCount == 0)
    }

    private fun refreshData() {
        // This shows the spinner for code-started refreshes too, and handleResource turns it off
        // on data or error.
        binding.refreshLayout.isRefreshing = true
        currentPage = 1
        viewModel.getTemplateList(currentPage)
    }

    private fun subData() {
        viewModel.workTempsResult.observe(viewLifecycleOwner) {
            handleResource(it)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters because the views and adapters are set up before observation and click
        // handling are attached.
        initView()
        subData()
        initListener()
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRefreshListBinding {
        // Inflates with the fragment's own layoutInflater instead of the inflater parameter,
        // without attaching to the container.
        return FragmentRefreshListBinding.inflate(layoutInflater, container, false)
    }

    companion object {
        /**
         * Creates the fragment with no arguments.
         */
        fun newInstance(): HomeTemplateFragment {
            return HomeTemplateFragment()

        }
    }
}
