/*
 * Hosts the phone-rebinding fragment in a base container activity, and its start helper launches
 * the activity with the current number as an intent extra.
 */
package com.quanoto.idnice.module.account.bind.update

import android.content.Context
import android.content.Intent
import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment

class BindPhoneActivity : KLBaseContainerActivity() {
    override fun createFragment(): KLBaseFragment {
        return BindPhoneFragment()
    }

    companion object {
        fun start(context: Context, oldPhoneNumber: String) {
            val intent = Intent(context, BindPhoneActivity::class.java)
            // Extras are looked up by this exact, case-sensitive key.
            intent.putExtra("phone_Number", oldPhoneNumber)
            context.startActivity(intent)
        }
    }
}
