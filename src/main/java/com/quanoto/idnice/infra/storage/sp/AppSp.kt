/*
 * Central store for app settings: each property goes through the `preference(...)` helper or
 * through getKeyValue/setKeyValue, and both act on the context supplied below. Keys built with
 * TextFormatter.envKey, or with App._env appended, keep a separate value for each environment.
 * Plain literal keys share one value across all environments. The ad record and the three dialog
 * timestamps pass user = true, and the other settings that give the flag pass false.
 */
package com.quanoto.idnice.infra.storage.sp

import DataUtils.TextFormatter
import android.content.Context
import com.quanoto.idnice.infra.common.App

object AppSp : Preference {
    /**
     * This is a getter, so each access takes App.context as it stands at that moment instead of
     * capturing it once when the object is created.
     */
    override val context: Context
        get() = App.context

    var test: String by preference("test")
    var statusBarHeight: Int by preference("status_bar_height", 0, user = false)
    var protocolAgreed: Boolean by preference("protocol_agreed", false, user = false)
    var firstLogin: Boolean by preference("first_login", true, user = false)
    var envRoute: String by preference("debug_env", App.EnvConstant.ENV_TEST, true, false)
    //webView返回计数
    var webViewCanBackCount: Int by preference("tag_WebViewCanBackCount", 0, user = false)
    //上一次的ip地址
    var lastIpAddress: String by preference("LAST_IP_ADDRESS", "", user = false)

    //上一次显示更新弹窗的版本号
    var lastShowUpdateVersionCode: String by preference(
        TextFormatter.envKey("lastShowUpdateVersionCode", App._env), "", user = false
    )

    //记录广告显示的时间
    var showAdRecords: String by preference(TextFormatter.envKey("ShowAdRecords", App._env), "", user = true)

    //上次显示签到弹窗的时间
    var showLoginRewardsDialogTime: Long by preference(
        TextFormatter.envKey("KEY_LAST_SHOW_LOGIN_REWARDS_DIALOG_TIME", App._env), 0L, user = true
    )

    //上次显示会员过期的弹窗的时间
    var showExpiredMemberGenerateTipsDialogTime: Long by preference(
        TextFormatter.envKey("KEY_EXPIRED_MEMBER_GENERATE_TIPS_DIALOG_TIME", App._env), 0L, user = true
    )

    //上次显示会员过期提醒弹窗的时间
    var showMemberExpirationReminderDialogTime: Long by preference(
        TextFormatter.envKey("KEY_MEMBER_EXPIRATION_REMINDER_DIALOG_TIME", App._env), 0L, user = true
    )

    // 用户信息
    var userInfo: String
        get() = getKeyValue("user_info" + App._env, false)
        set(useInfoJson) {
            // App._env is appended to the key, so each environment keeps its own user JSON; the
            // getter reads the same key that this setter writes.
            setKeyValue("user_info" + App._env, useInfoJson, false)
        }

    //是否切换网络请求日志
    var switchNetworkRequestChuck: Boolean by preference("KEY_SWITCH_NETWORK_REQUEST_CHUCK", false, user = false)

    //缓存地区树
    var cacheRegionTree: String
        get() = getKeyValue("cache_region_tree", false)
        set(regionTreeJson) {
            // This key has no environment suffix, so one cached region tree is shared by every
            // environment.
            setKeyValue("cache_region_tree", regionTreeJson, false)
        }

}
