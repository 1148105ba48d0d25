/*
 * Hosts an ApplyWorkCerFragment in the base container activity, with a start helper that launches
 * it carrying an idea id, product name and cover image as intent extras.
 */
package com.quanoto.idnice.module.asset.cer.apply

import android.content.Context
import android.content.Intent

import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment

class ApplyWorkCerActivity : KLBaseContainerActivity() {

    override fun createFragment(): KLBaseFragment {
        return ApplyWorkCerFragment()
    }

    companion object {
        fun start(context: Context, ideaId: Int, productName: String, coverImage: String) {
            val intent = Intent(context, ApplyWorkCerActivity::class.java).apply {
                // Keys are string literals, so readers must use the same keys and types: Int for
                // ideaId, String for the others.
                putExtra("ideaId", ideaId)
                putExtra("productName", productName)
                putExtra("coverImage", coverImage)
            }
            context.startActivity(intent)
        }
    }
}
