/*
 * Lists the signed-in user's works that can receive a certificate and lets the user start an
 * application for the selected one. refreshData and loadNextPage ask the view model for a page
 * numbered by currentPage. subData observes applyCerWorkListResult and then either replaces or
 * extends the adapter, ends the refresh and load-more states, and switches the empty view. The
 * apply button checks the selected work's media type, its certificates with status 1 or 2, and for
 * 3D works its model generation status. The outcome is a toast, ApplyWorkCerActivity, or the
 * real-name and certificate-package checks that lead to the purchase popup. onViewCreated requires
 * a login before initView, subData and initListener run in that order.
 */
package com.quanoto.idnice.module.asset.cer.canApply

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.quanoto.idnice.R
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.common.model.OrderPayResult
import com.quanoto.idnice.databinding.FragmentCanApplyCerWorkListBinding
import com.quanoto.idnice.deps.service.model.Resource
import com.quanoto.idnice.deps.service.model.response.CertificatePackage
import com.quanoto.idnice.deps.service.model.response.DataList
import com.quanoto.idnice.deps.service.model.response.UserCertificateWork
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.adapter.BottomSpacingItemDecoration
import com.quanoto.idnice.infra.base.ui.components.drawable.HollowGradientBorderDrawable
import com.quanoto.idnice.infra.base.ui.loadmore.enableLoadMore
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.kts.SystemBarsInfo
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.getSystemBarsInfoAsync
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.infra.common.kts.visibleOrGone
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.event.bus.EventObtain
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.module.account.login.DefaultLoginActivity
import com.quanoto.idnice.module.asset.cer.apply.ApplyWorkCerActivity
import com.quanoto.idnice.module.main.MainActivity
import com.quanoto.idnice.ui.widdget.dialog.GenerateWorkCerPopup
import com.quanoto.idnice.ui.widdget.dialog.RealNameAuthPopup
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Screen fragment whose layout comes from FragmentCanApplyCerWorkListBinding and whose refreshes
 * are also triggered by the event names listed in topics.
 */
class CanApplyCerWorkListFragment :
    KLBaseVBFragment<FragmentCanApplyCerWorkListBinding>() {

    /**
     * Scoped to this fragment through viewModels(), so list, loading and package state live as
     * long as the fragment does.
     */
    override val viewModel: CanApplyCerWorkListViewModel by viewModels()

    /**
     * Created on first use; its lastSelectedPos is the single selection that the apply button acts
     * on.
     */
    private val worksAdapter by lazy { CanApplyCerWorkListAdapter() }

    /**
     * Wraps worksAdapter so the list shows load-more behaviour; a new page is requested only while
     * canLoadMore holds, and each request goes through loadNextPage.
     */
    private val loadMoreAdapter by lazy {
        worksAdapter.enableLoadMore(
            true,
            { canLoadMore() },
            { loadNextPage() }
        )
    }

    /**
     * Stays 0 until refreshData sets it to 1; loadNextPage pre-increments it, so the first
     * load-more after a refresh asks for page 2.
     */
    private var currentPage = 0


    /**
     * Wires the back button, the apply button and item taps; it runs after subData, once the view
     * exists.
     */
    @SuppressLint("SetTextI18n")
    private fun initListener() {
        binding.apply {
            ivBack.clickNoRepeat {
                activity?.finish()
            }
            tvApply.clickNoRepeat {
                when {
                    // Guards the index used below, for example an empty list where lastSelectedPos
                    // is 0 and size is 0, so a tap does nothing.
                    worksAdapter.lastSelectedPos >= worksAdapter.items.size -> return@clickNoRepeat
                    // 2D作品
                    worksAdapter.items[worksAdapter.lastSelectedPos].mediaType == 1 -> {
                        // 2D work: any certificate in status 1 or 2 blocks a new application,
                        // otherwise the flow continues with product type 1.
                        var hasCertificate = false
                        (worksAdapter.items[worksAdapter.lastSelectedPos] as UserCertificateWork).certificates?.filter {
                            it.status == 1 || it.status == 2
                        }?.let {
                            if (it.isNotEmpty()) {
                                hasCertificate = true
                            }
                        }
                        if (hasCertificate) {
                            showToast("已有申请公证证明")
                            return@clickNoRepeat
                        }
                        checkApplyCertificateRealNameAuth(
                            worksAdapter.items[worksAdapter.lastSelectedPos] as UserCertificateWork,
                            1
                        )

                    }

                    // 3D作品
                    worksAdapter.items[worksAdapter.lastSelectedPos].mediaType == 2 -> {
                        // 3D work: only certificates in status 1 or 2 count, and the next step
                        // depends on threeDModelGenerateStatus; other status values lead to no
                        // action.
                        val certificates = (worksAdapter.items[worksAdapter.lastSelectedPos] as UserCertificateWork).certificates
                        val modelCertificate = certificates?.filter {
                            it.status == 1 || it.status == 2
                        }
                        when {
                            (worksAdapter.items[worksAdapter.lastSelectedPos] as UserCertificateWork).threeDModelGenerateStatus == "pending" || (worksAdapter.items[worksAdapter.lastSelectedPos] as UserCertificateWork).threeDModelGenerateStatus == "generating" -> {
                                // While the 3D model is pending or generating, an existing active
                                // certificate blocks the tap; without one the work can still apply
                                // with product type 1.
                                if (modelCertificate != null && modelCertificate.isNotEmpty()) {
                                    showToast("已有2D申请公证证明，3D作品待生成完成后再操作")
                                } else {
                                    checkApplyCertificateRealNameAuth(
                                        worksAdapter.items[worksAdapter.lastSelectedPos] as UserCertificateWork,
                                        1
                                    )
                                }
                            }

                            (worksAdapter.items[worksAdapter.lastSelectedPos] as UserCertificateWork).threeDModelGenerateStatus == "success" -> {
                                // Once the model has generated, two or more active certificates
                                // block the tap. With exactly one, the application is for the
                                // other type: an existing notarizationType of 1 leads to type 2,
                                // and an existing 2 leads to type 1.
                                if (modelCertificate != null && modelCertificate.isNotEmpty()) {
                                    if (modelCertificate.size > 1) {
                                        showToast("已有申请公证证明")
                                        return@clickNoRepeat
                                    } else {
                                        checkApplyCertificateRealNameAuth(
                                            worksAdapter.items[worksAdapter.lastSelectedPos] as UserCertificateWork,
                                            if (modelCertificate[0].notarizationType != 2)
                                                2
                                            else
                                                1
                                        )
                                    }
                                } else {
                                    // No active certificate on a generated 3D work:
                                    // ApplyWorkCerActivity opens with the work's ideaId and
                                    // productName, and with an empty string when the cover image
                                    // is null.
                                    activity?.let {
                                        val logoUrl =
                                            (worksAdapter.items[worksAdapter.lastSelectedPos] as UserCertificateWork).coverImage
                                        val productName =
                                            (worksAdapter.items[worksAdapter.lastSelectedPos] as UserCertificateWork).productName
                                        val ideaId =
                                            (worksAdapter.items[worksAdapter.lastSelectedPos] as UserCertificateWork).ideaId
                                        ApplyWorkCerActivity.start(
                                            it,
                                            ideaId,
                                            productName,
                                            logoUrl ?: ""
                                        )
                                    }
                                }


                            }
                        }
                    }
                }
            }
        }
        // A tap only moves the selection; the apply button reads it later through lastSelectedPos.
        worksAdapter.setOnItemClickListener { _, _, position ->
            worksAdapter.updateSelectedPos(position)
        }
    }

    /**
     * Returns silently when userCenterInfo is null; when the real name is missing it prompts for
     * it and stops. Otherwise it looks for a package whose productType equals type and opens the
     * purchase popup with the work's data.
     */
    private fun checkApplyCertificateRealNameAuth(
        worksAdapter: UserCertificateWork,
        type: Int
    ) {
        if (UserAccountManager.userCenterInfo == null) return
        // 实名信息为空
        if (UserAccountManager.userCenterInfo?.realNameAuth == null ||
            UserAccountManager.userCenterInfo?.realNameAuth?.realName.isNullOrEmpty()
        ) {
            showToast("请先实名认证")
            showRealNameAuthDialog()
            return
        }
        // Uses the last cached package with a matching productType; only when none matches does it
        // ask the view model, whose callback passes null on failure and leads to the toast.
        viewModel.certificatePackages.value?.findLast { it.productType == type }
            ?.let {
                showGenerateWorkCerDialog(
                    certPackage = it,
                    workId = worksAdapter.ideaId,
                    productName = worksAdapter.productName,
                    logo = worksAdapter.coverImage ?: ""
                )
            } ?: viewModel.getCertificatePackages(type) { cp ->
            if (cp != null) {
                showGenerateWorkCerDialog(
                    certPackage = cp,
                    workId = worksAdapter.ideaId,
                    productName = worksAdapter.productName,
                    logo = worksAdapter.coverImage ?: ""
                )
            } else {
                showToast("获取公证存证套餐失败,请稍后重试")
            }
        }
    }

    /**
     * Returns when the fragment has no activity. The popup forwards code requests and the
     * submitted name, ID number, phone and code to the view model.
     */
    private fun showRealNameAuthDialog() {
        val activity = activity ?: return
        val popupView = RealNameAuthPopup(
            requireContext(),
            this,
            { phone -> viewModel.requestValidCode(phone) },
            { name, idNumber, phone, validCode ->
                viewModel.realNameAuth(name, idNumber, phone, validCode)
            }
        )
        // Options are set on the builder and then assigned to popupView.popupInfo, so they take
        // effect only because that assignment comes before show.
        val builder = XPopup.Builder(context)
        builder.a.m = activity.lifecycle
        builder.a(true)
        builder.a.k = false
        builder.c()
        builder.a.l = false
        builder.a.i = ContextCompat.getColor(
            requireContext(),
            com.quanoto.idnice.infra.base.ui.R.color.color_27292B
        )
        popupView.popupInfo = builder.a
        popupView.show()
    }


    /**
     * Confirmation calls buyCertificate with the package and workId, and a cancel does nothing. A
     * successful payment for the certificate scene is handled by the ORDER_PAY_RESULT branch in
     * onEvent.
     */
    private fun showGenerateWorkCerDialog(
        certPackage: CertificatePackage,
        workId: Int,
        productName: String,
        logo: String
    ) {
        // Builder options are copied into the popup through popupInfo just before show; the
        // background colour comes from the transparent colour resource.
        val builder = XPopup.Builder(context)
        builder.a.m = lifecycle
        builder.a(true)
        builder.c()
        builder.a.l = false
        builder.b(false)
        builder.a.b = false
        builder.a.i = ContextCompat.getColor(
            requireContext(),
            R.color.color_transparent
        )
        val popupView = GenerateWorkCerPopup(
            requireContext(),
            certPackage,
            productName,
            logo
        ) { buyConfirmed ->
            if (buyConfirmed) {
                viewModel.buyCertificate(certPackage, workId)
            }
        }
        popupView.popupInfo = builder.a
        popupView.show()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // 状态栏高度
        val statusBarHeight = statusBarHeight()
        // Pads the title bar under the status bar and grows it to match; for example, a 72px
        // status bar plus 41dp at 3x density (123px) gives 195px.
        if (statusBarHeight > 0) {
            binding.clTitle.setPadding(
                0,
                statusBarHeight,
                0,
                0
            )
            binding.clTitle.layoutParams.height =
                statusBarHeight + 41.dp2px()
        }
        // 刷新控件
        binding.refreshLayout.setColorSchemeResources(R.color.color_FF7E00)
        binding.refreshLayout.setOnRefreshListener {
            refreshData()
        }
        // 列表
        binding.rvContent.itemAnimator = null
        // The list shows loadMoreAdapter rather than worksAdapter itself, so the load-more
        // callbacks are active.
        binding.rvContent.adapter = loadMoreAdapter
        // 列表底部留出导航栏高度的间距
        binding.rvContent.getSystemBarsInfoAsync(this@CanApplyCerWorkListFragment::onSystemBarsChanged)
        // The empty state's action opens MainActivity with 1 for a logged-in user, or the login
        // screen plus a toast otherwise.
        binding.emptyView.apply {
            ivEmpty.setImageResource(R.drawable.ic_empty_state)
            tvEmptyText.text = "暂无可申请原创公证证明作品\n试试做一个～"
            tvAction.text = "开始创作"
            activity?.let {
                val gradientDrawable = HollowGradientBorderDrawable(
                    context = it,
                    borderWidth = 1.dp2px(),
                    cornerRadius = 20.dp2px(),
                    startColor = R.color.color_FF6247,
                    endColor = R.color.color_FF7E00,
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT
                )
                tvAction.background = gradientDrawable
            }
            tvAction.visible()
            tvAction.clickNoRepeat {
                activity?.let {
                    if (UserAccountManager.isLogin()) {
                        MainActivity.start(it, 1)
                    } else {
                        DefaultLoginActivity.start(it)
                        showToast("请先登录后创作")
                    }
                }
            }
        }
        // Starts the first page load with the refresh spinner shown.
        refreshData()
    }

    private fun onSystemBarsChanged(systemBarsInfo: SystemBarsInfo) {
        KLLog.d("SystemBars:-------------Status: ${systemBarsInfo.statusBarHeight}, navigationBarHeight: ${systemBarsInfo.navigationBarHeight}")
        // Bottom spacing equals the navigation bar height plus 50dp, so the last item is not
        // hidden behind the bottom area.
        binding.rvContent.addItemDecoration(
            BottomSpacingItemDecoration(
                systemBarsInfo.navigationBarHeight + 50.dp2px()
            )
        )
    }

    /**
     * Must run after the view exists because it observes with viewLifecycleOwner and touches
     * binding.
     */
    private fun subData() {
        viewModel.applyCerWorkListResult.observe(viewLifecycleOwner) { list ->
            when (list) {
                is Resource.Loading -> {
                    // The blocking loading state appears only for an empty list, so paging and
                    // refreshing over existing items do not show it.
                    if (worksAdapter.itemCount == 0) {
                        viewModel.showLoading()
                    }
                }
                is Resource.Data<*> -> {
                    // The first page clears the items, moves the selection back to 0 and submits
                    // the new list; later pages are appended, and hasNext decides whether
                    // load-more stays enabled.
                    if ((list.value as DataList<*>).isFirstPage) {
                        worksAdapter.clear()
                        worksAdapter.lastSelectedPos = 0
                        worksAdapter.submitList((list.value as DataList<UserCertificateWork>).list)
                    } else {
                        (list.value as DataList<UserCertificateWork>).list?.let {
                            worksAdapter.addAll(it)
                        }
                    }
                    viewModel.closeLoading()
                    loadMoreAdapter.loadCompleted((list.value as DataList<*>).hasNext)
                    binding.refreshLayout.isRefreshing = false
                    onDataLoadFinished()
                }
                is Resource.Error -> {
                    // On error the items are kept but load-more is turned off, so the user must
                    // pull to refresh to try again.
                    viewModel.closeLoading()
                    binding.refreshLayout.isRefreshing = false
                    loadMoreAdapter.loadCompleted(false)
                    onDataLoadFinished()
                }
                is Resource.NoData -> {
                    // No data clears the items, which makes onDataLoadFinished show the empty
                    // view.
                    viewModel.closeLoading()
                    worksAdapter.clear()
                    binding.refreshLayout.isRefreshing = false
                    loadMoreAdapter.loadCompleted(false)
                    onDataLoadFinished()
                }
            }
        }
    }

    /**
     * Every event name handled here is also listed in topics; each branch reloads from page 1.
     */
    override fun onEvent(event: EventObtain) {
        super.onEvent(event)
        when (event.name) {
            "UPDATE_USER_INFO" -> {
                refreshData()
            }

            "LOGIN_OUT" -> {
                refreshData()
            }

            "ORDER_PAY_RESULT" -> {
                val payResult = event.value as? OrderPayResult
                // Only a successful payment (result 1) in scene "SceneCertificate" refreshes. The
                // 200ms delay runs in lifecycleScope, so it is cancelled if the fragment is
                // destroyed first.
                if (payResult?.result == 1 && payResult.payScene == "SceneCertificate") {
                    //延迟200毫秒刷新
                    lifecycleScope.launch {
                        delay(200)
                        refreshData()
                    }
                }
            }

            "WORK_CREATE_SUCCESS_RESULT" -> {
                refreshData()
            }


        }
    }

    /**
     * 可以加载更多
     */
    private fun canLoadMore(): Boolean {
        // Blocks paging while a refresh runs, so a next-page request cannot interleave with the
        // page 1 reload.
        return !binding.refreshLayout.isRefreshing
    }

    /**
     * 加载下一页
     */
    private fun loadNextPage() {
        // Pre-increment: the page number advances before the request, for example from 1 to 2.
        viewModel.getWorkList(++currentPage)
    }

    /**
     * 数据加载完成。更改空布局
     */
    private fun onDataLoadFinished() {
        // Judged from the adapter's item count after the update, so appending an empty page does
        // not hide existing items.
        isEmpty(worksAdapter.itemCount == 0)
    }


    /**
     * 处理列表空数据的情况
     */
    private fun isEmpty(isEmpty: Boolean) {
        // An empty state hides both the list and the apply button, so the apply button cannot be
        // tapped when there is nothing to select.
        binding.apply {
            emptyView.root.visibleOrGone(isEmpty)
            rvContent.visibleOrGone(!isEmpty)
            tvApply.visibleOrGone(!isEmpty)
        }
    }


    /**
     * 刷新数据，重新加载
     */
    private fun refreshData() {
        // Sets the spinner itself because refreshData is also called from code, not only by the
        // pull gesture.
        binding.refreshLayout.isRefreshing = true
        currentPage = 1
        viewModel.getWorkList(currentPage)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a login it opens the login screen and finishes the host activity, and skips
        // setup so no listeners or observers are attached.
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

    /**
     * Adds four event names to the base topics; these are the names onEvent responds to.
     */
    override fun topics(): Array<String> {
        // 监听用户信息变化
        return super.topics().toMutableList().apply {
            add("UPDATE_USER_INFO")
            // 登出
            add("LOGIN_OUT")
            // 支付成功
            add("ORDER_PAY_RESULT")
            // 作品创建成功
            add("WORK_CREATE_SUCCESS_RESULT")
        }.toTypedArray()
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCanApplyCerWorkListBinding {
        return FragmentCanApplyCerWorkListBinding.inflate(layoutInflater, container, false)
    }

    companion object {
        /**
         * Creates the fragment with no arguments; all data is loaded after the view is created.
         */
        fun newInstance(): CanApplyCerWorkListFragment {
            return CanApplyCerWorkListFragment()
        }
    }
}
