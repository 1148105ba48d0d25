/*
 * Builds the assets screen: a title bar placed below the status bar over a ViewPager2 with three
 * asset pages. The pages change only through the tab strip. onViewCreated runs initView after
 * super.onViewCreated. initView sets the adapter, attaches the tab mediator with fixed titles,
 * removes long-press and background effects from each tab, then shows the first page.
 * changeTabSelection lets callers switch pages by index.
 */
package com.quanoto.idnice.module.asset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.google.android.material.tabs.TabLayoutMediator
import com.quanoto.idnice.databinding.FragmentAssetsTabBinding
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.components.KLTabLayoutMediator
import com.quanoto.idnice.infra.common.utils.dp2px

import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class AssetsTabFragment :
  KLBaseVBFragment<FragmentAssetsTabBinding>() {

  override val viewModel by viewModels<AssetsTabViewModel>()

  private val tabAdapter by lazy { AssetsTabAdapter(this) }

  private fun FragmentAssetsTabBinding.initView() {
    // 设置标题栏间距
    val statusBarHeight = statusBarHeight()
    // A reported height of 0 leaves the layout's own padding and height as they are. A 24-pixel
    // status bar, for example, gives a title height of 24 plus 44 dp in pixels.
    if (statusBarHeight > 0) {
      clTitle.setPadding(0, statusBarHeight, 0, 0)
      clTitle.layoutParams.height = statusBarHeight + dp2px(44)
    }

    // 设置ViewPager
    vpAssets.adapter = tabAdapter
    // A limit of 2 keeps every other page alive next to the current one, so all three pages stay
    // alive.
    vpAssets.offscreenPageLimit = 2
    // 禁用左右滑动，只通过 TAB 切换
    vpAssets.isUserInputEnabled = false

    // 设置TabLayout
    val tabTitles = arrayListOf("创意作品", "公证存证", "外观专利")
    KLTabLayoutMediator(
      tabAssets, vpAssets, autoRefresh = false, smoothScroll = true,
      tabConfigurationStrategy = TabLayoutMediator.TabConfigurationStrategy { tab, position ->
        tab.text = tabTitles[position]
      }
    ).attach()

    // 禁用 Tab 长按事件
    for (i in 0 until tabAssets.tabCount) {
      val tab = tabAssets.getTabAt(i)
      tab?.view?.apply {
        background = null
        isLongClickable = false
        foreground = null
        setOnLongClickListener { true }
      }
    }

    vpAssets.setCurrentItem(0, false)
  }

  fun changeTabSelection(targetIndex: Int) {
    // Indexes outside the adapter's range are ignored, and so is every index when no adapter is
    // set.
    if (targetIndex < 0 || targetIndex >= (binding.vpAssets.adapter?.itemCount ?: 0)) return
    lifecycleScope.launch {
      // Skips the switch when that tab is already selected. The jump has no animation.
      if (binding.tabAssets.selectedTabPosition != targetIndex) {
        binding.vpAssets.setCurrentItem(targetIndex, false)
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.initView()
  }

  companion object {
    fun newInstance() = AssetsTabFragment()
  }

  override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAssetsTabBinding {
    return FragmentAssetsTabBinding.inflate(layoutInflater, container, false)
  }
}
