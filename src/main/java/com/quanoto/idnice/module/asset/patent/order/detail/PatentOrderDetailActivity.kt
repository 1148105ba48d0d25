/*
 * Hosts PatentOrderDetailFragment in a container activity, and callers open it through start,
 * which passes an Int id as the "id" extra.
 */
package com.quanoto.idnice.module.asset.patent.order.detail

import android.content.Context
import android.content.Intent

import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment

class PatentOrderDetailActivity : KLBaseContainerActivity() {
    override fun createFragment(): KLBaseFragment = PatentOrderDetailFragment()

    companion object {
        fun start(context: Context, id: Int) {
            val intent = Intent(context, PatentOrderDetailActivity::class.java).apply {
                putExtra("id", id)
            }
            // No FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity, because
            // starting from a non-activity context without that flag can fail.
            context.startActivity(intent)
        }
    }
}
