/*
 * Hosts MemberCenterFragment in a container activity, and its start helper decides whether and how
 * to launch it: member level type 4 gets a toast and no launch, otherwise an optional package id
 * and push-scene flags are set on the intent.
 */
package com.quanoto.idnice.module.user.member

import android.content.Context
import android.content.Intent
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.util.ScenesJumpHelper

class MemberCenterActivity : KLBaseContainerActivity() {

    override fun createFragment(): KLBaseFragment  = MemberCenterFragment()

    companion object {
        fun start(context: Context, packageId: Int? = null, scene: String? = null) {
            val userInfo = UserAccountManager.userCenterInfo
            userInfo?.memberLevelType?.let {
                // A null user info or level type skips this check, so the activity opens.
                if (it == 4) {
                    "App暂不支持企业会员操作，请前往PC端!".showToast()
                    return
                }
            }
            val intent = Intent(context, MemberCenterActivity::class.java)
            packageId?.let {
                // MemberCenterViewModel reads this back from SavedStateHandle under the same key.
                intent.putExtra(MemberCenterViewModel.KEY_PACKAGE_ID, it)
            }
            if (scene == ScenesJumpHelper.FROM_SCENE_PUSH) {
                // Push-scene launches may come from a non-activity context, so the new-task flag
                // is set.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            context.startActivity(intent)
        }
    }
}
