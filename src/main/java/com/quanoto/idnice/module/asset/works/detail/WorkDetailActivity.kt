/*
 * Opens a container activity whose single fragment is a WorkDetailFragment, passing the work id to
 * it through the launch intent.
 */
package com.quanoto.idnice.module.asset.works.detail

import android.content.Context
import android.content.Intent
import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment
import com.quanoto.idnice.util.ScenesJumpHelper

class WorkDetailActivity : KLBaseContainerActivity() {

    companion object {
        fun start(context: Context, ideaId: Int, from: String? = null) {
            val intent = Intent(context, WorkDetailActivity::class.java)
            // The id goes under the "ideaId" extra key.
            intent.putExtra("ideaId", ideaId)

            // Only the push scene adds NEW_TASK, which lets a non-activity context start it, and
            // CLEAR_TOP, which drops activities above an existing instance.
            if (ScenesJumpHelper.FROM_SCENE_PUSH == from) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            context.startActivity(intent)
        }
    }

    override fun createFragment(): KLBaseFragment{
        return WorkDetailFragment()
    }
}
