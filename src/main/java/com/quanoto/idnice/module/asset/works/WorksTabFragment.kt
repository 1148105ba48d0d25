/*
 * Hosts the three works pages with their tabs, and shows a generate button for the current page
 * only when that page has reported items. sceneHasItems caches each page's last report by
 * position. Pages write to it through checkUpdateGenerateViewShow, and the page-change callback
 * reads it when the user switches pages. A tap on the button starts MainActivity with 1 for a
 * logged-in user, or the login screen otherwise.
 */
package com.quanoto.idnice.module.asset.works

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.databinding.FragmentUserWorksTabBinding
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.components.KLTabLayoutMediator
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.visibleOrGone
import com.quanoto.idnice.module.account.login.DefaultLoginActivity
import com.quanoto.idnice.module.main.MainActivity

/**
 * My works in the assets tab: the same three pages as the user center (all / 2D / 3D), with a
 * generate button shown while the current page has works (an empty page has its own button).
 */
class WorksTabFragment : KLBaseVBFragment<FragmentUserWorksTabBinding>() {

    companion object {
        fun newInstance() = WorksTabFragment()
    }

    override val viewModel: WorksTabViewModel by viewModels()
    private val tabAdapter by lazy { UserWorksTabAdapter(this) }
    private val titles = arrayListOf("创意作品", "2D图", "3D图")
    /**
     * Last reported has-items flag per page position; a position with no entry yet counts as
     * empty.
     */
    private val sceneHasItems = mutableMapOf<Int, Boolean>()

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentUserWorksTabBinding {
        return FragmentUserWorksTabBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.vpWorks.adapter = tabAdapter
        // Keeps up to two pages on each side alive, so all three pages are created and can report
        // their items before they are shown.
        binding.vpWorks.offscreenPageLimit = 2
        KLTabLayoutMediator(binding.tabWorks, binding.vpWorks, false, true) { tab, position ->
            tab.text = titles[position]
        }.attach()
        binding.vpWorks.registerOnPageChangeCallback(object : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // A page that has not reported yet reads as null here, so the button stays hidden.
                binding.tvGenerate.visibleOrGone(sceneHasItems[position] == true)
            }
        })
        // Hidden until the current page reports that it has items.
        binding.tvGenerate.visibleOrGone(false)
        binding.tvGenerate.clickNoRepeat {
            activity?.let {
                // Logged-out users are sent to login with a toast instead of the creation screen.
                if (UserAccountManager.isLogin()) {
                    MainActivity.start(it, 1)
                } else {
                    DefaultLoginActivity.start(it)
                    showToast("请先登录后创作")
                }
            }
        }
    }

    /**
     * Called by each UserWorksFragment page after a load; scene 0 (all), 1 (2D), 2 (3D) is also the
     * page position.
     */
    fun checkUpdateGenerateViewShow(scene: Int, hasItems: Boolean) {
        sceneHasItems[scene] = hasItems
        // A report from a page other than the current one is only cached. The isAdded and view
        // checks keep the binding from being touched when no view exists.
        if (isAdded && view != null && binding.vpWorks.currentItem == scene) {
            binding.tvGenerate.visibleOrGone(hasItems)
        }
    }
}
