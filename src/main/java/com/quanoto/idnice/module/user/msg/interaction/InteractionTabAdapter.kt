/*
 * Supplies three pages to a ViewPager2 and builds an OpenWorksFragment for each position. It keeps
 * the latest instance per position so the host can reach a page through getFragment, which returns
 * null until that page has been created.
 */
package com.quanoto.idnice.module.user.msg.interaction

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.quanoto.idnice.module.asset.patent.PatentListFragment
import com.quanoto.idnice.module.inspiration.open.OpenWorksFragment

/**
 * 3个tab的VP适配器
 *
 */
class InteractionTabAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    private val fragments = mutableMapOf<Int, Fragment>()
    override fun getItemCount(): Int {
        return 3
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = when (position) {
            0 -> OpenWorksFragment.newInstance(3)
            1 -> OpenWorksFragment.newInstance(1)
            2 -> OpenWorksFragment.newInstance(3)
            else -> PatentListFragment.newInstance()
        }
        fragments[position] = fragment
        return fragment
    }

    fun getFragment(position: Int): Fragment? = fragments[position]
    override fun getItemId(position: Int): Long {
        // Int.hashCode returns the value itself, so the item ids are 0, 1 and 2, equal to the
        // positions.
        return position.hashCode().toLong()
    }
}
