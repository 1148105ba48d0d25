/*
 * Shows a title bar above a tab strip linked to a paged view of inspiration content, with one page
 * per tab. Once the view is created, the title is padded for the status bar and the fragment
 * starts observing the view model's tab list. Each emission rebuilds the page list, installs a
 * fresh adapter, styles and attaches the tabs, and returns to the first page. The two public
 * changeTabSelection methods jump to a page. They only act after an emission has set an adapter,
 * because until then the item count is zero.
 */
package com.quanoto.idnice.module.inspiration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.quanoto.idnice.R
import com.quanoto.idnice.databinding.FragmentTabInspirationBinding
import com.quanoto.idnice.deps.service.model.response.IndexTab
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.components.KLTabLayoutMediator
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.log.KLLog
import com.loper7.tab_expand.indicator.LinearIndicator
import com.loper7.tab_expand.text.BaseText
import kotlinx.coroutines.launch

class InspirationTabFragment : KLBaseVBFragment<FragmentTabInspirationBinding>() {

    override val viewModel: InspirationTabViewModel by viewModels()

    companion object {
        fun newInstance(): InspirationTabFragment {
            return InspirationTabFragment()
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTabInspirationBinding {
        return FragmentTabInspirationBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        subData()
    }

    /**
     * 初始化
     */
    private fun initView() {
        // Padding is applied only for a positive height; the title then grows by the status bar
        // height, e.g. 100 + 24 = 124 px if dp2px(50) returns 100.
        val statusBarHeight = statusBarHeight()
        if (statusBarHeight > 0) {
            binding.clTitle.setPadding(0, statusBarHeight, 0, dp2px(8))
            binding.clTitle.layoutParams.height = dp2px(50) + statusBarHeight
        }
    }

    /**
     * Runs again on every emission, after the new adapter is set and before the mediator attaches.
     */
    private fun setTabStyle(tab: TabLayout) {
        // Tab text style: bound to the tab layout, 15 for both text sizes
        val text = BaseText::class.java.newInstance()
        text.a = tab
        text.b = true
        text.c = 15F
        text.d = 15F
        text.a()

        // Bottom linear indicator, 20dp wide and 4dp high
        val indicator = LinearIndicator::class.java.newInstance()
        indicator.c = tab
        indicator.b = dp2px(4)
        indicator.a = dp2px(20)
        indicator.c?.setSelectedTabIndicatorGravity(TabLayout.INDICATOR_GRAVITY_BOTTOM)
        val color = ContextCompat.getColor(requireContext(), R.color.color_FF7E00)
        indicator.c?.setSelectedTabIndicatorColor(color)
        indicator.a()
    }

    private fun subData() {
        viewModel.indexTabsResult.observe(viewLifecycleOwner) { tabList ->
            KLLog.d("indexTabs:-----------data>> ${tabList.toJson()}")
            val newList = mutableListOf<IndexTab>()
            // 如果未配置tab 则默认使用本地配置到tab
            if (tabList.isEmpty()) {
                newList.add(IndexTab(type = 1, typeName = "官方", showStatus = 1))
                newList.add(IndexTab(type = 2, typeName = "推荐", showStatus = 1))
            } else {
                // Keeps only visible tabs of type 1 or 2, so [type 1 shown, type 2 hidden, type 3
                // shown] leaves just the type 1 tab; if nothing passes, the pager has no pages.
                newList.addAll(tabList.filter {
                    (it.type == 1 || it.type == 2) && it.showStatus == 1
                })
            }
            // A new adapter on each emission replaces all pages, so state tied to the old pages is
            // not carried over.
            binding.vpInspiration.adapter = InspirationTabAdapter(this, newList)
            setTabStyle(binding.tabInspiration)
            binding.vpInspiration.offscreenPageLimit = 2
            // Tab titles come from the same filtered list the adapter was built with, so position
            // n names page n.
            KLTabLayoutMediator(binding.tabInspiration, binding.vpInspiration, false, true) { tab, position ->
                tab.text = newList[position].typeName
            }.attach()
            // Runs after attach, over whatever tabs the layout holds at that point, clearing their
            // backgrounds and foregrounds and consuming long presses.
            val tabCount = binding.tabInspiration.tabCount
            (0 until tabCount).forEach {
                val tabView = binding.tabInspiration.getTabAt(it)?.view
                tabView?.background = null
                tabView?.apply {
                    isLongClickable = false
                    foreground = null
                    setOnLongClickListener { true }
                }
            }
            // Every emission goes back to the first page without animation.
            binding.vpInspiration.setCurrentItem(0, false)
        }
    }

    /**
     * Chooses the first tab whose name equals tabName; with the fallback list, the second name
     * maps to index 1.
     */
    fun changeTabSelection(tabName: String) {
        val inspirationTabAdapter = binding.vpInspiration.adapter
        if (inspirationTabAdapter is InspirationTabAdapter) {
            val tabIndex = inspirationTabAdapter.mTabs.indexOfFirst { it.typeName == tabName }
            // indexOfFirst gives -1 when no name matches, and this range check rejects it.
            if (tabIndex in 0 until (binding.vpInspiration.adapter?.itemCount ?: 0)) {
                // The page change is deferred to a coroutine and skipped if that tab is already
                // selected.
                lifecycleScope.launch {
                    if (binding.tabInspiration.selectedTabPosition != tabIndex) {
                        binding.vpInspiration.setCurrentItem(tabIndex, false)
                    }
                }
            }
        }
    }

    fun changeTabSelection(tabIndex: Int) {
        // Before the first emission, the adapter is null and the range is empty, so every index is
        // ignored.
        if (tabIndex in 0 until (binding.vpInspiration.adapter?.itemCount ?: 0)) {
            lifecycleScope.launch {
                if (binding.tabInspiration.selectedTabPosition != tabIndex) {
                    binding.vpInspiration.setCurrentItem(tabIndex, false)
                }
            }
        }
    }
}
