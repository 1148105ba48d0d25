/*
 * Container activity whose only content is a MessageSettingsFragment; start opens it from the
 * given context.
 */
package com.quanoto.idnice.module.user.msg.set

import android.content.Context
import android.content.Intent
import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment

class MessageSettingsActivity : KLBaseContainerActivity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MessageSettingsActivity::class.java)
            context.startActivity(intent)
        }
    }
    /**
     * The base container asks for its fragment through this method.
     */
    override fun createFragment(): KLBaseFragment {
        return MessageSettingsFragment()
    }
}
