/*
 * Launches the debug screen: start opens this activity from a Context, and createFragment gives
 * the container base a new DebugFragment as its content.
 */
package com.quanoto.idnice.module.settings.debug

import android.content.Context
import android.content.Intent
import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment

class DebugActivity : KLBaseContainerActivity() {

    override fun createFragment(): KLBaseFragment {
        return DebugFragment()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, DebugActivity::class.java))
        }
    }
}
