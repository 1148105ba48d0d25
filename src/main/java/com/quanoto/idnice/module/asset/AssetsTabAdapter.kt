/*
 * Supplies the three asset pages to a ViewPager2. It creates each page fragment when asked and
 * keeps it by position so the hosting screen can look it up later.
 */
package com.quanoto.idnice.module.asset

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.quanoto.idnice.module.asset.cer.list.UserCerListFragment
import com.quanoto.idnice.module.asset.patent.PatentListFragment
import com.quanoto.idnice.module.asset.works.WorksTabFragment

@StabilityInferred(parameters = 0)
class AssetsTabAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

  /**
   * Holds the last fragment created for each position. A position has no entry until its page has
   * been created, so getFragment returns null before then.
   */
  private val fragments = mutableMapOf<Int, Fragment>()

  override fun getItemCount(): Int = 3

  override fun createFragment(position: Int): Fragment {
    return when (position) {
      0 -> WorksTabFragment.newInstance()
      1 -> UserCerListFragment.newInstance()
      2 -> PatentListFragment.newInstance()
      else -> PatentListFragment.newInstance()
    }.also { fragment ->
      fragments[position] = fragment
    }
  }

  fun getFragment(position: Int): Fragment? = fragments[position]

  /**
   * An Int's hashCode is its own value, so the ids are 0, 1 and 2, one fixed id for each position.
   */
  override fun getItemId(position: Int): Long = position.hashCode().toLong()
}
