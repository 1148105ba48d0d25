/*
 * Hosts the WeChat phone-binding screen. The container shows a new WechatBindPhoneFragment, and
 * start launches this activity with the caller's login user key put into the intent.
 */
package com.quanoto.idnice.module.account.bind.wechat

import android.content.Context
import android.content.Intent
import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment

/**
 * 微信绑定手机号界面
 */
class WechatBindPhoneActivity : KLBaseContainerActivity() {

    override fun createFragment(): KLBaseFragment {
        return WechatBindPhoneFragment()
    }

    companion object {

        fun start(context: Context, loginUserKey: String) {
            val intent = Intent(context, WechatBindPhoneActivity::class.java).apply {
                // The reader of this extra must use the same "login_user_key" string.
                putExtra("login_user_key", loginUserKey)
            }
            context.startActivity(intent)
        }
    }
}
