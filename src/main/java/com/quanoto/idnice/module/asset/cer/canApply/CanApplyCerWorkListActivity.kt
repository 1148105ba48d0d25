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
     * Each call returns a new fragment, which supplies this screen's list.
     */
    override fun createFragment(): KLBaseFragment {
        return CanApplyCerWorkListFragment()
    }

    companion object{
        /**
         * Starts the screen with no extras, so callers need pass nothing but a Context.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, CanApplyCerWorkListActivity::class.java))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBarSetting()
    }

    private fun initBarSetting() {
        val bar = ImmersionBar.r(this)
        bar.o(R.color.color_transparent)
        bar.p(false)
        bar.k(false)
        bar.j(R.color.color_1C1D18)
        // Set the bar parameter flag while keeping its companion value unchanged
        val params: BarParams = bar.k
        val currentValue = params.m
        params.l = true
        params.m = currentValue
        bar.q = true
        // Called last, after every setting above and the params fields have been assigned.
        bar.h()
    }
}
