/*
 * Hosts the help-and-feedback screen as a container activity whose content is a new
 * HelpFeedbackFragment. Its companion start helper launches it from a given Context.
 */
package com.quanoto.idnice.module.settings.feedback

import android.content.Context
import android.content.Intent
import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment

class HelpFeedbackActivity : KLBaseContainerActivity() {
    override fun createFragment(): KLBaseFragment = HelpFeedbackFragment()

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, HelpFeedbackActivity::class.java))
        }
    }
}
