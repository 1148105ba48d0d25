/*
 * Hosts the fragment that lists works for which a certificate can be applied, and opens through
 * the companion start method. Once the base class has run onCreate, it styles the system bars with
 * a transparent status bar, light icons and a dark navigation bar, then turns on keyboard
 * handling.
 */
package com.quanoto.idnice.module.asset.cer.canApply

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.gyf.immersionbar.BarParams
import com.gyf.immersionbar.ImmersionBar
import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment
import com.quanoto.idnice.infra.base.ui.R

/**
 * 可申请 证书的列表 Activity
 */

class CanApplyCerWorkListActivity : KLBaseContainerActivity() {
    /**
     * Returns a new CanApplyCerWorkListFragment each time it is called.
     */
    override fun createFragment(): KLBaseFragment {
        return CanApplyCerWorkListFragment()
    }

    companion object{
        fun start(context: Context) {
            context.startActivity(Intent(context, CanApplyCerWorkListActivity::class.java))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBarSetting()
    }

    private fun initBarSetting() {
        val bar = ImmersionBar.with(this)
        bar.statusBarColor(R.color.color_transparent)
        bar.statusBarDarkFont(false)
        bar.navigationBarDarkIcon(false)
        bar.navigationBarColor(R.color.color_1C1D18)
        // Set the bar parameter flag while keeping its companion value unchanged
        val params: BarParams = bar.barParams
        // Reads the existing keyboard mode so that turning on keyboard handling passes that same
        // mode back instead of replacing it.
        val currentValue = params.keyboardMode
        params.keyboardEnable = true
        params.keyboardMode = currentValue
        bar.keyboardEnable(true, currentValue)
        // Applies every setting made above, so the configuration calls must come before it.
        bar.init()
    }
}
