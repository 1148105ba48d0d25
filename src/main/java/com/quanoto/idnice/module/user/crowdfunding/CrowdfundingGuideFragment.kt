/*
 * A guide screen whose back button finishes the hosting activity and whose contact button opens
 * WeChat customer service. onViewCreated wraps both clicks in CrowdfundingGuideActions objects
 * built with index 0 and 1. The companion's handlers take the fragment and the view explicitly.
 * onSecondaryClick forwards to onGuideClick, which ignores its view and returns the WeChat call's
 * result.
 */
package com.quanoto.idnice.module.user.crowdfunding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.quanoto.idnice.databinding.FragmentCrowdfundingGuideBinding
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.util.WeChatHelper

class CrowdfundingGuideViewModel : KLBaseViewModel()

/**
 * 众筹指南：返回与咨询两个点击由 CrowdfundingGuideActions 分发。
 */
class CrowdfundingGuideFragment : KLBaseVBFragment<FragmentCrowdfundingGuideBinding>() {
    override val viewModel by viewModels<CrowdfundingGuideViewModel>()

    companion object {
        @JvmStatic
        fun onPrimaryClick(fragment: CrowdfundingGuideFragment, view: View): Any {
            fragment.activity?.finish()
            // Back returns Unit through the Any result, unlike the Boolean of the contact path.
            return Unit
        }

        @JvmStatic
        fun onSecondaryClick(fragment: CrowdfundingGuideFragment, view: View): Any = onGuideClick(view)

        // Opens the WeChat customer service; false while App._context is null or WeChat is missing.
        @JvmStatic
        fun onGuideClick(view: View): Boolean = App._context?.let { WeChatHelper.get(it).openWeChatKF() } ?: false
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCrowdfundingGuideBinding =
        FragmentCrowdfundingGuideBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both actions objects are created once per view and reused on every click.
        val back = CrowdfundingGuideActions(this, 0)
        val guide = CrowdfundingGuideActions(this, 1)
        binding.ivBack.setOnClickListener { back.invoke(it) }
        binding.tvContactCs.setOnClickListener { guide.invoke(it) }
    }
}
