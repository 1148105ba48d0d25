/*
 * Five constant string keys: three sharing variants, plus one each for copy and saving a poster.
 */
package com.quanoto.idnice.ui.widdget.dialog.share

/**
 * 分享弹窗上支持的平台
 */
object PLATFORM {
    const val WE_CHAT = "Wechat"
    const val WE_CHAT_MOMENTS = "WechatMoments"
    const val WE_CHAT_FAVORITE = "WechatFavorite"

    const val COPY = "Copy"
    const val SAVE_POSTER = "SavePoster"
}
