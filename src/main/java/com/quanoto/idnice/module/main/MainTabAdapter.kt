/*
 * Supplies the four fragments of the main ViewPager2, one per position. Each instance it creates
 * is recorded, so callers can reach the live fragment through getFragment.
 */
package com.quanoto.idnice.module.main

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.module.asset.AssetsTabFragment
import com.quanoto.idnice.module.asset.works.generate.WorkGenerate2Fragment
import com.quanoto.idnice.module.inspiration.InspirationTabFragment
import com.quanoto.idnice.module.user.PersonalCenterFragment

class MainTabAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    
    /**
     * Filled only in createFragment. A position not yet created gives null, and a recreated page
     * replaces the older entry.
     */
    private val fragments = mutableMapOf<Int, Fragment>()
    
    override fun createFragment(position: Int): Fragment {
        val fragment: KLBaseVBFragment<*> = when (position) {
            0 -> InspirationTabFragment.newInstance()
            1 -> WorkGenerate2Fragment.newInstance()
            2 -> AssetsTabFragment.newInstance()
            3 -> PersonalCenterFragment.newInstance()
            else -> PersonalCenterFragment.newInstance()
        }
        fragments[position] = fragment
        return fragment
    }
    
    fun getFragment(position: Int): Fragment? {
        return fragments[position]
    }
    
    override fun getItemId(position: Int): Long {
        // Int.hashCode is the value itself, so the ids are 0 to 3 and match the positions.
        return position.hashCode().toLong()
    }
    
    override fun getItemCount(): Int {
        return 4
    }
}
