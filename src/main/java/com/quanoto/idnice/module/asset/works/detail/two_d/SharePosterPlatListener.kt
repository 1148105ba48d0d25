/*
 * Reacts to the platform chosen in the share dialog: "Wechat" shares a link to the work that names
 * the current user as inviter, "WechatMoments" draws the poster view into a bitmap and shares that
 * image, and any other value does nothing.
 */
package com.quanoto.idnice.module.asset.works.detail.two_d

import android.view.View
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.utils.BitmapUtils
import com.quanoto.idnice.ui.widdget.dialog.share.ShareHelper
import com.quanoto.idnice.util.WeChatHelper
import kotlin.jvm.internal.Ref

/**
 * customPoster is a mutable holder, so the poster view is read only when a platform is picked and
 * may still be null then.
 */
class SharePosterPlatListener(
    private val customPoster: Ref.ObjectRef<View?>,
    private val fragment: Work2dDetailFragment,
    private val productImgUrl: String
) :
    ShareHelper.OnPlatSelectedListener {
    override fun onPlatSelected(plat: String) {
        when (plat) {
            "Wechat" -> {
                val userId = UserAccountManager.checkUserId()
                // Without a logged-in user id, nothing is shared.
                if (userId == null) return
                val host =
                    if (App._env == App.EnvConstant.ENV_ONLINE) "https://api.service.example" else "https://test.service.example"
                // The host follows the app environment, and the query carries the view model's
                // ideaId and the user id as inviteUserId.
                val url = host + "/idnice/points?ideaId=${fragment.viewModel.ideaId}&inviteUserId=$userId"
                ShareHelper.shareUrl(
                    fragment,
                    plat,
                    "刚完成一款产品设计",
                    "从灵感到设计的创作记录，点击查看完整作品",
                    url,
                    productImgUrl,
                    Work2dDetailShareCallback(fragment)
                )
            }

            "WechatMoments" -> {
                val item = customPoster.element ?: return
                val bitmap = BitmapUtils.createBitmapFromView(item)
                bitmap?.let {
                    val wxHelper = WeChatHelper.get(App.context)
                    // scene 1 shares the poster image to Moments
                    wxHelper.shareImage2Wx4Path(it, 1)
                }
            }
        }
    }
}
