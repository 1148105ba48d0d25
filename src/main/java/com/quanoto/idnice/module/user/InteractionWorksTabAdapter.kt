/*
 * Supplies the two pages of a ViewPager2 tab pager, building a fresh fragment for each position
 * and recording each created instance in a map keyed by position.
 */
package com.quanoto.idnice.module.user

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.quanoto.idnice.module.user.open.UserOpenWorksFragment
import com.quanoto.idnice.module.user.recognize.RecognizeWorksFragment

class InteractionWorksTabAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val fragments = mutableMapOf<Int, Fragment>()

    override fun createFragment(position: Int): Fragment {
        // Position 0 and any position outside 0 and 1 give the open-works page; position 1 gives
        // the recognize-works page.
        val fragment = when (position) {
            0 -> UserOpenWorksFragment.newInstance()
            1 -> RecognizeWorksFragment.newInstance()
            else -> UserOpenWorksFragment.newInstance()
        }
        fragments[position] = fragment

        return fragment
    }

    override fun getItemId(position: Int): Long {
        // For an Int, hashCode is the value itself, so position 1 gets item id 1.
        return position.hashCode().toLong()
    }

    override fun getItemCount(): Int = 2
}
