/*
 * Hosts the patent-application entrance screen in a container activity, with a launcher that can
 * hand an optional work-info string to that screen's view model.
 */
package com.quanoto.idnice.module.asset.patent.entrance

import android.content.Context
import android.content.Intent

import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment

class PatentApplyEntranceActivity : KLBaseContainerActivity() {

    override fun createFragment(): KLBaseFragment {
        return PatentApplyEntranceFragment()
    }

    companion object {
        fun start(context: Context, workInfo: String? = null) {
            val intent = Intent(context, PatentApplyEntranceActivity::class.java)
            // The extra is added only when non-null, under the same key the view model reads, so
            // an absent value reaches it as null.
            if (workInfo != null) {
                intent.putExtra(PatentApplyEntranceViewModel.KEY_WORK_INFO, workInfo)
            }
            context.startActivity(intent)
        }
    }
}
