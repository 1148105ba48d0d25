/*
 * Hosts the settings screen: the base container activity takes its content from createFragment,
 * here a new SettingsFragment, and start opens this activity from a Context.
 */
package com.quanoto.idnice.module.settings

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment

@StabilityInferred(parameters = 1)
class SettingsActivity : KLBaseContainerActivity() {
    override fun createFragment(): KLBaseFragment = SettingsFragment()

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, SettingsActivity::class.java)
            context.startActivity(intent)
        }
    }
}
