/*
 * Shows a paged, pull-to-refresh list of the signed-in user's certificate works, with an empty
 * state and a floating apply button kept above the navigation bar. onViewCreated builds the views,
 * observes the view model's cerWorkListResult, wires the item clicks and then calls refreshData.
 * refreshData resets currentPage to 1 and requests that page, while loadNextPage raises
 * currentPage when the load-more footer asks for more. Each Resource result updates cesAdapter,
 * stops the refresh spinner, tells loadMoreAdapter whether more pages exist and switches between
 * list and empty view. Login, logout, certificate payment and work-deletion events from the event
 * bus each run refreshData again.
 */
package com.quanoto.idnice.module.asset.cer.list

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
import androidx.lifecycle.lifecycleScope
import com.quanoto.idnice.R
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.common.model.OrderPayResult
import com.quanoto.idnice.databinding.FragmentRefreshListBinding
import com.quanoto.idnice.deps.service.model.Resource
import com.quanoto.idnice.deps.service.model.response.DataList
import com.quanoto.idnice.deps.service.model.response.UserCertificateWork
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.adapter.BottomSpacingItemDecoration
import com.quanoto.idnice.infra.base.ui.adapter.KLBaseAdapter
import com.quanoto.idnice.infra.base.ui.components.drawable.HollowGradientBorderDrawable
import com.quanoto.idnice.infra.base.ui.loadmore.LoadMoreAdapter
import com.quanoto.idnice.infra.base.ui.loadmore.enableLoadMore
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.kts.*
import com.quanoto.idnice.infra.common.kts.SystemBarsInfo
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.event.bus.EventObtain
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.module.account.login.DefaultLoginActivity
import com.quanoto.idnice.module.asset.cer.canApply.CanApplyCerWorkListActivity
import com.quanoto.idnice.module.asset.works.detail.WorkDetailActivity
import com.quanoto.idnice.module.preview.img.PreviewImagesActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UserCerListFragment : KLBaseVBFragment<FragmentRefreshListBinding>() {

    companion object {

        fun newInstance(): UserCerListFragment {
            return UserCerListFragment()
        }
    }

    /**
     * Stays null until initAddOperationView creates the button, and stays null if no activity was
     * attached then, so every later use goes through a safe call.
     */
    private var tvOperation: TextView? = null
    override val viewModel by viewModels<UserCerListViewModel>()

    /**
     * 1-based number of the last page requested; refreshData sets it back to 1 and loadNextPage
     * increments it before each request.
     */
    private var currentPage: Int = 1

    private val cesAdapter by lazy { createCesAdapter() }
    /**
     * Wraps cesAdapter, so the RecyclerView is given this adapter rather than cesAdapter itself;
     * item click positions still refer to cesAdapter's items.
     */
    private val loadMoreAdapter by lazy { createLoadMoreAdapter() }

    private fun createCesAdapter(): UserCerWorkListAdapter {
        return UserCerWorkListAdapter()
    }

    private fun createLoadMoreAdapter(): LoadMoreAdapter {
        // Starts with hasNext true; canLoadMore blocks next-page loads while a pull-to-refresh
        // runs, and loadCompleted in onCerWorkListResult later updates hasNext.
        return cesAdapter.enableLoadMore(
            hasNext = true,
            { canLoadMore() },
            { loadNextPage() }
        )
    }

    @SuppressLint("SetTextI18n")
    private fun initAddOperationView() {
        binding.run {
            activity?.also { ctx ->
                AppCompatTextView(ctx).apply {
                    text = "申请原创公证证明"
                    textSize = 14f
                    setTextColor(ContextCompat.getColor(ctx, R.color.color_white))
                    setBackgroundResource(R.drawable.shape_radius20_gradient_hor_ff7e00_ff6247)
                    gravity = Gravity.CENTER
                    setPadding(dp2px(30), dp2px(10), dp2px(30), dp2px(10))
                }.also { operation ->
                    tvOperation = operation

                    // Centres the button at the bottom of clContent with an initial bottom margin
                    // of 32dp + 50dp; onSystemBarsInfo later replaces it with 60dp plus the
                    // navigation bar height.
                    ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        marginStart = dp2px(24)
                        marginEnd = dp2px(24)
                        bottomMargin = dp2px(32) + dp2px(50)
                    }.also { params ->
                        clContent.addView(operation, params)
                    }

                    // Hidden at first; updateEmptyState shows it only once the list holds items.
                    operation.gone()
                    operation.clickNoRepeat { v ->
                        onApplyOperationClick(v)
                    }
                }
            }
        }
    }

    /**
     * Unlike onApplyClick, this opens the apply screen without checking login state.
     */
    private fun onApplyOperationClick(v: View) {
        activity?.also { ctx ->
            CanApplyCerWorkListActivity.start(ctx)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initListener() {
        binding.run {

            cesAdapter.apply {
                setOnItemClickListener(
                    ::onWorkItemClick
                )
                addOnItemChildClickListener(
                    R.id.mcv_cer_2d_result,
                    ::onCertificatePreviewClick
                )
                addOnItemChildClickListener(
                    R.id.mcv_cer_3d_result,
                    ::onCertificateShareClick
                )
            }
        }
    }

    /**
     * Keeps certificates with status 1 or 2 in their order and acts only when the first of them
     * has status 2 and a non-empty previewImage. Statuses [2,1] give images [first] at index 0;
     * [2,2] give [first, second], still opening at index 0. certificates!! throws if the work has
     * no certificate list.
     */
    private fun onCertificatePreviewClick(adapter: KLBaseAdapter<*, *>, v: View, position: Int) {
        (adapter.getItem(position) as UserCertificateWork?)?.also { work ->
            val status3dCerList = work.certificates!!
                .filter { it.status == 1 || it.status == 2 }

            if (status3dCerList.isEmpty() || status3dCerList[0].status != 2) {
                return@also
            }


            // The preview image string serves both as the shared-element transition name and as
            // the first image shown.
            v.transitionName = status3dCerList[0].previewImage
            if(v.transitionName.isNullOrEmpty()){
                return@also
            }
            activity?.also { ctx ->
                val status3dCerIndex = 0
                val imageList = ArrayList<String>().apply {
                    add(v.transitionName)
                    if (status3dCerList.size > 1 && status3dCerList[1].status == 2) {
                        add(status3dCerList[1].previewImage)
                    }
                }

                PreviewImagesActivity.startSharedElement(
                    ctx,
                    v,
                    v.transitionName,
                    imgList = imageList.toJson(),
                    currentIndex = status3dCerIndex,
                    needTextureView = true
                )
            }
        }
    }

    /**
     * Acts on the second certificate with status 1 or 2, only when it has status 2. Statuses [2,2]
     * give images [first, second] opened at index 1; [1,2] give [second] alone at index 0.
     */
    private fun onCertificateShareClick(adapter: KLBaseAdapter<*, *>, v: View, position: Int) {
        (adapter.getItem(position) as UserCertificateWork?)?.also { work ->
            val statusCerList = work.certificates!!
                .filter { it.status == 1 || it.status == 2 }

            if (statusCerList.isEmpty() || statusCerList.size <= 1
                || statusCerList[1].status != 2
            ) {
                return@also
            }

            v.transitionName = statusCerList[1].previewImage
            val transitionNameIsEmpty = v.transitionName.isNullOrEmpty()
            if (transitionNameIsEmpty) {
                // A plain return leaves the whole method; nothing follows the also block, so the
                // effect matches return@also.
                return
            }
            activity?.also { ctx ->
                val imageList = ArrayList<String>().apply {
                    if (statusCerList[0].status == 2) {
                        add(statusCerList[0].previewImage)
                    }
                    add(v.transitionName)
                }
                // Points at the tapped second image: index 1 when the first image was added ahead
                // of it, otherwise 0.
                val imageIndex = when {
                    imageList.size > 1 -> 1
                    else -> 0
                }
                PreviewImagesActivity.startSharedElement(
                    ctx,
                    v,
                    v.transitionName,
                    imgList = imageList.toJson(),
                    currentIndex = imageIndex,
                    needTextureView = true
                )
            }
        }
    }

    /**
     * Opens the detail screen of the tapped work by its ideaId.
     */
    private fun onWorkItemClick(adapter: KLBaseAdapter<*, *>, v: View, position: Int) {
        (adapter.getItem(position) as UserCertificateWork?)?.also { work ->
            activity?.also { ctx ->
                WorkDetailActivity.start(
                    ctx,
                    ideaId = work.ideaId
                )
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // 添加操作入口按钮
        initAddOperationView()

        binding.run {
            // 设置颜色
            refreshLayout.setColorSchemeResources(R.color.color_FF7E00)
            refreshLayout.setOnRefreshListener {
                refreshData()
            }

            // The list runs through loadMoreAdapter so its footer can trigger loadNextPage.
            rvContent.adapter = loadMoreAdapter

            // Bottom spacing and button margin depend on the navigation bar height, which arrives
            // later through this callback.
            rvContent.getSystemBarsInfoAsync { systemBarsInfo ->
                onSystemBarsInfo(
                    this, systemBarsInfo
                )
            }

            emptyView.apply {
                ivEmpty.setImageResource(R.drawable.ic_empty_state)
                tvEmptyText.text = "您还没有生成出任何公证存证\n申请生成一个～"

                tvAction.text = "前往申请"
                // The gradient border needs a context, so it is set only while an activity is
                // attached; the action text is shown either way.
                activity?.also { ctx ->
                    val hollowBorder = HollowGradientBorderDrawable(
                        context = ctx,
                        borderWidth = dp2px(1),
                        cornerRadius = dp2px(20),
                        startColor = R.color.color_FF6247,
                        endColor = R.color.color_FF7E00,
                        orientation = GradientDrawable.Orientation.LEFT_RIGHT
                    )
                    tvAction.background = hollowBorder
                }

                tvAction.visible()
                tvAction.clickNoRepeat { v ->
                    onApplyClick(v)
                }
            }
        }
    }

    /**
     * Logged-out users go to the login screen with a toast; the LOGIN_SUCCESSFUL event then
     * reloads the list through onEvent.
     */
    private fun onApplyClick(v: View) {
        activity?.also { ctx ->
            if (UserAccountManager.isLogin()) {
                CanApplyCerWorkListActivity.start(ctx)
            } else {
                DefaultLoginActivity.start(ctx)
                "请先登录后申请".showToast()
            }
        }
    }

    /**
     * Bottom spacing is the navigation bar height plus dp2px(90); with a 126 px bar and dp2px(90)
     * of 270 px, the last item gets 396 px below it so it clears the floating button.
     */
    private fun onSystemBarsInfo(
        binding: FragmentRefreshListBinding,
        systemBarsInfo: SystemBarsInfo
    ) {
        KLLog.d("SystemBars:-------------Status: ${systemBarsInfo.statusBarHeight}, navigationBarHeight: ${systemBarsInfo.navigationBarHeight}")

        binding.run {
            rvContent.addItemDecoration(
                BottomSpacingItemDecoration(
                    systemBarsInfo.navigationBarHeight + dp2px(90)
                )
            )

            // The cast holds because initAddOperationView attached the button with
            // ConstraintLayout.LayoutParams.
            tvOperation?.also { operation ->
                operation.layoutParams.run {
                    (this as ConstraintLayout.LayoutParams).also { params ->
                        params.setMargins(
                            dp2px(24),
                            0,
                            dp2px(24),
                            dp2px(60) + systemBarsInfo.navigationBarHeight
                        )
                    }
                }
            }
        }
    }

    private fun isEmpty(empty: Boolean) {
        // Posts to the UI thread, and does nothing if the fragment is no longer attached to an
        // activity.
        activity?.runOnUiThread {
            updateEmptyState(empty)
        }
    }

    private fun updateEmptyState(empty: Boolean) {
        binding.run {
            // Empty view and list are mutually exclusive; the apply button follows the list.
            emptyView.root.visibleOrGone(empty)
            rvContent.visibleOrGone(!empty)
            tvOperation?.visibleOrGone(!empty)
        }
    }

    /**
     * 请求下一页
     */
    private fun loadNextPage() {
        currentPage += 1
        viewModel.getCerList(pageNum = currentPage)
    }

    private fun canLoadMore(): Boolean {
        // Prevents a next-page request from racing with a pull-to-refresh of page 1.
        return !binding.refreshLayout.isRefreshing
    }

    /**
     * 刷新数据
     */
    private fun refreshData() {
        binding.run {
            // When logged out nothing is requested: the list is cleared and the empty state shown
            // at once.
            if (UserAccountManager.isLogin()) {
                // Scrolls back first so a reload of page 1 does not leave the view mid-list.
                rvContent.scrollToTop()
                currentPage = 1
                // 获取列表数据
                viewModel.getCerList(pageNum = currentPage)
            } else {
                cesAdapter.clear()
                refreshLayout.setRefreshing(false)
                onDataLoadFinished()
            }
        }
    }

    /**
     * 即使没有请求到数据也回调
     */
    private fun onDataLoadFinished() {
        // Counts only cesAdapter's items, so the load-more footer does not stop the empty state
        // from showing.
        isEmpty(cesAdapter.itemCount == 0)
    }

    private fun subData() {
        // Tied to viewLifecycleOwner so the observer goes away with the view and is not duplicated
        // when the view is recreated.
        viewModel.cerWorkListResult.observe(viewLifecycleOwner) { result ->
            onCerWorkListResult(result)
        }
    }

    private fun onCerWorkListResult(result: Resource<DataList<UserCertificateWork>>) {
        when (result) {
            is Resource.Loading -> {
                // The full loading indicator appears only when nothing is shown yet; otherwise the
                // refresh spinner or footer already marks progress.
                if (cesAdapter.itemCount == 0) {
                    viewModel.showLoading()
                }
            }

            is Resource.Data -> {
                // A first page replaces the contents and later pages append; a null list leaves a
                // first page empty and a later page unchanged.
                if (result.value.isFirstPage) {
                    cesAdapter.clear()
                    result.value.list?.let(cesAdapter::submitList)
                } else {
                    result.value.list?.let { newDataList ->
                        cesAdapter.addAll(newDataList)
                    }
                }
                viewModel.closeLoading()
                binding.refreshLayout.setRefreshing(false)

                // The response's hasNext decides whether the footer keeps asking for pages.
                loadMoreAdapter.loadCompleted(result.value.hasNext)

                onDataLoadFinished()
            }

            is Resource.Error -> {
                viewModel.closeLoading()
                binding.refreshLayout.setRefreshing(false)

                // An error stops further paging but keeps the items already loaded.
                loadMoreAdapter.loadCompleted(false)

                onDataLoadFinished()
            }

            is Resource.NoData -> {
                viewModel.closeLoading()
                // NoData empties the list, so onDataLoadFinished shows the empty view.
                cesAdapter.clear()
                binding.refreshLayout.setRefreshing(false)

                loadMoreAdapter.loadCompleted(false)

                onDataLoadFinished()
            }
        }
    }

    override fun onEvent(message: EventObtain) {
        super.onEvent(message)
        when (message.name) {
            "LOGIN_SUCCESSFUL" -> refreshData()
            "LOGIN_OUT" -> refreshData()
            "ORDER_PAY_RESULT" -> {
                // Only payments with result 1 and payScene "SceneCertificate" reload the list; any
                // other value returns without action.
                val result = (message.value as? OrderPayResult)?.takeIf { orderPayResult ->
                    orderPayResult.result == 1 && orderPayResult.payScene == "SceneCertificate"
                } ?: return
                // Waits 200 ms before reloading; lifecycleScope cancels the wait if the fragment
                // is destroyed first.
                lifecycleScope.launch {
                    delay(timeMillis = 200)
                    refreshData()
                }
            }
            // 删除作品列表成功 刷新列表
            "WORK_DELETE_SUCCESS_RESULT" -> refreshData()
        }
    }

    /**
     * The order matters: views and the observer are in place before refreshData issues the first
     * request, so its result is not missed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        subData()
        initListener()
        refreshData()
    }

    /**
     * Adds the four topic names that onEvent handles to those of the base class.
     */
    override fun topics(): Array<String> {
        val parentTopics = super.topics()
        return parentTopics.toMutableList().apply {
            add("LOGIN_SUCCESSFUL")
            add("LOGIN_OUT")
            // 订阅支付结果 如果为公证支付 结束后刷新我的公证证书列表数据
            add("ORDER_PAY_RESULT")
            add("WORK_DELETE_SUCCESS_RESULT")
        }.toTypedArray()
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRefreshListBinding {
        // Inflates with the fragment's layoutInflater rather than the inflater parameter, without
        // attaching to the container.
        return FragmentRefreshListBinding.inflate(layoutInflater, container, false)
    }
}
