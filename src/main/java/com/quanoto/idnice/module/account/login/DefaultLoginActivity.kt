/*
 * Hosts DefaultLoginFragment in a container activity that opts out of finishing for re-login, and
 * offers a start helper usable from any Context.
 */
package com.quanoto.idnice.module.account.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment

class DefaultLoginActivity : KLBaseContainerActivity() {

    override fun createFragment(): KLBaseFragment = DefaultLoginFragment()

    override fun needFinishToReLogin() = false

    companion object {
        fun start(context: Context) {
            Intent(context, DefaultLoginActivity::class.java).let { intent ->
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }
    }
}
