/*
 * Gives ViewPager2 one fragment per IndexTab, chosen by the tab's type. Each created fragment is
 * recorded by position, so the host can reach the live page through getFragment.
 */
package com.quanoto.idnice.module.inspiration

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quanoto.idnice.deps.service.model.response.IndexTab
import com.quanoto.idnice.module.asset.patent.PatentListFragment
import com.quanoto.idnice.module.inspiration.open.OpenWorksFragment
import com.quanoto.idnice.module.inspiration.template.list.HomeTemplateFragment

class InspirationTabAdapter(fragment: Fragment, val mTabs: List<IndexTab>) : FragmentStateAdapter(fragment) {
    private val fragments = mutableMapOf<Int, Fragment>()

    override fun getItemCount(): Int {
        return mTabs.size
    }

    override fun createFragment(position: Int): Fragment {
        // Type 1 gives the template list, types 2 and 3 both give OpenWorksFragment with argument
        // 1 or 3, and any other type gives the patent list.
        return when (mTabs[position].type) {
            1 -> HomeTemplateFragment.newInstance()
            2 -> OpenWorksFragment.newInstance(1)
            3 -> OpenWorksFragment.newInstance(3)
            else -> PatentListFragment.newInstance()
        }.also {
            fragments[position] = it
        }
    }

    /**
     * Returns the fragment this adapter last created for the position, or null if none has been
     * created yet.
     */
    fun getFragment(position: Int): Fragment? {
        return fragments[position]
    }

    override fun getItemId(position: Int): Long {
        // Int.hashCode() returns the value itself, so each page's id equals its position.
        return position.hashCode().toLong()
    }
}
