/*
 * Hosts InviteFriendsForRewardsFragment in a container activity, and gives callers a start helper
 * that opens the screen with an intent that carries no extras.
 */
package com.quanoto.idnice.module.user.invite

import android.content.Context
import android.content.Intent
import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment

/**
 * @Description 邀请好友享奖励 activity
 */
class InviteFriendsForRewardsActivity : KLBaseContainerActivity() {
    /**
     * The fragment does all the screen's work, so this activity only supplies it.
     */
    override fun createFragment(): KLBaseFragment = InviteFriendsForRewardsFragment()

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, InviteFriendsForRewardsActivity::class.java))
        }
    }
}
