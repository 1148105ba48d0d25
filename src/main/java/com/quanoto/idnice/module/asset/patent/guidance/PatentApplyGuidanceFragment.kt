/*
 * Shows the patent application guidance: a step list fed by the view model and two entry points,
 * individual (type 1) and enterprise (type 2). onViewCreated first requires a login, and only then
 * adjusts the views, observes the steps and attaches the listeners. Each entry checks real-name
 * authentication, then either opens the next screen directly or offers a dialog leading to
 * RealNameAuthActivity. The view model's workInfoJson is forwarded unchanged along both apply
 * paths, and scrolling fades the title bar in.
 */
package com.quanoto.idnice.module.asset.patent.guidance

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels

import com.quanoto.idnice.R
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.databinding.FragmentPatentApplyGuidanceBinding
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.components.drawable.HollowGradientBorderDrawable
import com.quanoto.idnice.infra.base.ui.popup.AlertPopup
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.utils.changeAlpha
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.module.account.login.DefaultLoginActivity
import com.quanoto.idnice.module.asset.patent.apply.PatentApplyActivity
import com.quanoto.idnice.module.asset.patent.enterprise.FillInEnterpriseBasicInfoActivity
import com.quanoto.idnice.module.user.auth.RealNameAuthActivity
import com.quanoto.idnice.util.WeChatHelper

import kotlin.math.absoluteValue

/**
 * 申请专利指引
 */
@StabilityInferred(parameters = 0)
class PatentApplyGuidanceFragment : KLBaseVBFragment<FragmentPatentApplyGuidanceBinding>() {

    override val viewModel: PatentApplyGuidanceViewModel by viewModels()
    private val stepsAdapter by lazy { PatentApplyGuidanceStepsAdapter() }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPatentApplyGuidanceBinding {
        return FragmentPatentApplyGuidanceBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusBarTransparent()
        // Without a login the user is sent to the login screen and this activity is finished; the
        // early return means no views are adjusted and no listeners or observers are registered.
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

    fun initView() {
        val statusBarHeight = statusBarHeight()
        // A positive height pushes the title bar and top area below the status bar; with a 72 px
        // status bar the title becomes dp2px(41) + 72 px tall.
        if (statusBarHeight > 0) {
            binding.clTitle.setPadding(0, statusBarHeight, 0, 0)
            binding.clTitle.layoutParams.height = dp2px(41) + statusBarHeight

            binding.clTop.setPadding(0, statusBarHeight, 0, 0)
            (binding.ivGuidanceTag.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                0,
                statusBarHeight + dp2px(5),
                dp2px(-10),
                0
            )
        }

        activity?.let {
            // The border is built from the activity context with half of dp2px(1) and dp2px(10),
            // running top to bottom from R.color.color_FF7E00_80 to transparent.
            val background = HollowGradientBorderDrawable(
                it,
                dp2px(1) / 2f,
                dp2px(10),
                R.color.color_FF7E00_80,
                R.color.color_transparent,
                GradientDrawable.Orientation.TOP_BOTTOM
            )
            binding.viewBorder.background = background
        }

        binding.rvSteps.adapter = stepsAdapter
    }

    fun subData() {
        // Tied to viewLifecycleOwner so updates stop once the view is destroyed; each emitted list
        // replaces the adapter's contents.
        viewModel.steps.observe(viewLifecycleOwner) {
            stepsAdapter.submitList(it)
        }
    }

    private fun initListener() {
        binding.nsvContent.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
            when {
                // Below 5 dp of scroll the title stays transparent, between 5 and 60 dp its alpha
                // is scrollY / dp2px(60), and from 60 dp on it is fully opaque.
                scrollY < dp2px(5) -> {
                    binding.clTitle.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_transparent))
                }

                scrollY < dp2px(60) -> {
                    // For example, scrolling dp2px(30) gives an alpha fraction of 0.5.
                    binding.clTitle.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_6F3802).changeAlpha((scrollY * 1.0f / dp2px(60)).absoluteValue))
                }

                else -> {
                    binding.clTitle.setBackgroundResource(R.color.color_6F3802)
                }
            }
        })

        binding.ivBack.clickNoRepeat {
            activity?.finish()
        }

        // 个人申请专利
        binding.llApplyIndividual.clickNoRepeat {
            if (checkRealNameAuth()) {
                // 已认证，直接跳转
                activity?.let {
                    // Finishing the guidance activity keeps Back from returning to it.
                    PatentApplyActivity.start(it, 1, viewModel.workInfoJson)
                    it.finish()
                }
            } else {
                // The apply type travels through the dialog so the authentication screen knows
                // which path was chosen.
                showRealNameAuthDialog(1)
            }
        }

        // 联系客服
        binding.tvContactCs.clickNoRepeat {
            // If App._context is null the tap does nothing.
            App._context?.let { WeChatHelper.get(it).openWeChatKF() }
        }

        // 企业申请专利
        binding.llApplyEnterprise.clickNoRepeat {
            if (checkRealNameAuth()) {
                // 已认证，需先填写企业基础信息
                activity?.let {
                    // No apply type is passed here; the enterprise path always starts with the
                    // basic-info form.
                    FillInEnterpriseBasicInfoActivity.start(it, viewModel.workInfoJson)
                    it.finish()
                }
            } else {
                showRealNameAuthDialog(2)
            }
        }
    }

    private fun checkRealNameAuth(): Boolean {
        // True only when a user id exists, userCenterInfo carries a realNameAuth and its
        // idCardFront is non-empty; a null userCenterInfo makes the second check fail, so the !!
        // is never reached in that case.
        return UserAccountManager.checkUserId() != null &&
                UserAccountManager.userCenterInfo?.realNameAuth != null &&
                !UserAccountManager.userCenterInfo?.realNameAuth!!.idCardFront.isNullOrEmpty()
    }

    private fun showRealNameAuthDialog(applyType: Int) {
        activity?.let {
            // Confirming opens RealNameAuthActivity with the apply type and workInfoJson without
            // finishing this activity; cancelling only closes the dialog.
            AlertPopup.create(requireContext()) { confirm ->
                if (confirm) {
                    RealNameAuthActivity.start(it, applyType, viewModel.workInfoJson)
                }
            }
                .title(it.getString(R.string.dialog_real_name_auth))
                .content(it.getString(R.string.dialog_real_name_auth_tips))
                .cancelText(it.getString(R.string.dialog_later_auth))
                .confirmText(it.getString(R.string.dialog_go_auth))
                .showCancel(true)
                .let { dialog ->
                    showAlertDialog(dialog)
                }
        }
    }

}
