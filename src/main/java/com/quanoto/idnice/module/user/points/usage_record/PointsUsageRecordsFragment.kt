/*
 * Shows the signed-in user's points balance, membership banner and a paged list of points-usage
 * records, and sends signed-out users to login. The view model's user-info LiveData drives the
 * header. Its record-result LiveData drives the list: first pages replace the adapter contents,
 * later pages are appended, and each finished load updates the load-more footer and the empty
 * view. Scrolling to the end calls back into the view model with the next page number.
 */
package com.quanoto.idnice.module.user.points.usage_record

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.quanoto.idnice.R
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.databinding.FragmentPointsUsageRecordsBinding
import com.quanoto.idnice.deps.service.model.Resource
import com.quanoto.idnice.deps.service.model.response.UserCenterInfo
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.adapter.DividerItemDecoration
import com.quanoto.idnice.infra.base.ui.components.drawable.HollowGradientBorderDrawable
import com.quanoto.idnice.infra.base.ui.loadmore.LoadMoreAdapter
import com.quanoto.idnice.infra.base.ui.loadmore.enableLoadMore
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.infra.common.kts.visibleOrGone
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.module.account.login.DefaultLoginActivity
import com.quanoto.idnice.module.user.invite.InviteFriendsForRewardsActivity
import com.quanoto.idnice.module.user.member.MemberCenterActivity

class PointsUsageRecordsFragment: KLBaseVBFragment<FragmentPointsUsageRecordsBinding>() {

    override val viewModel : PointsUsageRecordsViewModel by viewModels()

    /**
     * Holds the rows themselves; loadMoreAdapter wraps it, and the wrapper is what the
     * RecyclerView gets.
     */
    private val recordsAdapter by lazy { PointsUsageRecordsAdapter() }
    private val loadMoreAdapter: LoadMoreAdapter by lazy {
        recordsAdapter.enableLoadMore(
            true,
            {
                true
            },
            {
                // Pre-increment, so the first load-more asks for page 2, then 3, and so on;
                // currentPage is never reset when a first page arrives again.
                viewModel.getRecords(++currentPage)
            }
        )
    }

    private var currentPage = 1

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPointsUsageRecordsBinding {
        return FragmentPointsUsageRecordsBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusBarTransparent()
        // Returning before initView and subData means no observers or adapters are set up for a
        // signed-out user; the host activity is closed after login is launched.
        if (!UserAccountManager.isLogin()) {
            "未获取到用户信息，请先登录".showToast()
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

    private fun initListener() {
        binding.ivBack.clickNoRepeat {
            activity?.finish()
        }
        binding.ivShare.clickNoRepeat {
            activity?.let {
                // Login is checked again at click time because the session can change after the
                // view was built.
                if (UserAccountManager.isLogin()) {
                    InviteFriendsForRewardsActivity.start(it)
                } else {
                    DefaultLoginActivity.start(it)
                }
            }
        }
        binding.llMemberTips.clickNoRepeat {
            activity?.let {
                MemberCenterActivity.start(it)
            }
        }
    }

    /**
     * Keeps the empty view and the list mutually exclusive: exactly one is visible.
     */
    private fun isEmpty(isEmpty: Boolean) {
        binding.emptyView.visibleOrGone(isEmpty)
        binding.rvRecords.visibleOrGone(isEmpty.not())
    }

    private fun onDataLoadFinished() {
        isEmpty(recordsAdapter.itemCount == 0)
    }

    private fun updateMemberAndPointsUi(userInfo: UserCenterInfo) {
        // A null balance is shown as 0 rather than left blank.
        binding.tvUserPoints.text = userInfo.integral?.toString() ?: "0"
        if (userInfo.isMember) {
            binding.tvMemberName.visible()
            // An "expired" status only changes the tip text. Any status other than "effective" or
            // "expired" leaves the header unchanged apart from showing the name.
            if (userInfo.memberStatus == "effective") {
                if (userInfo.memberLevelType == 1 || userInfo.memberLevelType == 2) {
                    binding.tvMemberName.text = "VIP"
                    binding.tvMemberStatusTips.text = "升级SVIP 享受更多会员权益"
                } else if (userInfo.memberLevelType == 3) {
                    binding.tvMemberName.text = "SVIP"
                    binding.tvMemberStatusTips.text = "尊贵的SVIP 请尽情在IDNICE创作吧"
                } else {
                    binding.clMemberTips.gone()
                    val layoutParams = binding.ivPointsBg.layoutParams
                    if (layoutParams is ConstraintLayout.LayoutParams) {
                        layoutParams.setMargins(0, 0, 0, 0)
                    }
                }
            } else if (userInfo.memberStatus == "expired") {
                binding.tvMemberStatusTips.text = "会员已过期 开通会员畅享更多权益"
            }
        } else {
            binding.tvMemberName.gone()
            binding.tvMemberStatusTips.text = "开通会员，解锁更多创作能力"
        }
    }

    fun initView() {
        val statusBarHeight = statusBarHeight()
        // Extends the title bar under the transparent status bar. For example, a 24px status bar
        // at density 3 gives 41dp = 123px, plus 24 = 147px tall, with 24px top padding.
        if (statusBarHeight > 0) {
            binding.clTitle.setPadding(0, statusBarHeight, 0, 0)
            binding.clTitle.layoutParams.height = 41.dp2px() + statusBarHeight
        }
        binding.rvRecords.adapter = loadMoreAdapter
        // Clears any view animation set on the list.
        binding.rvRecords.animation = null
        activity?.let {
            val divider = ContextCompat.getDrawable(it, R.drawable.divider_line_99646464_left15_right15)
            if (divider != null) {
                binding.rvRecords.addItemDecoration(DividerItemDecoration(divider, RecyclerView.VERTICAL))
            }
        }
        activity?.let {
            val drawable = HollowGradientBorderDrawable(
                it,
                borderWidth = 0.5f.dp2px(),
                cornerRadius = 10.dp2px(),
                startColor = R.color.color_E6BA8D_60,
                endColor = R.color.color_FF7E00_20,
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
            )
            binding.llMemberTips.background = drawable
        }
    }

    fun subData() {
        // Bound to viewLifecycleOwner so updates stop when the view is destroyed, not the
        // fragment.
        viewModel.userCenterInfo.observe(viewLifecycleOwner) {
            updateMemberAndPointsUi(it)
        }
        viewModel.recordListResult.observe(viewLifecycleOwner) { resource ->
            when(resource) {
                is Resource.Loading -> {
                    // The blocking loader is shown only while the list is empty, so page 2 and
                    // later rely on the load-more footer instead.
                    if (recordsAdapter.itemCount == 0) {
                        viewModel.showLoading()
                    }
                }
                is Resource.Data -> {
                    val records = resource.value
                    if (records.isFirstPage) {
                        // A first page replaces old rows, as on a refresh; a null list then leaves
                        // the adapter empty.
                        recordsAdapter.clear()
                        records.list?.let { recordsAdapter.submitList(it) }
                    } else {
                        records.list?.let {recordsAdapter.addAll(it) }
                    }
                    viewModel.closeLoading()
                    // hasNext decides whether the footer keeps offering more pages.
                    loadMoreAdapter.loadCompleted(records.hasNext)
                    // Runs after the adapter is updated so the empty check sees the new item
                    // count.
                    onDataLoadFinished()
                }
                is Resource.Error -> {
                    viewModel.closeLoading()
                    // Passing false after an error stops further load-more requests from this
                    // footer.
                    loadMoreAdapter.loadCompleted(false)
                    onDataLoadFinished()
                }
                is Resource.NoData -> {

                }
            }
        }
    }

}
