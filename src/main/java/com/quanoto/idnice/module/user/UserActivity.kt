/*
 * Hosts a UserFragment in a container activity; start launches it with the separate-page flag set
 * to true.
 */
package com.quanoto.idnice.module.user

import android.content.Context
import android.content.Intent

import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment

class UserActivity : KLBaseContainerActivity() {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context,UserActivity::class.java)
            // This key matches the one UserViewModel reads its separate-page flag from.
            intent.putExtra(UserViewModel.IS_SEPARATE_PAGE,true)
            context.startActivity(intent)
        }
    }
    override fun createFragment(): KLBaseFragment {
        return UserFragment()
    }
}
