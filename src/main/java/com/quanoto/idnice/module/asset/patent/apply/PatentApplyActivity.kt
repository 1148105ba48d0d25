/*
 * Opens a container activity whose only screen is a PatentApplyFragment, passing an integer type
 * and up to three optional string payloads as intent extras; start() builds the intent and
 * createFragment() supplies the content.
 */
package com.quanoto.idnice.module.asset.patent.apply

import android.content.Context
import android.content.Intent

import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment

class PatentApplyActivity : KLBaseContainerActivity() {
    override fun createFragment(): KLBaseFragment {
        return PatentApplyFragment()
    }

    companion object {
        /**
         * type defaults to 1 and is always written, while each string extra is added only when
         * non-null, so the receiver sees a missing key rather than a null value; the enterprise
         * key is spelled "EnterpriseBasicInfo" with capitals, and readers must match it exactly.
         */
        fun start(
            context: Context, type: Int = 1, workInfo: String? = null,
            enterpriseBasicInfo: String? = null,
            orderDetailJson: String? = null,
        ) {
            context.startActivity(
                Intent(context, PatentApplyActivity::class.java).apply {
                    putExtra("type", type)
                    if (workInfo != null) {
                        putExtra("workInfo", workInfo)
                    }
                    if (enterpriseBasicInfo != null) {
                        putExtra("EnterpriseBasicInfo", enterpriseBasicInfo)
                    }
                    if (orderDetailJson != null) {
                        putExtra("orderDetailJson", orderDetailJson)
                    }
                }
            )
        }
    }
}
