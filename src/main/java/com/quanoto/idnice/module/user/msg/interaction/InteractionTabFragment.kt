/*
 * Shows the interaction page: a ViewPager2 fed by InteractionTabAdapter, linked to a TabLayout
 * whose titles come from a local list indexed by page position. initView runs from onViewCreated.
 * It sets the adapter, styles the tab strip and attaches the mediator, then removes each tab's
 * background, foreground and long-press behaviour. The list holds three titles, one for each of
 * the adapter's three pages.
 */
package com.quanoto.idnice.module.user.msg.interaction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels

import com.google.android.material.tabs.TabLayout
import com.quanoto.idnice.R
import com.quanoto.idnice.databinding.FragmentTabInteractionBinding
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.components.KLTabLayoutMediator
import com.quanoto.idnice.infra.common.utils.dp2px
import com.loper7.tab_expand.indicator.LinearIndicator
import com.loper7.tab_expand.text.BaseText

/**
 * 消息-互动
 *
 */
class InteractionTabFragment : KLBaseVBFragment<FragmentTabInteractionBinding>() {
    private val tabAdapter by lazy { InteractionTabAdapter(this) }
    override val viewModel by viewModels<InteractionTabViewModel>()
    companion object {
        fun newInstance() = InteractionTabFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTabInteractionBinding {
        return FragmentTabInteractionBinding.inflate(layoutInflater, container, false)
    }

    private fun initView() {
        binding.vpInteraction.adapter = tabAdapter
        binding.tabInteraction.setTabStyle()
        // With three pages and a limit of 2, every page stays created whichever one is shown; for
        // example, from page 0 both pages 1 and 2 are in range.
        binding.vpInteraction.offscreenPageLimit = 2
        val tabTitles: ArrayList<String> = ArrayList()
        tabTitles.add("认可")
        tabTitles.add("关注")
        tabTitles.add("收藏")

        KLTabLayoutMediator(binding.tabInteraction, binding.vpInteraction,
            false, true) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()

        // This runs after attach so that the tabs the mediator added are present; tabCount is 3
        // here.
        for (i in 0 until binding.tabInteraction.tabCount) {
            val tabView = binding.tabInteraction.getTabAt(i)?.view
            tabView?.background = null
            tabView?.isLongClickable = false
            tabView?.foreground = null
            // Returning true consumes the long press, so the tab does nothing when held.
            tabView?.setOnLongClickListener {
                return@setOnLongClickListener true
            }
        }

        binding.vpInteraction.setCurrentItem(0, false)
    }

    /**
     * Both styling objects are created by reflection through their no-argument constructors and
     * then configured by assigning fields against this TabLayout.
     */
    private fun TabLayout.setTabStyle() {
        // Tab text style: bold flag and 15sp text size for both states
        val text = BaseText::class.java.newInstance()
        text.a = this
        text.b = true
        text.c = 15f
        text.d = 15f
        text.a()

        // Indicator: 20dp wide, 4dp high, bottom gravity, orange color
        val indicator = LinearIndicator::class.java.newInstance()
        indicator.c = this
        // dp2px converts the dp values to pixels, so the indicator keeps its size across screen
        // densities.
        indicator.b = 4.dp2px()
        indicator.a = 20.dp2px()
        indicator.c?.setSelectedTabIndicatorGravity(TabLayout.INDICATOR_GRAVITY_BOTTOM)
        val indicatorColor = ContextCompat.getColor(requireContext(), R.color.color_FF7E00)
        indicator.c?.setSelectedTabIndicatorColor(indicatorColor)
        indicator.a()
    }
}
