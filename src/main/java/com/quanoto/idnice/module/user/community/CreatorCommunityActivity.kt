/*
 * Hosts CreatorCommunityFragment as its only screen. start puts the QR code url in the intent
 * under the fragment's key, and the fragment reads it back from the activity's intent.
 */
package com.quanoto.idnice.module.user.community

import android.content.Context
import android.content.Intent
import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment

/**
 * 创作者社群：展示微信群二维码。
 */
class CreatorCommunityActivity : KLBaseContainerActivity() {

    companion object {
        fun start(context: Context, qrcodeUrl: String) {
            val intent = Intent(context, CreatorCommunityActivity::class.java)
            intent.putExtra(CreatorCommunityFragment.KEY_QRCODE_URL, qrcodeUrl)
            context.startActivity(intent)
        }
    }

    override fun createFragment(): KLBaseFragment = CreatorCommunityFragment()
}
