/*
 * Hosts CrowdfundingGuideFragment as its only screen; start launches it with no extras and no
 * intent flags.
 */
package com.quanoto.idnice.module.user.crowdfunding

import android.content.Context
import android.content.Intent
import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment

/**
 * 众筹指南。
 */
class CrowdfundingGuideActivity : KLBaseContainerActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CrowdfundingGuideActivity::class.java))
        }
    }

    override fun createFragment(): KLBaseFragment = CrowdfundingGuideFragment()
}
