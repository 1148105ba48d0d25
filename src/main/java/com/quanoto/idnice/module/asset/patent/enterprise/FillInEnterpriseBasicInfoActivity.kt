/*
 * Hosts FillInEnterpriseBasicInfoFragment in a container activity; start() launches it and adds
 * the optional workInfo string as an extra.
 */
package com.quanoto.idnice.module.asset.patent.enterprise

import android.content.Context
import android.content.Intent

import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment

class FillInEnterpriseBasicInfoActivity : KLBaseContainerActivity() {
    override fun createFragment(): KLBaseFragment {
        return FillInEnterpriseBasicInfoFragment()
    }

    companion object {
        fun start(context: Context, workInfo: String? = null) {
            context.startActivity(Intent(context, FillInEnterpriseBasicInfoActivity::class.java).apply {
                // The key is left out when workInfo is null, so readers treat absence and null
                // alike.
                if (workInfo != null) {
                    putExtra("workInfo", workInfo)
                }
            })
        }
    }
}
