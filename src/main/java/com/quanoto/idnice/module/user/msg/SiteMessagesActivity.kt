/*
 * Hosts SiteMessagesFragment; start opens it and adds intent flags only when the caller reports a
 * push as the source.
 */
package com.quanoto.idnice.module.user.msg

import android.content.Context
import android.content.Intent
import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment
import com.quanoto.idnice.util.ScenesJumpHelper

/**
 * 站内消息：系统通知列表（带标题栏与消息设置入口）。
 */
class SiteMessagesActivity : KLBaseContainerActivity() {

    companion object {
        fun start(context: Context, fromType: String? = null) {
            val intent = Intent(context, SiteMessagesActivity::class.java)
            // NEW_TASK allows the start from outside an activity, and CLEAR_TOP clears activities
            // above an existing instance in the task. Any other fromType, null included, starts it
            // with no flags.
            if (fromType == ScenesJumpHelper.FROM_SCENE_PUSH) {
                // A push may start this from a non-Activity context.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            context.startActivity(intent)
        }
    }

    override fun createFragment(): KLBaseFragment = SiteMessagesFragment.newInstance()
}
