/*
 * Hosts the patent order list screen: the base container activity takes its single fragment from
 * createFragment, and onCreate then styles the status and navigation bars through ImmersionBar.
 * Other screens open it with the companion start helper.
 */
package com.quanoto.idnice.module.asset.patent.order.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.gyf.immersionbar.BarParams
import com.gyf.immersionbar.ImmersionBar
import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment
import com.quanoto.idnice.infra.base.ui.R

/**
 * 专利订单列表
 */
@StabilityInferred(parameters = 1)
class PatentOrderListActivity : KLBaseContainerActivity() {

    override fun createFragment(): KLBaseFragment {
        return ParentOrderListFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 沉浸式状态栏与导航栏
        ImmersionBar.with(this).let {
            it.statusBarColor(R.color.color_transparent)
            it.statusBarDarkFont(false)
            it.navigationBarDarkIcon(false)
            it.navigationBarColor(R.color.color_1C1D18)
            // The current keyboard mode is read first so that turning keyboard handling on keeps
            // that same mode; init() comes last so that every setting above takes effect.
            val params: BarParams = it.barParams
            val m = params.keyboardMode
            params.keyboardEnable = true
            params.keyboardMode = m
            it.keyboardEnable(true, m)
            it.init()
        }
    }

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, PatentOrderListActivity::class.java))
        }
    }
}
