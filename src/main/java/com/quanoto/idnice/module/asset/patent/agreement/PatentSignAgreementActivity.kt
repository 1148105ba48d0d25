/*
 * Hosts the agreement fragment. start puts the URL in the intent under the same key the view model
 * reads from saved state, then launches the activity.
 */
package com.quanoto.idnice.module.asset.patent.agreement

import android.content.Context
import android.content.Intent

import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment

class PatentSignAgreementActivity : KLBaseContainerActivity() {
    override fun createFragment(): KLBaseFragment {
        return ParentSignAgreementFragment()
    }

    companion object {

        fun start(context: Context, agreementUrl: String) {
            val intent = Intent(context, PatentSignAgreementActivity::class.java)
            intent.putExtra(PatentSignAgreementViewModel.KEY_AGREEMENT_URL, agreementUrl)
            context.startActivity(intent)
        }
    }
}
