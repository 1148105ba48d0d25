/*
 * Launches a web page screen. start puts the URL, title and right-more flag into an Intent under
 * the keys that WebViewModel reads from its SavedStateHandle, then starts this activity. The
 * activity itself only supplies a CommonWebFragment through createFragment.
 */
package com.quanoto.idnice.infra.base.ui.webview.ui

import android.content.Context
import android.content.Intent

import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment
import com.quanoto.idnice.infra.base.ui.webview.ui.WebViewModel.Companion.WEB_ADD_RIGHT_MORE
import com.quanoto.idnice.infra.base.ui.webview.ui.WebViewModel.Companion.WEB_TITLE
import com.quanoto.idnice.infra.base.ui.webview.ui.WebViewModel.Companion.WEB_URL

class CommonWebActivity : KLBaseContainerActivity() {
    companion object {
        fun start(
            context: Context, url: String,
            title: String = "",
            isAddRightMore: Boolean = false,
            launchMode: String? = null
        ) {
            val intent = Intent(context, CommonWebActivity::class.java)
            intent.putExtra(WEB_URL, url)
            intent.putExtra(WEB_TITLE, title)
            intent.putExtra(WEB_ADD_RIGHT_MORE, isAddRightMore)
            // Only the exact string "PUSH" sets NEW_TASK and CLEAR_TOP. A null launchMode or any
            // other value keeps the default launch flags.
            if (launchMode == "PUSH") {
                intent.flags =
                    (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            context.startActivity(intent)
        }
    }

    override fun createFragment(): KLBaseFragment {
        return CommonWebFragment()
    }
}
