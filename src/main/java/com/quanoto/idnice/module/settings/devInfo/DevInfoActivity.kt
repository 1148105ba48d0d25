/*
 * Hosts DevInfoFragment as its only content through the container base class, and start opens this
 * page from any Context.
 */
package com.quanoto.idnice.module.settings.devInfo

import android.content.Context
import android.content.Intent
import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment

class DevInfoActivity : KLBaseContainerActivity() {
	override fun createFragment(): KLBaseFragment {
		return DevInfoFragment()
	}

	companion object {
		fun start(context: Context) {
			context.startActivity(Intent(context, DevInfoActivity::class.java))
		}
	}

}
