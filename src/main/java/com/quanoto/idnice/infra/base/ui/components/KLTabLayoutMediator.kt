package com.quanoto.idnice.infra.base.ui.components

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Links a TabLayout to a ViewPager2 (Material's TabLayoutMediator): [autoRefresh] rebuilds the tabs
 * when the pager's adapter changes, [smoothScroll] animates the page change on a tab click.
 */
class KLTabLayoutMediator(
    tabLayout: TabLayout,
    viewPager: ViewPager2,
    autoRefresh: Boolean,
    smoothScroll: Boolean,
    tabConfigurationStrategy: TabLayoutMediator.TabConfigurationStrategy,
) {
    interface TabConfigurationStrategy : TabLayoutMediator.TabConfigurationStrategy

    private val mediator =
        TabLayoutMediator(tabLayout, viewPager, autoRefresh, smoothScroll, tabConfigurationStrategy)

    fun attach() = mediator.attach()
}
