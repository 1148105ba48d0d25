/*
 * Hosts the open-work operation screen: a static helper launches the activity with a work-detail
 * JSON extra, which its view model reads from saved state, while the activity supplies only its
 * fragment.
 */
package com.quanoto.idnice.module.asset.works.operation

import android.content.Context
import android.content.Intent

import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment

class OpenWorkOperationActivity : KLBaseContainerActivity() {

    companion object {
        fun start(context: Context, workInfoDetailJson: String) {
            val intent = Intent(context, OpenWorkOperationActivity::class.java)
            // The extra key comes from the view model so launcher and reader agree on it.
            intent.putExtra(OpenWorkOperationViewModel.KEY_WORK_INFO_DETAIL_JSON, workInfoDetailJson)
            context.startActivity(intent)
        }
    }

    override fun createFragment(): KLBaseFragment {
        return OpenWorkOperationFragment()
    }

}
