/*
 * Hosts OpenWorkDetailFragment in a container activity; start builds the launch intent carrying
 * the idea id.
 */
package com.quanoto.idnice.module.inspiration.open.detail

import android.content.Context
import android.content.Intent
import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment

class OpenWorkDetailActivity : KLBaseContainerActivity() {

    override fun createFragment(): KLBaseFragment {
        return OpenWorkDetailFragment()
    }

    companion object {

        fun start(context: Context, ideaId: Int) {
            val intent = Intent(context, OpenWorkDetailActivity::class.java)
            // The id travels under the extra key "ideaId", so any reader must use that exact key.
            intent.putExtra("ideaId", ideaId)
            context.startActivity(intent)
        }
    }

}
