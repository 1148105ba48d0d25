/*
 * Shows a two-page ViewPager2 under a TabLayout, with notifications on page 0 and the interaction
 * tab on page 1. onViewCreated sets the adapter first, then attaches KLTabLayoutMediator to title
 * each tab from tabTitles. Only after attach() does it loop over the tabs to add long-press
 * listeners, so it sees the tabs the mediator left. The back button finishes the hosting activity
 * through onActionClick.
 */
package com.quanoto.idnice.module.user.msg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.quanoto.idnice.databinding.FragmentSiteMessages2Binding
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.components.KLTabLayoutMediator
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.module.user.msg.interaction.InteractionTabFragment
import com.quanoto.idnice.module.user.msg.notification.NotificationsFragment

/**
 * 消息：通知 / 互动 两个tab。
 */
class SiteMessages2Fragment : KLBaseVBFragment<FragmentSiteMessages2Binding>() {
    /**
     * The adapter is created on first access, once per fragment instance, so a recreated view is
     * given the same adapter.
     */
    private val tabAdapter by lazy { createLazyValue(this) }
    override val viewModel by viewModels<SiteMessagesViewModel>()

    companion object {
        fun newInstance() = SiteMessages2Fragment()

        @JvmStatic
        fun createLazyValue(fragment: SiteMessages2Fragment): FragmentStateAdapter =
            object : FragmentStateAdapter(fragment) {
                // This count must match the two entries in tabTitles; a larger count would make
                // configureTab index past the list.
                override fun getItemCount(): Int = 2
                override fun createFragment(position: Int): Fragment =
                    if (position == 0) NotificationsFragment.newInstance() else InteractionTabFragment.newInstance()
            }

        @JvmStatic
        fun configureTab(tabTitles: ArrayList<String>, tab: TabLayout.Tab, position: Int) {
            // position indexes tabTitles directly, so the title order must follow createFragment's
            // page order: 0 is 通知, 1 is 互动.
            tab.text = tabTitles[position]
        }

        // Tabs take no long-press action.
        @JvmStatic
        fun onTabLongClick(view: View): Boolean = true

        @JvmStatic
        fun onActionClick(fragment: SiteMessages2Fragment, view: View): Any {
            fragment.activity?.finish()
            return Unit
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSiteMessages2Binding =
        FragmentSiteMessages2Binding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivBack.clickNoRepeat { onActionClick(this, it) }
        binding.vpSiteMessage.adapter = tabAdapter
        val tabTitles = arrayListOf("通知", "互动")
        KLTabLayoutMediator(binding.tabSiteMessage, binding.vpSiteMessage, false, true) { tab, position ->
            configureTab(tabTitles, tab, position)
        }.attach()
        for (i in 0 until binding.tabSiteMessage.tabCount) {
            // A tab or tab view that is null is skipped.
            binding.tabSiteMessage.getTabAt(i)?.view?.setOnLongClickListener(::onTabLongClick)
        }
    }
}
