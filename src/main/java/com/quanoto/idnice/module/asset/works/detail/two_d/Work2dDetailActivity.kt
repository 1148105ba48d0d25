/*
 * Opens a container activity whose content is a Work2dDetailFragment, handing it the work id
 * through the intent's "ideaId" extra.
 */
package com.quanoto.idnice.module.asset.works.detail.two_d

import android.content.Context
import android.content.Intent
import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment
import com.quanoto.idnice.util.ScenesJumpHelper

class Work2dDetailActivity : KLBaseContainerActivity() {

    companion object {
        fun start(context: Context, ideaId: Int, from: String? = null) {
            val intent = Intent(context, Work2dDetailActivity::class.java)
            intent.putExtra("ideaId", ideaId)

            // Only for the push scene does it add NEW_TASK and CLEAR_TOP, so starting from a
            // non-activity context works and an existing instance is brought forward.
            if (ScenesJumpHelper.FROM_SCENE_PUSH == from) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            context.startActivity(intent)
        }
    }

    override fun createFragment(): KLBaseFragment {
        return Work2dDetailFragment()
    }


}
