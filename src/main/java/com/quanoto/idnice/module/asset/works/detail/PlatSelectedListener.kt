/*
 * Reacts to the platform picked in the share dialog. For "Wechat" it builds an invite link from
 * the environment host, the fragment's idea id and the current user id, shares it with the product
 * image, and reports the outcome by toast. For "WechatMoments" it renders the view held in
 * customPoster to a bitmap and shares that image. customPoster is filled only by
 * SharePosterViewListener.initStubPoster, so a Moments pick before that call shares nothing. Any
 * other platform string is ignored.
 */
package com.quanoto.idnice.module.asset.works.detail

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.utils.BitmapUtils
import com.quanoto.idnice.ui.widdget.dialog.share.ShareHelper
import com.quanoto.idnice.util.WeChatHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * 分享监听
 * @param customPoster 需要绘制的View
 * @param fragment 上下文
 * @param productImgUrl 作品图片url，用作分享图片
 */
class PlatSelectedListener(
    private val customPoster: Ref.ObjectRef<View?>,
    private val fragment: WorkDetailBaseFragment<*>,
    private val productImgUrl: String?
) : ShareHelper.OnPlatSelectedListener {
    override fun onPlatSelected(plat: String) {
        if ("Wechat" == plat) {
            // With no user id the method returns before building a link, so no share starts and no
            // callback fires.
            val userId = UserAccountManager.checkUserId() ?: return
            var totalHost = "https://test.sharing.example"
            // Only ENV_ONLINE switches away from the default host. For example, with ideaId 42 and
            // user id 7 the link becomes host + "/idnice/points?ideaId=42&inviteUserId=7".
            if (App._env == App.EnvConstant.ENV_ONLINE) {
                totalHost = "https://api.sharing.example"
            }
            //分享url
            val url = totalHost + "/idnice/points?ideaId=" + fragment.viewModel.ideaId + "&inviteUserId=" + userId
            //分享图标url
            ShareHelper.shareUrl(
                baseFragment = fragment,
                plat = plat,
                title = "刚完成一款产品设计",
                content = "从灵感到设计的创作记录，点击查看完整作品",
                shareUrl = url,
                imageUrl = productImgUrl,
                shareResultListener = object : ShareHelper.OnShareResultListener {
                    // Each of the three result callbacks shows its toast inside the fragment's
                    // lifecycleScope, but calls closeLoading straight away, outside that
                    // coroutine.
                    override fun onCancel(platform: String) {
                        fragment.lifecycleScope.launch { showToast("取消分享") }
                        fragment.viewModel.closeLoading()
                    }

                    override fun onError(platform: String, throwable: Throwable) {
                        fragment.lifecycleScope.launch {
                            showToast("分享失败:${throwable.message}")
                        }
                        fragment.viewModel.closeLoading()
                    }

                    override fun onResult(platform: String) {
                        fragment.lifecycleScope.launch { showToast("分享成功") }
                        fragment.viewModel.closeLoading()
                    }

                })
        } else if ("WechatMoments" == plat) {
            // 分享朋友圈
            customPoster.element?.run {
                // A null bitmap skips the share silently, and with customPoster empty this run
                // block never executes at all.
                val createBitmapFromView = BitmapUtils.createBitmapFromView(this)
                if (createBitmapFromView != null) {
                    WeChatHelper.get(App.context)
                        .shareImage2Wx4Path(createBitmapFromView, 1)
                }
            }
        }
    }

}
