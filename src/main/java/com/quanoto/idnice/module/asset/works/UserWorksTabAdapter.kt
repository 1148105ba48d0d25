/*
 * Supplies the three pages of a ViewPager2 works tab, each a UserWorksFragment built with a
 * different integer argument. Each created page is also recorded by position so the host can reach
 * it later through getFragment.
 */
package com.quanoto.idnice.module.asset.works

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quanoto.idnice.module.asset.works.user.UserWorksFragment
import com.quanoto.idnice.module.asset.works.user.UserWorksViewModel

class UserWorksTabAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * Filled only by createFragment, so a position has no entry until ViewPager2 has asked for
     * that page.
     */
    private val fragments = mutableMapOf<Int, Fragment>()

    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        val f = when (position) {
            0 -> UserWorksFragment.newInstance(UserWorksViewModel.POST_WORKS_ALL)
            1 -> UserWorksFragment.newInstance(1)
            2 -> UserWorksFragment.newInstance(2)
            else -> UserWorksFragment.newInstance(UserWorksViewModel.POST_WORKS_ALL)
        }
        // Saving before returning means a later createFragment for the same position replaces the
        // earlier entry.
        fragments[position] = f
        return f
    }

    /**
     * Returns null for any position that has not been created yet.
     */
    fun getFragment(position: Int): Fragment? = fragments[position]

    /**
     * An Int's hashCode is its own value, so position 2 gets item id 2 and ids stay stable per
     * position.
     */
    override fun getItemId(position: Int): Long = position.hashCode().toLong()
}
