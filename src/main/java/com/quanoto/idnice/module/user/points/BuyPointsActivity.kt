/*
 * Hosts BuyPointsFragment in a container activity and provides a start helper that builds and
 * fires the launch intent.
 */
package com.quanoto.idnice.module.user.points

import android.content.Context
import android.content.Intent
import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment
import com.quanoto.idnice.util.ScenesJumpHelper

class BuyPointsActivity : KLBaseContainerActivity() {

    override fun createFragment(): KLBaseFragment {
        return BuyPointsFragment()
    }

    companion object {

        fun start(context: Context, packageId: Int? = null, fromSceneValue: String? = null) {
            val intent = Intent(context, BuyPointsActivity::class.java)
            // The extra is added only when a package is given, so it is absent rather than set to
            // a default.
            if (packageId != null) {
                intent.putExtra("packageId", packageId)
            }
            // For the push scene, NEW_TASK allows starting from a non-activity context, and
            // CLEAR_TOP brings an existing instance forward by clearing activities above it.
            if (fromSceneValue == ScenesJumpHelper.FROM_SCENE_PUSH) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            context.startActivity(intent)
        }

    }
}
